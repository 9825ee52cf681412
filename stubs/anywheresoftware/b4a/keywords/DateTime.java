// Stand-in for the B4A DateTime keyword: one process-wide DateFormat and TimeFormat; days of week 1 = Sunday .. 7 = Saturday.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * B4A's DateTime also has Add, GetMinute and other functions; this stub has only these.
 */
public class DateTime {
	public static final long TicksPerDay = 86400000L;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static void setDateFormat(String pattern) {
		dateFormat = new SimpleDateFormat(pattern);
	}

	public static void setTimeFormat(String pattern) {
		timeFormat = new SimpleDateFormat(pattern);
	}

	public static String Date(long ticks) {
		return dateFormat.format(new java.util.Date(ticks));
	}

	public static long DateParse(String date) throws ParseException {
		return dateFormat.parse(date).getTime();
	}

	// Today at the time that the TimeFormat reads.
	public static long TimeParse(String time) throws ParseException {
		return atTime(getNow(), time);
	}

	public static long DateTimeParse(String date, String time) throws ParseException {
		return atTime(DateParse(date), time);
	}

	private static long atTime(long day, String time) throws ParseException {
		Calendar t = Calendar.getInstance();
		t.setTime(timeFormat.parse(time));
		Calendar c = calendar(day);
		for (int field : new int[] {Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND})
			c.set(field, t.get(field));
		return c.getTimeInMillis();
	}

	public static int GetDayOfWeek(long ticks) {
		return calendar(ticks).get(Calendar.DAY_OF_WEEK);
	}

	public static int GetHour(long ticks) {
		return calendar(ticks).get(Calendar.HOUR_OF_DAY);
	}

	private static Calendar calendar(long ticks) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		return c;
	}
}
