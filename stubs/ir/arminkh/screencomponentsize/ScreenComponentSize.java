// Stand-in for the ScreenComponentSize library: the status bar height from the system resources.
package ir.arminkh.screencomponentsize;

import android.content.res.Resources;

public class ScreenComponentSize {
	public int StatusBarHeight() {
		Resources r = Resources.getSystem();
		int id = r.getIdentifier("status_bar_height", "dimen", "android");
		return id == 0 ? 0 : r.getDimensionPixelSize(id);
	}
}
