// Stand-in for the B4A runtime's BALayout: the root view of an activity module.
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.FrameLayout;

public class BALayout extends FrameLayout {
	public static float scale = 1;

	public BALayout(Context context) {
		super(context);
	}

	public static void setDeviceScale(float scale) {
		BALayout.scale = scale;
	}
}
