/*
 * Sets the clock, arms the reminder through one of three entry points (the starter, sched itself
 * or the boot broadcast) and checks the newest alarm the AlarmManager holds: its wake-up type, its
 * trigger time and that it targets sched. Each case pairs a current time with the expected next
 * reminder, both built by at.
 */
package com.caltato.hadirkunew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The reminder alarms, at set days and hours: the DateTime keywords read the host's clock here. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "anywheresoftware.b4a.keywords")
public class ScheduleTest extends AppTestSupport {
	private static ScheduledAlarm lastAlarm() {
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		List<ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
		// The newest alarm is last in the list; with none scheduled this throws.
		return alarms.get(alarms.size() - 1);
	}

	private static void assertNextAlarm(long now, long expected, Runnable arm) {
		SystemClock.setCurrentTimeMillis(now);
		arm.run();
		ScheduledAlarm a = lastAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, a.getType());
		assertEquals(expected, a.getTriggerAtMs());
		// The pending intent must deliver to sched, the receiver that posts the greeting and arms
		// the next alarm.
		Intent i = shadowOf(a.operation).getSavedIntent();
		assertEquals(sched.class.getName(), i.getComponent().getClassName());
	}

	private static Runnable run(java.util.concurrent.Callable<?> sub) {
		// Wraps a callable as a Runnable, rethrowing checked exceptions unchecked.
		return () -> {
			try {
				sub.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		};
	}

	@Test
	public void starterArmsTheNextReminder() {
		startStarter();
		Runnable arm = run(starter::_setschedule);
		// Before 07:00 the next reminder is 07:00 that day, after it 16:00, and after the
		// afternoon one 07:00 the next day. at(11, …) has its afternoon reminder at 16:30, and
		// from its evening or any time under 12 or 13 the next is at(14, 7, 0).
		assertNextAlarm(at(7, 5, 0), at(7, 7, 0), arm);
		assertNextAlarm(at(7, 9, 0), at(7, 16, 0), arm);
		assertNextAlarm(at(10, 17, 20), at(11, 7, 0), arm);
		assertNextAlarm(at(11, 9, 0), at(11, 16, 30), arm);
		assertNextAlarm(at(11, 17, 0), at(14, 7, 0), arm);
		assertNextAlarm(at(12, 10, 0), at(14, 7, 0), arm);
		assertNextAlarm(at(13, 10, 0), at(14, 7, 0), arm);
	}

	@Test
	public void schedArmsTheNextReminder() {
		startStarter();
		Runnable arm = run(sched::_schedule_notifications);
		assertNextAlarm(at(8, 9, 0), at(8, 16, 0), arm);
		assertNextAlarm(at(11, 17, 0), at(14, 7, 0), arm);
	}

	@Test
	public void bootArmsTheNextReminder() {
		startStarter();
		Context c = RuntimeEnvironment.getApplication();
		assertNextAlarm(at(13, 20, 0), at(14, 7, 0),
				() -> {
					// Boot arrives as a system broadcast rather than a direct call, so the
					// receiver path is tested too.
					c.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
					idle();
				});
	}
}
