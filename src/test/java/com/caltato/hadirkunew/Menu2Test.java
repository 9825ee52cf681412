/*
 * Drives the menu2 activity the way the app reaches it: main is shown with a session, the test
 * waits for main to start menu2, then builds menu2 from that intent and waits for the Home tab.
 * Before each test the server and starter are started and both automatic time settings are
 * switched on, which the resume test shows menu2 needs before it stops asking. Helpers find views
 * by their text, tap the nearest clickable ancestor, read the values handed to a pie chart through
 * reflection and compare pixel colours with a small tolerance. Server data, check-ins and local
 * tables are set up before open so the first load already sees them.
 */
package com.caltato.hadirkunew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mpandroidchartwrapper.pieChartWrapper;

import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu, as main opens it for a session, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Menu2Test extends AppTestSupport {
	/**
	 * Two sessions the test server accepts; the second one's user also gets the Admin and
	 * Dashboard menu entries.
	 */
	private static final String ANDI = "5e55-andi-0001", RINA = "5e55-rina-0002";

	@Before
	public void serverAndStarter() throws Exception {
		startServer();
		startStarter();
		autoTime(1, 1);
	}

	/** Lets the requests still running answer, and the app handle the answers, before the server stops. */
	private static void autoTime(int time, int zone) {
		// Writes both global settings, where 1 means on and 0 off; menu2 reads them on resume.
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		Settings.Global.putInt(cr, Settings.Global.AUTO_TIME, time);
		Settings.Global.putInt(cr, Settings.Global.AUTO_TIME_ZONE, zone);
	}

	private static Intent started() {
		// Pops the next activity intent the application started, or null when none is queued, so
		// each call consumes one.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Runs main for the session until it opens menu2, then shows menu2 as the host would, on Home. */
	private static ActivityController<menu2> open(String session) throws Exception {
		starter._setparam("session_id", session);
		show(main.class, null);
		// A one-element array lets the lambda keep the intent it found, since a captured local
		// must stay effectively final.
		Intent[] next = {null};
		runUntil(() -> (next[0] = started()) != null);
		// Fails here if main started anything other than menu2.
		assertEquals(menu2.class.getName(), next[0].getComponent().getClassName());
		ActivityController<menu2> c = Robolectric.buildActivity(menu2.class, next[0]).setup();
		// setup takes the activity through create, start and resume; the wait then covers menu2
		// switching to tab 0 after that.
		runUntil(() -> menu2._currenttab == 0);
		return c;
	}

	/** Waits until Home has its picture, its times and both charts from the server. */
	private static void homeLoaded(menu2 a) {
		// All three must hold together: the picture file saved, the worked-hours label filled and
		// the monthly chart given its two values.
		runUntil(() -> profil().exists() && text(a._lbljamkerja).length() > 0 && pie(a._piechartmonth).length == 2);
	}

	private static File profil() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "profil.jpg");
	}

	private static String text(LabelWrapper l) {
		return l.getObject().getText().toString();
	}

	private static List<String> texts(View v) {
		return StartApp.texts(v, new ArrayList<String>());
	}

	private static Bitmap bitmap(ImageViewWrapper iv) {
		return ((BitmapDrawable) iv.getObject().getDrawable()).getBitmap();
	}

	private static int centre(Bitmap b) {
		// Samples the middle pixel, away from the transparent corners of the round crop.
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	private static void assertColor(int expected, int actual) {
		// Compares alpha, red, green and blue separately, each within 6, because JPEG saving and
		// scaling shift colours slightly; 0xFF00FF00 against 0xFF04FA02 passes with differences 0,
		// 4, 5 and 2.
		for (int shift = 0; shift < 32; shift += 8)
			assertEquals(Integer.toHexString(actual), expected >>> shift & 0xff, actual >>> shift & 0xff, 6);
	}

	/** The values that the chart was given. */
	private static float[] pie(pieChartWrapper p) {
		try {
			// Reads the field named data declared on pieChartWrapper, made accessible, as the
			// float array last passed to the chart.
			Field f = pieChartWrapper.class.getDeclaredField("data");
			f.setAccessible(true);
			return (float[]) f.get(p);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Taps the view that shows the text, as a finger would. */
	private static void tap(menu2 a, String text) {
		// Searches the whole window, so the first depth-first match must be the intended view.
		View v = find(a.getWindow().getDecorView(), text);
		// Walks up from the label until a view with a click listener is found; if none exists the
		// climb ends in an exception rather than a silent miss.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
		idle();
	}

	private static View find(View v, String text) {
		// Matches the exact whole text, not a substring, and checks the view itself before its
		// children.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		// Visits children in order and returns the first match, or null when the subtree has none.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	private static void everyDay(String pagiSore) {
		// Keys day.0 to day.6 cover the whole week; each value is "start;end", or "Libur;Libur"
		// for a day without hours, as later tests use.
		for (int d = 0; d < 7; d++)
			server.data.setProperty("day." + d, pagiSore);
	}

	private static void checkin(String jam, String type) {
		// Type 1 fills the check-in label and type 2 the check-out label, both dated today for
		// user 1001.
		server.checkins.add(Map.<String, Object>of("userid", "1001", "tgl", LocalDate.now().toString(), "jam", jam, "checkintype", type));
	}

	@Test
	public void homeShowsTheUserTheirDayAndTheMenu() throws Exception {
		everyDay("08:00;16:00");
		checkin("09:00:00", "1");
		checkin("15:30:00", "2");
		menu2 a = open(ANDI).get();
		homeLoaded(a);
		// 09:00 in to 15:30 out, inside the 08:00 to 16:00 schedule, gives 6 hours 30 minutes,
		// which the daily and monthly charts carry as 6.5.
		assertEquals("[Andi Saputra, 198503122010011001, : 08:00, : 16:00, : 09:00, : 15:30, 6 Jam 30 Menit]", List.of(text(a._lblnama),
				text(a._lblnip), text(a._lbldjwlkanin), text(a._lbldjwlkanout), text(a._lblcheckin), text(a._lblcheckout), text(a._lbljamkerja)).toString());
		assertArrayEquals(new float[] {6.5f, 1f}, pie(a._piechartdaily), 0.001f);
		assertArrayEquals(new float[] {6.5f, 1f}, pie(a._piechartmonth), 0.001f);
		assertEquals("[Kinerja, Kinerja Harian, Histori, Rekapitulasi, News, Broadcast, Laporan, Penghasilan]", texts(a._lstmenu._asview().getObject()).toString());
		// the downloaded picture, saved, and shown in a circle
		Bitmap shown = bitmap(a._imgprofilkecil);
		// The top-left pixel is fully transparent, which shows the picture was cut to a circle.
		assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
		assertColor(centre(BitmapFactory.decodeFile(profil().getPath())), centre(shown));
		// the next visit shows the saved file
		Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		green.eraseColor(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(profil())) {
			green.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		// Leaving Home and coming back makes it load the picture once more.
		tap(a, "Akun");
		tap(a, "Home");
		assertColor(Color.GREEN, centre(bitmap(a._imgprofilkecil)));
	}

	@Test
	@Config(instrumentedPackages = "anywheresoftware.b4a.keywords")
	public void workedHoursCountWithinTheScheduleUpToNow() throws Exception {
		// Pins the clock to noon today; instrumenting the keywords package lets the app's DateTime
		// calls see this clock.
		SystemClock.setCurrentTimeMillis(LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
		everyDay("08:00;16:00");
		menu2 a = open(ANDI).get();
		runUntil(() -> text(a._lbljamkerja).length() > 0);
		assertEquals("-", text(a._lbljamkerja)); // no check-in yet
		checkin("07:45:00", "1");
		checkin("17:10:00", "2");
		// The 07:45 check-in counts from the 08:00 start and the 17:10 check-out stops at the
		// 16:00 end, giving 8 hours.
		assertEquals("8 Jam 0 Menit", workedHours(a));
		server.checkins.clear();
		checkin("09:15:00", "1");
		// With no check-out the count runs to the pinned noon: 09:15 to 12:00 is 2 hours 45.
		assertEquals("2 Jam 45 Menit", workedHours(a));
		everyDay("08:00;11:00");
		// The new 11:00 end now caps it: 09:15 to 11:00 is 1 hour 45.
		assertEquals("1 Jam 45 Menit", workedHours(a));
		everyDay("Libur;Libur");
		// A day marked Libur has no hours, so the label falls back to "-".
		assertEquals("-", workedHours(a));
	}

	private static String workedHours(menu2 a) throws Exception {
		// Blanking the label first lets the wait below see only the answer to this request.
		a._lbljamkerja.getObject().setText("");
		menu2._getsimpleresume();
		runUntil(() -> text(a._lbljamkerja).length() > 0);
		return text(a._lbljamkerja);
	}

	@Test
	public void menuItemsFollowTheUserAndOpenTheirScreens() throws Exception {
		// Two of the three messages are unread, which the menu shows as "2 Broadcast".
		for (int read : new int[] {0, 0, 1})
			starter._database.ExecNonQuery2("insert into pesan (judul, isi, read) values (?, ?, ?)", Common.ArrayToList(new Object[] {"Rapat", "Pukul 9", read}));
		menu2 a = open(RINA).get();
		assertEquals("[Kinerja, Kinerja Harian, Histori, Rekapitulasi, News, 2 Broadcast, Laporan, Penghasilan, Admin, Dashboard]",
				texts(a._lstmenu._asview().getObject()).toString());
		// Each pair is a menu text and the activity class it must start; Laporan opens the
		// penghasilan screen.
		String[][] items = {{"Kinerja", "kinerja"}, {"Histori", "histori"}, {"News", "pesan"}, {"Laporan", "penghasilan"}, {"Admin", "dash_admin"}};
		for (String[] item : items) {
			tap(a, item[0]);
			assertEquals(item[0], "com.caltato.hadirkunew." + item[1], started().getComponent().getClassName());
		}
	}

	@Test
	public void jadwalListsTheDaysFromTheServer() throws Exception {
		menu2 a = open(ANDI).get();
		tap(a, "Jadwal");
		String[] names = {"Minggu", "Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu"};
		List<String> expected = new ArrayList<String>();
		// Expects jml_hari days from today, each as weekday name and date, followed by "start-end"
		// unless the day is Libur.
		for (int i = 0; i < Integer.parseInt(server.data.getProperty("jml_hari")); i++) {
			LocalDate day = LocalDate.now().plusDays(i);
			// getValue gives Monday 1 to Sunday 7, so % 7 maps Sunday to 0, matching names[0] and
			// the server's day.0 key.
			String[] hours = server.data.getProperty("day." + day.getDayOfWeek().getValue() % 7).split(";");
			expected.add(names[day.getDayOfWeek().getValue() % 7]);
			// Formats with the default locale's month names.
			expected.add(new SimpleDateFormat("d MMM yyyy").format(java.sql.Date.valueOf(day)));
			if (!hours[0].equals("Libur"))
				expected.add(hours[0] + "-" + hours[1]);
		}
		runUntil(() -> texts(a._lstaktifitas._asview().getObject()).size() == expected.size());
		assertEquals(expected, texts(a._lstaktifitas._asview().getObject()));
		assertEquals("Jadwal kerja", text(a._lblaktifitas));
	}

	@Test
	public void activityListsTodaysLogNewestFirst() throws Exception {
		// Three rows for today and one for yesterday; only today's may appear, newest time first.
		String[][] rows = {{"0", "08:01:00", "CheckIn"}, {"0", "16:05:00", "CheckOut"}, {"0", "12:00:00", "Istirahat"}, {"-1", "18:00:00", "Kemarin"}};
		for (String[] r : rows)
			starter._database.ExecNonQuery2("insert into aktifitas (tgl, jam, act) values (?, ?, ?)",
					Common.ArrayToList(new Object[] {LocalDate.now().plusDays(Integer.parseInt(r[0])).toString(), r[1], r[2]}));
		menu2 a = open(ANDI).get();
		// the Jadwal tab leaves the date format changed
		tap(a, "Jadwal");
		// Waits for the schedule list to fill, so its date format change has happened before
		// Activity is opened.
		runUntil(() -> texts(a._lstaktifitas._asview().getObject()).size() > 0);
		tap(a, "Activity");
		assertEquals("[CheckOut, 16:05:00, Istirahat, 12:00:00, CheckIn, 08:01:00]", texts(a._lstaktifitas._asview().getObject()).toString());
		assertEquals("Aktifitas hari ini", text(a._lblaktifitas));
	}

	@Test
	public void akunShowsTheSavedPictureOrNoneAndTheUsersRows() throws Exception {
		menu2 a = open(ANDI).get();
		runUntil(() -> profil().exists());
		tap(a, "Akun");
		assertEquals(View.VISIBLE, a._imgakun.getObject().getVisibility());
		assertNotNull(bitmap(a._imgakun));
		// Builds each row's view through the adapter and appends its texts in order, the value
		// before its label.
		ListAdapter rows = a._lvakun.getObject().getAdapter();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++)
			StartApp.texts(rows.getView(i, null, a._lvakun.getObject()), shown);
		assertEquals("[Andi Saputra, Nama, 198503122010011001, NIP, Staf Umum, Jabatan, Kantor Walikota Palu, Area Kerja]", shown.toString());
		// the server refuses the session now: what comes instead of a picture is not kept
		server.data.remove("session." + ANDI);
		// Deleting the file makes Home request the picture again, this time with the session
		// refused.
		assertTrue(profil().delete());
		tap(a, "Home");
		settled();
		assertFalse(profil().exists());
		tap(a, "Akun");
		// With no saved picture the Akun image is hidden rather than shown empty.
		assertEquals(View.GONE, a._imgakun.getObject().getVisibility());
	}

	@Test
	public void logoutForgetsTheSessionAndCloses() throws Exception {
		menu2 a = open(ANDI).get();
		runUntil(() -> profil().exists());
		HttpUrl url = HttpUrl.get(starter._ws_endpoint + "/updatedata");
		CookieJar jar = httputils2service._httpclient.client.cookieJar();
		assertFalse(jar.loadForRequest(url).isEmpty());
		tap(a, "Akun");
		tap(a, "Logout");
		// Logout must undo every trace of the login the test can see, then finish menu2.
		assertTrue(jar.loadForRequest(url).isEmpty());
		assertEquals("", starter._getparam("session_id"));
		assertFalse(profil().exists());
		assertEquals("Logout berhasil, silahkan login kembali", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	private static boolean httpStopped() {
		boolean stopped = false;
		// Drains every stopped-service intent, so earlier stops are discarded, and reports whether
		// any of them was httputils2service.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null;)
			stopped |= i.getComponent().getClassName().equals(httputils2service.class.getName());
		return stopped;
	}

	@Test
	public void backAndPauseStopTheDownloadsAndHideTheLoader() throws Exception {
		ActivityController<menu2> c = open(ANDI);
		menu2 a = c.get();
		menu2._verifying = true; // as while a selfie is verified
		// A pause and resume while verifying must bring the loader back with the verification
		// message.
		c.pause().resume();
		idle();
		assertEquals(View.VISIBLE, a._eloader._pnlloader.getVisibility());
		assertEquals("Mohon tunggu, memverifikasi wajah.", a._eloader._lblmessage.getText().toString());
		// Empties the queue so the next check sees only stops caused by the following pause.
		httpStopped();
		c.pause();
		assertEquals(View.GONE, a._eloader._pnlloader.getVisibility());
		assertTrue(httpStopped());
		c.resume();
		idle();
		// Back must hide the loader, stop the downloads, clear the verifying flag and close menu2.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertEquals(View.GONE, a._eloader._pnlloader.getVisibility());
		assertTrue(httpStopped());
		assertFalse(menu2._verifying);
		assertTrue(a.isFinishing());
	}

	@Test
	public void resumeAsksForAutomaticTimeUntilBothAreOn() throws Exception {
		// Automatic time on with automatic zone off is enough to raise the dialog.
		autoTime(0, 1);
		ActivityController<menu2> c = open(ANDI);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertTrue(shadowOf(d).getMessage().toString().startsWith("Silahkan aktifkan setting otomatis waktu"));
		// Its positive button opens the system date settings.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Settings.ACTION_DATE_SETTINGS, started().getAction());
		autoTime(1, 1);
		c.pause().resume();
		idle();
		// With both settings on, resume raises no new dialog, so the latest one is still the
		// first.
		assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
		autoTime(1, 0);
		c.pause().resume();
		idle();
		// Turning only the zone off again makes resume ask once more.
		assertNotSame(d, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void goToLoginOnResumeOpensLoginAndCloses() throws Exception {
		ActivityController<menu2> c = open(ANDI);
		// Set after open, so the next resume rather than the first one takes the app to login.
		menu2._gotologin = true;
		c.pause().resume();
		idle();
		assertEquals(login.class.getName(), started().getComponent().getClassName());
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void demoModeShowsFixedTimesAndTheBundledPicture() throws Exception {
		// In demo mode the times are fixed, the picture comes from the bundled asset, and the
		// Jadwal and Activity tabs show info messages.
		starter._setparam("isdemo", "1");
		menu2 a = open(ANDI).get();
		assertEquals("[: 08:00:00, : 16:00:00, : -, : -]",
				List.of(text(a._lbldjwlkanin), text(a._lbldjwlkanout), text(a._lblcheckin), text(a._lblcheckout)).toString());
		Bitmap bundled = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open("user-big.png"));
		assertColor(centre(bundled), centre(bitmap(a._imgprofilkecil)));
		tap(a, "Jadwal");
		runUntil(() -> texts(a.getWindow().getDecorView()).toString().contains("Info - Tidak ada jadwal."));
		tap(a, "Activity");
		assertTrue(texts(a.getWindow().getDecorView()).toString().contains("Info - Tidak ada aktifitas."));
		// nothing came from the server for them
		assertEquals(": 08:00:00", text(a._lbldjwlkanin));
		// No picture file was written, since none was downloaded.
		assertFalse(profil().exists());
	}
}
