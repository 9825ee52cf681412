// Stand-in for B4A's Button view wrapper.
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends ViewWrapper<Button> {
	public void setText(CharSequence text) {
		getObject().setText(text);
	}
}
