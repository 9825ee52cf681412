package com.caltato.hadirkunew;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Test helpers: a fresh process for each test, the starter service as the host creates it, and waits. */
public abstract class AppTestSupport {
	static final String[] MODULES = {"main", "starter", "menu2", "presensi2", "sched", "startupreceiver", "firebasemessaging", "httputils2service"};

	/** Robolectric keeps the app's classes between tests: the modules' process state is cleared as a new process would have it. */
	@Before
	public void newProcess() throws Exception {
		for (String m : MODULES) {
			for (String name : new String[] {"processBA", "mostCurrent"}) {
				try {
					Field f = Class.forName("com.caltato.hadirkunew." + m).getDeclaredField(name);
					f.setAccessible(true);
					f.set(null, null);
				} catch (NoSuchFieldException e) {
					// not every module has both
				}
			}
		}
		Field run = main.class.getDeclaredField("processGlobalsRun");
		run.setAccessible(true);
		run.set(null, false);
		BA.applicationContext = null;
		BA.handler = null;
	}

	static starter startStarter() {
		starter s = Robolectric.buildService(starter.class).create().get();
		idle();
		return s;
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
}
