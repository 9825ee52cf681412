/*
 * Drives the main activity against the test server for three cases: a known session, an unknown
 * session, and a server that starts and then stops at once. Each case checks which activity main
 * starts next, whether main finishes, and what starter stored or scheduled. runMain waits until
 * main either starts an activity or shows some text, so each test ends on main's first visible
 * outcome.
 */
package com.caltato.hadirkunew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: main checks the stored session with the server and opens menu2 or login, or shows the toast. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {
	/**
	 * Holds the intent that runMain caught, or stays null when main showed a text without starting
	 * anything.
	 */
	private final Intent[] started = new Intent[1];

	/** Runs main for the stored session until it starts another activity or shows a text. */
	private Activity runMain(String session) throws Exception {
		startStarter();
		starter._setparam("session_id", session);
		Activity main = show(main.class, null);
		// getNextStartedActivity hands out each started intent once, so the assignment keeps it
		// for the asserts. The text check runs only while no activity has started, and an empty
		// list prints as "[]".
		runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				|| !StartApp.texts(main.getWindow().getDecorView(), new ArrayList<String>()).toString().equals("[]"));
		return main;
	}

	@Test
	public void aKnownSessionOpensMenu2() throws Exception {
		startServer();
		Activity main = runMain("5e55-andi-0001");
		assertEquals(menu2.class.getName(), started[0].getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertEquals("Andi Saputra", starter._getparam("nama"));
		assertEquals("3", starter._database.ExecQuerySingleResult2("select count(*) from area", new String[0]));
		// The expected count is the number of comma-separated entries in the server's operators
		// property, so the operator table gets one row per listed operator.
		assertEquals(String.valueOf(server.data.getProperty("operators").split(",").length),
				starter._database.ExecQuerySingleResult2("select count(*) from operator", new String[0]));
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// The alarm's PendingIntent is unwrapped to its saved intent, which shows that sched is
		// the receiver set to run next.
		Intent alarm = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(sched.class.getName(), alarm.getComponent().getClassName());
	}

	@Test
	public void anUnknownSessionOpensLogin() throws Exception {
		startServer();
		Activity main = runMain("5e55-nobody");
		assertEquals(login.class.getName(), started[0].getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void noAnswerShowsTheConnectionToast() throws Exception {
		// The server is stopped before main runs, so main's request gets no answer and main stays
		// open with the connection message.
		startServer().stop();
		Activity main = runMain("5e55-andi-0001");
		assertNull(started[0]);
		assertFalse(main.isFinishing());
		String shown = StartApp.texts(main.getWindow().getDecorView(), new ArrayList<String>()).toString();
		assertTrue(shown, shown.contains("Gagal - Koneksi gagal, silahkan coba lagi"));
	}
}
