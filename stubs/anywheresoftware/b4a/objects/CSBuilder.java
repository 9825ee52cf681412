// Stand-in for B4A's CSBuilder: builds a styled CharSequence; each style runs until it is popped.
package anywheresoftware.b4a.objects;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import java.util.ArrayDeque;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * B4A's CSBuilder has many styles and a single Pop; this stub has only background color and
 * PopAll.
 */
public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
	private final ArrayDeque<Object[]> open = new ArrayDeque<Object[]>();

	public CSBuilder Initialize() {
		setObject(new SpannableStringBuilder());
		open.clear();
		return this;
	}

	public CSBuilder BackgroundColor(int color) {
		open.push(new Object[] {new BackgroundColorSpan(color), getObject().length()});
		return this;
	}

	public CSBuilder Append(CharSequence text) {
		getObject().append(text);
		return this;
	}

	public CSBuilder PopAll() {
		while (!open.isEmpty()) {
			Object[] s = open.pop();
			getObject().setSpan(s[0], (Integer) s[1], getObject().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return this;
	}
}
