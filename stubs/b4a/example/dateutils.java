// Stand-in for the B4X DateUtils module: the hours and minutes between two times.
package b4a.example;

import anywheresoftware.b4a.BA;

public class dateutils {
	public static _period _periodbetween(BA ba, long start, long end) {
		_period p = new _period();
		long minutes = (end - start) / 60000;
		p.Hours = (int) (minutes / 60);
		p.Minutes = (int) (minutes % 60);
		return p;
	}

	public static class _period {
		public int Hours;
		public int Minutes;
	}
}
