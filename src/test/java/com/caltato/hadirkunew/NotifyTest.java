/*
 * Delivers broadcasts to the sched receiver and the push service as the host would, with the clock
 * set through SystemClock, and reads back what the notification manager received. sched posts a
 * greeting chosen by day and time of day, using the stored name, while a push is posted and saved
 * to the pesan table as unread. Reminders must open main and pushes must open pesan. The
 * firebasemessaging tests check that the starter subscribes to one broadcast topic and that
 * subscribing keeps retrying until the wrapper is initialised.
 */
package com.caltato.hadirkunew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import anywheresoftware.b4a.objects.FirebaseNotificationsService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Reminder notifications (sched), push messages and the topic subscription (firebasemessaging). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "anywheresoftware.b4a.keywords")
public class NotifyTest extends AppTestSupport {
	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static NotificationManager manager() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Sends the broadcast as the host delivers it, after clearing what was posted before. */
	private static void deliver(Intent i) {
		// Clearing first means posted sees only what this broadcast caused.
		manager().cancelAll();
		app().sendBroadcast(i);
		idle();
	}

	private static void alarmAt(long time) {
		SystemClock.setCurrentTimeMillis(time);
		deliver(new Intent(app(), sched.class));
	}

	/** The one posted notification as "title|text|opened activity", or null when none is posted. */
	private static String posted() {
		List<Notification> all = shadowOf(manager()).getAllNotifications();
		if (all.isEmpty())
			return null;
		// More than one notification from a single broadcast fails the test.
		assertEquals(1, all.size());
		Notification n = all.get(0);
		return n.extras.getCharSequence(Notification.EXTRA_TITLE) + "|" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "|"
				+ shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
	}

	/**
	 * Text and opened activity shared by every reminder of that part of the day; the title adds
	 * the greeting and the name.
	 */
	private static final String PAGI = "Hi, yuk waktunya absen pagi.|com.caltato.hadirkunew.main";
	private static final String SIANG = "Hi, jangan lupa absen siang.|com.caltato.hadirkunew.main";
	private static final String SORE = "Hi, jangan lupa absen sore ya.|com.caltato.hadirkunew.main";

	@Test
	public void morningAlarmPostsTheGreetingThatOpensMain() throws Exception {
		startStarter();
		starter._setparam("nama", "Budi");
		alarmAt(at(7, 6, 30));
		assertEquals("Selamat Pagi Budi|" + PAGI, posted());
	}

	@Test
	public void greetingsFollowTheHourAndTheWeekday() throws Exception {
		startStarter();
		// with no name stored, sched stores it empty and greets without one
		alarmAt(at(7, 7, 59));
		// The stored name is empty, so the title ends right after "Selamat Pagi ".
		assertEquals("Selamat Pagi |" + PAGI, posted());
		assertEquals(List.of(""), column("select value from param where key = 'nama'"));
		starter._setparam("nama", "Ani");
		// Each pair is a time and the expected notification, or null for none. Under at(7, …) the
		// morning greeting stops at 08:00, noon gives Siang, 16:00 gives Sore, and 14:00 and 18:00
		// give nothing. Under at(11, …) the morning window opens at 6:00 and Sore still comes at
		// 17:59. Under at(12, …) only 13:59 greets, and at(13, …) never does.
		Object[][] cases = {
				{at(7, 8, 0), null}, {at(7, 12, 0), "Selamat Siang Ani|" + SIANG}, {at(7, 14, 0), null},
				{at(7, 16, 0), "Selamat Sore Ani|" + SORE}, {at(7, 18, 0), null},
				{at(11, 5, 59), null}, {at(11, 6, 0), "Selamat Pagi Ani|" + PAGI}, {at(11, 17, 59), "Selamat Sore Ani|" + SORE},
				{at(12, 7, 0), null}, {at(12, 13, 59), "Selamat Siang Ani|" + SIANG}, {at(12, 16, 0), null},
				{at(13, 6, 0), null}, {at(13, 17, 0), null}};
		for (Object[] c : cases) {
			alarmAt((Long) c[0]);
			// The time is the failure message, so a mismatch names its case.
			assertEquals(String.valueOf(c[0]), c[1], posted());
		}
	}

	private static Intent push(String title, String body) {
		return new Intent(app(), firebasemessaging.class).putExtra("title", title).putExtra("body", body);
	}

	@Test
	public void pushMessageIsPostedAndStoredUnread() {
		startStarter();
		deliver(push("Rapat", "Rapat jam 9 di aula"));
		assertEquals("Rapat|Rapat jam 9 di aula|com.caltato.hadirkunew.pesan", posted());
		// Stored as title, body and read flag with read 0, which is what Menu2Test counts as
		// unread.
		assertEquals(List.of("Rapat|Rapat jam 9 di aula|0"), column("select judul || '|' || isi || '|' || read from pesan"));
	}

	@Test
	public void pushMessageWithoutThePesanTableIsDropped() throws Exception {
		startStarter();
		// With the table gone, the push is neither posted nor does the table come back.
		starter._database.ExecNonQuery("drop table pesan");
		deliver(push("Rapat", "Rapat jam 9 di aula"));
		assertEquals(null, posted());
		assertEquals(List.of(), column("select name from sqlite_master where name = 'pesan'"));
	}

	@Test
	public void starterSubscribesToTheBroadcastTopic() {
		startStarter();
		// A non-empty token and exactly one topic show the subscription ran during start.
		assertNotEquals("", firebasemessaging._firebasemessage.getToken());
		assertEquals(List.of("hadirkubroadcast"), new ArrayList<String>(firebasemessaging._firebasemessage.topics));
		// SubscribeToTopics has returned: it left no retry waiting
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void subscribingWaitsForTheToken() throws Exception {
		startStarter();
		FirebaseNotificationsService.FirebaseMessageWrapper fm = new FirebaseNotificationsService.FirebaseMessageWrapper();
		// Swaps in a wrapper that was never initialised.
		firebasemessaging._firebasemessage = fm;
		firebasemessaging._subscribetotopics();
		// The topic is recorded at once, yet three seconds later a retry is still pending.
		assertTrue(fm.topics.contains("hadirkubroadcast"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(Duration.ZERO.equals(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()));
		// Once initialised, the pending retry ends within a second and nothing further is
		// scheduled.
		fm.Initialize(firebasemessaging.processBA, "fm");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
