/*
 * Robolectric tests for check-in: menu2's middle button with its checks and face verification,
 * then presensi2's office matching, mock-location handling and check-in sending, all against a
 * local attendance server. The helpers play the host's and the camera's parts. menu starts the
 * server, starter and a logged-in menu2. tap presses the button and answers its dialog. camera
 * writes a JPEG into the URI menu2 asked for. fix feeds GPS locations, and at moves the default
 * time zone so the local clock reads a chosen time. settle restores the zone after each test.
 */
package com.caltato.hadirkunew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import anywheresoftware.b4a.objects.LabelWrapper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The check-in: menu2's middle button (GPS, permission, confirmation, the selfie and its verification), then
 * presensi2 (the nearest office for each fix, and the check-in), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckinTest extends AppTestSupport {
	/**
	 * Granted in menu and denied by the permission test, so the button asks for it again.
	 */
	static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
	/**
	 * The menu2 controller from the latest menu call; tap, camera, open and back all act on it.
	 */
	static ActivityController<menu2> menu;

	/** A new process: FileProvider forgets the last test's folders. */
	@Before
	public void newFileProvider() throws Exception {
		// sCache is a static map. Without clearing it, a provider cached by an earlier test, still
		// holding that test's folder, would be reused.
		Field cache = Class.forName("androidx.core.content.FileProvider").getDeclaredField("sCache");
		cache.setAccessible(true);
		((java.util.Map<?, ?>) cache.get(null)).clear();
	}

	/** The host's clock and settings come back. */
	@After
	public void settle() {
		// HOST_ZONE is read when the class loads, before any call to at has moved the default
		// zone.
		TimeZone.setDefault(HOST_ZONE);
		System.clearProperty("44165");
	}

	/** menu2 as the start opens it for a logged-in user, with GPS on, location allowed and automatic time. */
	static Activity menu(String isdemo) throws Exception {
		System.setProperty("44165", "selfie.jpg");
		startServer();
		Context c = RuntimeEnvironment.getApplication();
		// With automatic time and zone on, GPS enabled and the permission granted, none of menu2's
		// checks stop the flow. Tests that probe GPS or the permission undo one of these after
		// menu returns.
		Settings.Global.putInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 1);
		Settings.Global.putInt(c.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
		shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
		startStarter();
		// Logging in and loading the area list before menu2 starts puts the offices into the area
		// table, which presensi2 reads.
		logIn("5e55-andi-0001");
		await(starter._getarealist());
		starter._setparam("isdemo", isdemo);
		menu = Robolectric.buildActivity(menu2.class).setup();
		// Waits until the tab menu exists and some text is on screen, which means menu2's layout
		// has loaded.
		runUntil(() -> menu2.mostCurrent._tabmenu != null && !texts(menu.get()).isEmpty());
		return menu.get();
	}

	static String texts(Activity a) {
		return String.join("\n", StartApp.texts(a.getWindow().getDecorView(), new ArrayList<String>()));
	}

	/** Taps the middle button and, when a confirmation shows, answers it with that button (0: leaves it). */
	static void tap(int button) {
		menu2.mostCurrent._tabmenu._getmiddlebutton().getObject().performClick();
		idle();
		// Button 0 leaves any dialog unanswered. The GPS-off test reads that dialog itself, and
		// demo mode opens presensi2 without one.
		if (button != 0) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			idle();
		}
	}

	/** The intent that started that activity since the last look, or null. */
	static Intent started(Class<?> cls) {
		Intent found = null;
		// getNextStartedActivity consumes the queue, so each call sees only the starts since the
		// last look, and the latest match wins.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()))
				found = i;
		return found;
	}

	static Bitmap picture(int w, int h) {
		// The left half is red and the right half blue, so the rotation test can tell which way
		// the sent image was turned. For 200x100, every pixel with x below 100 is red.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w / 2; x++)
				b.setPixel(x, y, Color.RED);
		return b;
	}

	/** The camera's part: writes the picture (with that Exif orientation, when not 0) to the output it was given, then answers. */
	static void camera(Bitmap pic, int orientation, int result, Intent data) throws Exception {
		Intent asked = cameraAsked();
		Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Fails unless menu2 asked the camera to write to this provider URI.
		assertEquals("content://com.caltato.hadirkunew.provider/shared/selfie.jpg", out.toString());
		if (pic != null) {
			try (OutputStream o = menu.get().getContentResolver().openOutputStream(out)) {
				pic.compress(Bitmap.CompressFormat.JPEG, 95, o);
			}
			// The orientation is written into the file behind that URI, found through starter's
			// provider folder and picture name, after the JPEG is saved.
			ExifInterface exif = new ExifInterface(new File(starter._fileprovider._folderpath, starter._picfilename).getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
			exif.saveAttributes();
		}
		// The result reaches menu2 for the same intent it started, as the camera app's answer
		// would.
		shadowOf(menu.get()).receiveResult(asked, result, data);
	}

	/** The camera intent that menu2 started for a result since the last look, or null. */
	static Intent cameraAsked() {
		// Skips any result request that is not the camera's.
		for (ShadowActivity.IntentForResult r; (r = shadowOf(menu.get()).getNextStartedActivityForResult()) != null;)
			if (MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction()))
				return r.intent;
		return null;
	}

	/** Waits until the verification has ended; the photo is gone and the loader hidden after each. */
	static void verified(String message) {
		// Waits for both the end of the verification and its message. An empty message matches any
		// text, which suits the success cases.
		runUntil(() -> !menu2._verifying && texts(menu.get()).contains(message));
		assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "verif_temp.jpg").exists());
		assertEquals(View.GONE, menu2.mostCurrent._eloader._pnlloader.getVisibility());
	}

	@Test
	public void gpsOffAsksToTurnItOnThenOpensTheLocationSettings() throws Exception {
		menu("0");
		shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		tap(0);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Silahkan aktifkan GPS pada ponsel anda.", shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		assertNull(shadowOf(menu.get()).getLastRequestedPermission());
	}

	@Test
	public void refusedPermissionShowsItsToastAndNothingMore() throws Exception {
		menu("0");
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(FINE);
		ShadowAlertDialog.reset();
		tap(0);
		ShadowActivity.PermissionsRequest asked = shadowOf(menu.get()).getLastRequestedPermission();
		assertEquals(FINE, asked.requestedPermissions[0]);
		menu.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
		runUntil(() -> texts(menu.get()).contains("Gagal mendapatkan ijin menggunakan Location!"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(started(presensi2.class));
	}

	@Test
	public void batalEndsTheFlow() throws Exception {
		menu("0");
		tap(AlertDialog.BUTTON_NEUTRAL);
		idle();
		assertNull(cameraAsked());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void lanjutkanSendsTheSelfieAndOpensPresensi2WhenTheFaceIsVerified() throws Exception {
		menu("0");
		tap(AlertDialog.BUTTON_POSITIVE);
		camera(picture(200, 100), ExifInterface.ORIENTATION_NORMAL, Activity.RESULT_OK, new Intent());
		runUntil(() -> started(presensi2.class) != null);
		verified("");
		BufferedImage sent = server.faces.get(0);
		// The 200x100 picture arrives 125 wide and 63 high; 100 × 125/200 = 62.5 arrives as 63, so
		// the 2:1 shape is kept.
		assertEquals(125, sent.getWidth());
		assertEquals(63, sent.getHeight());
	}

	@Test
	public void thePictureIsTurnedByItsExifOrientationOrTakenFromTheThumbnail() throws Exception {
		menu("0");
		// orientation, then where the red half of the picture lies: x, y on 63x125 or 125x63
		int[][] cases = {{ExifInterface.ORIENTATION_ROTATE_90, 30, 10}, {ExifInterface.ORIENTATION_ROTATE_180, 110, 30}, {ExifInterface.ORIENTATION_ROTATE_270, 30, 110}};
		for (int[] c : cases) {
			tap(AlertDialog.BUTTON_POSITIVE);
			camera(picture(200, 100), c[0], Activity.RESULT_OK, new Intent());
			runUntil(() -> started(presensi2.class) != null);
			verified("");
			BufferedImage sent = server.faces.get(server.faces.size() - 1);
			// Only the half turn keeps the picture wide; the quarter turns swap its sides to 63
			// wide.
			assertEquals(c[0] == ExifInterface.ORIENTATION_ROTATE_180 ? 125 : 63, sent.getWidth());
			java.awt.Color at = new java.awt.Color(sent.getRGB(c[1], c[2]));
			// The thresholds leave room for JPEG colour noise near the red and blue halves.
			assertTrue(c[0] + " " + at, at.getRed() > 200 && at.getBlue() < 60);
		}
		// A camera that keeps no file and hands back a thumbnail: that is what gets sent.
		tap(AlertDialog.BUTTON_POSITIVE);
		camera(null, 0, Activity.RESULT_OK, new Intent().putExtra("data", picture(40, 30)));
		runUntil(() -> started(presensi2.class) != null);
		// faces.get(3) is the fourth image, after the three turned ones. The 40x30 thumbnail
		// arrives 40 wide.
		assertEquals(40, server.faces.get(3).getWidth());
	}

	@Test
	public void eachRefusalShowsItsMessageAndPresensi2StaysShut() throws Exception {
		menu("0");
		// Each case sets the server's semicolon-separated face answer and expects its message. All
		// but the last change one field from 1; for example, a second field of 2 gives "Wajah
		// lebih dari satu".
		String[][] cases = {{"1;0;1;1;1;1", "Wajah tidak ditemukan"}, {"1;2;1;1;1;1", "Wajah lebih dari satu"},
				{"1;1;0;1;1;1", "Tidak diperkenankan menggunakan foto."}, {"1;1;1;0;1;1", "Pastikan anda membuka mata"},
				{"1;1;1;1;0;1", "Pastikan anda tersenyum"}, {"0;1;1;1;1;0", "Verifikasi Wajah gagal"}};
		for (String[] c : cases) {
			server.data.setProperty("face", c[0]);
			tap(AlertDialog.BUTTON_POSITIVE);
			camera(picture(200, 100), 1, Activity.RESULT_OK, new Intent());
			verified(c[1]);
			assertNull(c[1], started(presensi2.class));
		}
		String endpoint = starter._ws_endpoint;
		// A path the server does not serve makes the request fail, which must give the connection
		// toast.
		starter._ws_endpoint = endpoint + "/missing";
		tap(AlertDialog.BUTTON_POSITIVE);
		camera(picture(200, 100), 1, Activity.RESULT_OK, new Intent());
		verified("Koneksi gagal, silahkan coba lagi");
		assertNull(started(presensi2.class));
		// A session the server no longer knows: it is emptied and login opens.
		starter._ws_endpoint = endpoint;
		// With its session entry removed, the server rejects the session. The app must then empty
		// session_id, open login and finish menu2.
		server.data.remove("session.5e55-andi-0001");
		tap(AlertDialog.BUTTON_POSITIVE);
		camera(picture(200, 100), 1, Activity.RESULT_OK, new Intent());
		runUntil(() -> menu.get().isFinishing());
		assertEquals("", starter._getparam("session_id"));
		assertNotNull(started(login.class));
	}

	@Test
	public void aCancelledOrFailingCameraSendsNoVerification() throws Exception {
		menu("0");
		tap(AlertDialog.BUTTON_POSITIVE);
		// A cancelled result, even with a file written, and an OK result with neither file nor
		// thumbnail must both send nothing.
		camera(picture(200, 100), 1, Activity.RESULT_CANCELED, null);
		idle();
		tap(AlertDialog.BUTTON_POSITIVE);
		camera(null, 0, Activity.RESULT_OK, new Intent());
		// The real 300 ms sleep gives any request thread time to reach the server before faces is
		// checked to be empty.
		Thread.sleep(300);
		idle();
		assertTrue(server.faces.isEmpty());
		assertNull(started(presensi2.class));
		assertFalse(menu2._verifying);
	}

	@Test
	public void bypassOpensPresensi2WithoutTheCamera() throws Exception {
		menu("0");
		// With verification bypassed, the confirmation alone starts presensi2 and no camera intent
		// is made.
		starter._bypassverification = true;
		tap(AlertDialog.BUTTON_POSITIVE);
		assertNotNull(started(presensi2.class));
		assertNull(cameraAsked());
	}

	static final TimeZone HOST_ZONE = TimeZone.getDefault();
	/**
	 * presensi is the presensi2 controller from the latest open call; back tears it down.
	 */
	static ActivityController<presensi2> presensi;
	/**
	 * fixes counts the locations fed across tests, so elapsed times keep growing.
	 */
	static int fixes;

	/** Sets the local clock to about hh:mm (the zone moves, as a phone travelling would see). */
	static void at(int h, int m) throws InterruptedException {
		// Waits out seconds 58 and 59, so the minute cannot roll over between reading the clock
		// here and the test's checks.
		while (System.currentTimeMillis() / 1000 % 60 >= 58)
			Thread.sleep(200);
		// The offset in minutes between the UTC wall clock and the target, folded into -720..719.
		// At 03:00 UTC (180 min) a target of 10:00 (600 min) gives floorMod(600 - 180 + 720, 1440)
		// - 720 = 420.
		int off = Math.floorMod(h * 60 + m - (int) (System.currentTimeMillis() / 60000 % 1440) + 720, 1440) - 720;
		// An offset of 420 gives the zone "GMT+07:00".
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", off < 0 ? "-" : "+", Math.abs(off) / 60, Math.abs(off) % 60)));
	}

	/** presensi2 as menu2 opens it (verification bypassed), once it listens for location. */
	static presensi2 presensi() throws Exception {
		menu("0");
		starter._bypassverification = true;
		tap(AlertDialog.BUTTON_POSITIVE);
		return open(started(presensi2.class));
	}

	/** The host's part: menu2 goes behind presensi2, which is shown once it listens for location. */
	static presensi2 open(Intent i) {
		// The host pauses menu2 before presensi2 comes to the front.
		menu.pause();
		presensi = Robolectric.buildActivity(presensi2.class, i).setup();
		// Returns only after presensi2 has subscribed to location updates, so the first simulated
		// location is not lost.
		runUntil(() -> !shadowOf(locations()).getLocationUpdateListeners().isEmpty());
		return presensi.get();
	}

	/** The middle button again, once menu2 is back. */
	static presensi2 again() {
		tap(AlertDialog.BUTTON_POSITIVE);
		return open(started(presensi2.class));
	}

	static LocationManager locations() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** A fix from the GPS, as the host gives it. */
	static Location fix(double lat, double lng, boolean mock) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		// An accuracy of 8.4 m is sent as accu 8 in the check-in test.
		l.setAccuracy(8.4f);
		l.setTime(System.currentTimeMillis());
		// Each location's elapsed time is 5 s after the previous one, so successive locations are
		// distinct and ordered.
		l.setElapsedRealtimeNanos(++fixes * 5_000_000_000L);
		l.setMock(mock);
		shadowOf(locations()).simulateLocation(l);
		return l;
	}

	static String text(LabelWrapper l) {
		return l.getObject().getText().toString();
	}

	static void says(String keterangan) {
		runUntil(() -> text(presensi2.mostCurrent._lblketerangan).equals(keterangan));
	}

	/** The host's part when presensi2 has finished: it goes, and menu2 comes back. */
	static void back() {
		// Tears presensi2 down in host order, then brings menu2 back so its resume runs.
		presensi.pause().stop().destroy();
		menu.resume();
		idle();
	}

	@Test
	public void presensi2ShowsTheNearestOfficeAndWhetherTheFixAllowsACheckIn() throws Exception {
		at(10, 0);
		presensi2 p = presensi();
		assertEquals("Kantor Walikota Palu", text(p._lbllokasikantor));
		assertEquals("-", text(p._lblalamatlokasikantor));
		Address a = new Address(Locale.US);
		a.setThoroughfare("Jalan Moh. Hatta");
		a.setLocality("Palu");
		a.setAdminArea("Sulawesi Tengah");
		a.setPostalCode("94111");
		a.setCountryName("Indonesia");
		shadowOf(p._geocoder.getObject()).setFromLocation(List.of(a));
		// The geocoder's answer is set first, so the address label shows its parts joined with
		// commas.
		Location in = fix(-0.8902, 119.8601, false);
		says("Lokasi berada di area kantor");
		assertEquals("Dinas Kominfo Palu", text(p._lbllokasikantor));
		assertEquals("Jalan Moh. Hatta, Palu, Sulawesi Tengah, 94111, Indonesia.", text(p._lblalamatlokasikantor));
		assertEquals(text(p._lblalamatlokasikantor), text(p._lbllokasisaatini));
		assertTrue(p._btncheckin.getObject().isEnabled());
		// Every row of the area table must hold its rounded distance from this location, not only
		// the nearest office's row.
		try (Cursor c = starter._database.ExecQuery("select latt, lng, distance from area")) {
			while (c.moveToNext())
				assertEquals(Math.round(in.distanceTo(place(c.getDouble(0), c.getDouble(1)))), c.getLong(2));
		}
		Location out = fix(-0.8905, 119.8535, false);
		// The message carries the rounded metres to the nearest office, which the label names
		// next.
		long far = Math.round(out.distanceTo(place(-0.8905, 119.8505)));
		says("Lokasi tidak berada di area kantor (" + far + "m)");
		assertEquals("Kantor Kecamatan Palu Barat", text(p._lbllokasikantor));
		assertFalse(p._btncheckin.getObject().isEnabled());
		// 06:30 is before the 06:45 start that the clock test pins, so an in-area location still
		// keeps check-in disabled.
		at(6, 30);
		fix(-0.8960, 119.8700, false);
		says("Lokasi berada di area kantor (belum bisa absen)");
		assertEquals("Kantor Walikota Palu", text(p._lbllokasikantor));
		assertFalse(p._btncheckin.getObject().isEnabled());
	}

	static Location place(double lat, double lng) {
		Location l = new Location("");
		l.setLatitude(lat);
		l.setLongitude(lng);
		return l;
	}

	@Test
	public void aMockFixClosesPresensi2UnlessAllowed() throws Exception {
		at(10, 0);
		presensi2 p = presensi();
		// While _isenabled is true a mock location is handled like any other; once false,
		// presensi2 finishes with the toast.
		starter._isenabled = true;
		fix(-0.8960, 119.8700, true);
		says("Lokasi berada di area kantor");
		assertFalse(p.isFinishing());
		starter._isenabled = false;
		fix(-0.8960, 119.8700, true);
		runUntil(p::isFinishing);
		assertEquals("Silahkan matikan Fake GPS/Location terlebih dahulu!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkInSendsThePresenceAndHomeShowsItsTime() throws Exception {
		presensi();
		// hour, check type, the log's word; Home shows the time as check-in, then as check-out
		Object[][] cases = {{9, 0L, "CheckIn"}, {14, 2L, "CheckOut"}};
		for (int i = 0; i < cases.length; i++) {
			at((Integer) cases[i][0], 0);
			presensi2 p = i == 0 ? presensi.get() : again();
			Location l = fix(-0.8961, 119.8701, false);
			says("Lokasi berada di area kantor");
			p._btncheckin.getObject().performClick();
			runUntil(() -> texts(p).contains("Berhasil mengirim presensi."));
			java.util.Map<String, Object> sent = server.checkins.get(i);
			// The zone set by at is sent, for example "GMT+07:00".
			assertEquals(TimeZone.getDefault().getID(), sent.get("timezone"));
			assertEquals(l.getLatitude(), sent.get("latt"));
			assertEquals(l.getLongitude(), sent.get("lng"));
			assertEquals(text(p._lbllokasisaatini), sent.get("address"));
			assertEquals(8L, sent.get("accu"));
			assertEquals(cases[i][1], sent.get("checkintype"));
			assertEquals(cases[i][2], starter._database.ExecQuerySingleResult2("select act from aktifitas order by id desc", new String[0]));
			assertEquals("Sukses Mengirim Presensi", p._btncheckin.getObject().getText().toString());
			assertFalse(p._btncheckin.getObject().isEnabled());
			// The first round leaves through Kembali at once, then runs 2100 ms so the 2 s wait
			// ends while presensi2 is already gone.
			if (i == 0) {
				// Kembali at once: the 2 s wait ends while presensi2 is paused
				p.findViewById(R.id.btnback).performClick();
				back();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
			} else {
				// The second round pins the 2 s delay: presensi2 is not finishing at 1900 ms but
				// is finishing by 2100 ms.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
				assertFalse(p.isFinishing());
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				assertTrue(p.isFinishing());
				back();
			}
			// Home shows ": " plus the first five characters of the sent time, for example ":
			// 09:00".
			String jam = ": " + String.valueOf(sent.get("jam")).substring(0, 5);
			boolean in = i == 0;
			runUntil(() -> text(in ? menu2.mostCurrent._lblcheckin : menu2.mostCurrent._lblcheckout).equals(jam));
		}
	}

	@Test
	public void aFailedCheckInCanBeRetriedAndARejectedSessionEndsIt() throws Exception {
		at(10, 0);
		presensi2 p = presensi();
		fix(-0.8961, 119.8701, false);
		says("Lokasi berada di area kantor");
		String endpoint = starter._ws_endpoint;
		// A failing request must leave check-in enabled and presensi2 open, so the user can retry.
		starter._ws_endpoint = endpoint + "/missing";
		p._btncheckin.getObject().performClick();
		runUntil(() -> texts(p).contains("Cobalah beberapa saat lagi."));
		assertTrue(p._btncheckin.getObject().isEnabled());
		assertFalse(p.isFinishing());
		starter._ws_endpoint = endpoint;
		// After that, a rejected session empties session_id, finishes presensi2, opens login and
		// also finishes menu2.
		server.data.remove("session.5e55-andi-0001");
		p._btncheckin.getObject().performClick();
		runUntil(p::isFinishing);
		assertEquals("", starter._getparam("session_id"));
		back();
		assertNotNull(started(login.class));
		assertTrue(menu.get().isFinishing());
	}

	@Test
	public void demoModeOpensPresensi2AtOnceAndChecksInWithoutARequest() throws Exception {
		at(14, 0);
		// With isdemo "1" the button opens presensi2 with no dialog, and the check-in shows
		// success without any request reaching the server.
		menu("1");
		tap(0);
		presensi2 p = open(started(presensi2.class));
		fix(-0.8961, 119.8701, false);
		says("Lokasi berada di area kantor");
		p._btncheckin.getObject().performClick();
		idle();
		assertTrue(texts(p).contains("Berhasil mengirim presensi."));
		assertEquals("Sukses Mengirim Presensi", p._btncheckin.getObject().getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertTrue(p.isFinishing());
		settled();
		assertTrue(server.checkins.isEmpty());
	}

	@Test
	public void backAndPauseStopTheLocationAndClosePresensi2() throws Exception {
		presensi2 p = presensi();
		p.findViewById(R.id.btnback).performClick();
		idle();
		assertTrue(p.isFinishing());
		assertTrue(shadowOf(locations()).getLocationUpdateListeners().isEmpty());
		back();
		again();
		// Pausing alone must also finish presensi2 and remove its location listener.
		presensi.pause();
		assertTrue(presensi.get().isFinishing());
		assertTrue(shadowOf(locations()).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void checkTypeAndWorkHoursFollowTheClock() throws Exception {
		// hh, mm, check type, within work hours
		int[][] cases = {{6, 44, 0, 0}, {6, 45, 0, 1}, {11, 59, 0, 1}, {12, 0, 2, 1}, {20, 59, 2, 1}, {21, 0, 0, 1}, {23, 58, 0, 1}};
		for (int[] c : cases) {
			at(c[0], c[1]);
			assertEquals(c[0] + ":" + c[1], c[2], presensi2._getchecktype());
			assertEquals(c[0] + ":" + c[1], c[3] == 1, presensi2._iswithinworkhours());
		}
	}
}
