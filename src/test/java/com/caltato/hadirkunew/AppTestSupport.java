package com.caltato.hadirkunew;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import attendance.AttendanceServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: a fresh process for each test, the starter service as the host creates it, and waits. */
public abstract class AppTestSupport {
	static final String[] MODULES = {"main", "starter", "menu2", "presensi2", "sched", "startupreceiver", "firebasemessaging", "httputils2service"};

	/** Robolectric keeps the app's classes between tests: the modules' process state is cleared as a new process would have it. */
	@Before
	public void newProcess() throws Exception {
		Object[] fresh = {"processBA", null, "mostCurrent", null, "processGlobalsRun", false, "isFirst", true, "firstTime", true};
		for (String m : MODULES) {
			for (int i = 0; i < fresh.length; i += 2) {
				try {
					Field f = Class.forName("com.caltato.hadirkunew." + m).getDeclaredField((String) fresh[i]);
					f.setAccessible(true);
					f.set(null, fresh[i + 1]);
				} catch (NoSuchFieldException e) {
					// not every module has each
				}
			}
		}
		BA.applicationContext = null;
		BA.handler = null;
	}

	/** The attendance server stand-in, when a test started one. */
	static AttendanceServer server;

	/** Starts the server stand-in on a free loopback port and points the app at it (before the starter starts). */
	static AttendanceServer startServer() throws IOException {
		server = AttendanceServer.start(0);
		System.setProperty("913218", "http://127.0.0.1:" + server.port());
		return server;
	}

	/** Waits until the app's requests have ended and their answers are handled, so that none reaches the next test. */
	static void settled() {
		runUntil(() -> httputils2service._httpclient == null
				|| httputils2service._httpclient.client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
	}

	@After
	public void stopServer() {
		settled();
		System.clearProperty("913218");
		if (server != null)
			server.stop();
		server = null;
	}

	static starter startStarter() {
		starter s = Robolectric.buildService(starter.class).create().get();
		idle();
		return s;
	}

	/** Stores the session id as the app does and checks it with the server, as the app does on start. */
	static Object logIn(String session) throws Exception {
		starter._setparam("session_id", session);
		return await(starter._checksession());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper (and lets other threads work) until the condition holds. */
	static void runUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits, as a caller's Wait For does, for what a resumable sub completes with. */
	static Object await(Common.ResumableSubWrapper sub) {
		final Object none = new Object();
		final Object[] box = {none};
		Common.WaitFor("complete", starter.processBA, new BA.ResumableSub() {
			@Override
			public void resume(BA ba, Object[] result) {
				box[0] = result[0];
			}
		}, sub);
		runUntil(() -> box[0] != none);
		return box[0];
	}

	/** The host's part: creates and shows an activity, as for an intent the app started. */
	static Activity show(Class<? extends Activity> cls, Intent intent) {
		Activity a = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return a;
	}

	/** The activity the app started last, created as the host would, or null when it started none. */
	@SuppressWarnings("unchecked")
	static Activity followStarted() throws ClassNotFoundException {
		Intent next = null;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			next = i;
		if (next == null || next.getComponent() == null)
			return null;
		return show((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
	}

	/** The first column of a query on main.db, a row an item. */
	static List<String> column(String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getFilesDir() + "/main.db", null, SQLiteDatabase.OPEN_READONLY);
		List<String> res = new ArrayList<String>();
		try (Cursor c = db.rawQuery(sql, args)) {
			while (c.moveToNext())
				res.add(c.getString(0));
		} finally {
			db.close();
		}
		return res;
	}

	/** A local time in January 2030; the 7th is a Monday. */
	static long at(int dayOfMonth, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2030, Calendar.JANUARY, dayOfMonth, hour, minute);
		return c.getTimeInMillis();
	}
}
