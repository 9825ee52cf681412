// Stand-in for B4A's Label view wrapper (a TextView).
package anywheresoftware.b4a.objects;

import android.text.TextUtils;
import android.widget.TextView;

public class LabelWrapper extends ViewWrapper<TextView> {
	public void setText(CharSequence text) {
		getObject().setText(text);
	}

	public void setSingleLine(boolean singleLine) {
		getObject().setSingleLine(singleLine);
	}

	public void setEllipsize(String where) {
		// B4A accepts NONE, which throws here.
		getObject().setEllipsize(TextUtils.TruncateAt.valueOf(where));
	}

	public void setTextColor(int color) {
		getObject().setTextColor(color);
	}
}
