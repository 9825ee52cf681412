// Stand-in for the B4A runtime's Msgbox: the message box that Common's Msgbox*Async show.
package anywheresoftware.b4a;

import android.app.AlertDialog;

public class Msgbox {
	public static boolean isDismissing;
	static AlertDialog visible;

	public static void show(AlertDialog.Builder builder) {
		visible = builder.show();
	}

	public static void dismiss(boolean onlyAsync) {
		if (visible != null && visible.isShowing()) {
			isDismissing = true;
			visible.dismiss();
		}
		visible = null;
	}
}
