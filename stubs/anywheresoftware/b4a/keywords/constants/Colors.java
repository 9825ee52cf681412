// Stand-in for the B4A Colors constants.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

/**
 * B4A's Colors also has ARGB and Transparent; this stub does not.
 */
public class Colors {
	public static final int White = Color.WHITE, Black = Color.BLACK, Red = Color.RED, LightGray = Color.LTGRAY,
			DarkGray = Color.DKGRAY;

	public static int RGB(int r, int g, int b) {
		return Color.rgb(r, g, b);
	}
}
