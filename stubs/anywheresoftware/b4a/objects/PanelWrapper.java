// Stand-in for B4A's Panel view wrapper; LoadLayout inflates res/layout/<name>.xml and binds its views to the module's fields.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	/** A custom view class that a layout builds on its placeholder view, with the view's id as event name. */
	public interface CustomView {
		void _designercreateview(BA ba, String eventName, ViewGroup base);
	}

	public void Initialize(BA ba, String eventName) {
		setObject(new FrameLayout(ba.context));
	}

	public void SetLayout(int left, int top, int width, int height) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.leftMargin = left;
		lp.topMargin = top;
		getObject().setLayoutParams(lp);
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}

	public void SetVisibleAnimated(int duration, boolean visible) {
		View v = getObject();
		v.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {
			v.setAlpha(0);
			v.animate().alpha(1).setDuration(duration);
		}
	}

	public void LoadLayout(String layout, BA ba) throws Exception {
		ViewGroup parent = getObject();
		Context ctx = parent.getContext();
		int first = parent.getChildCount();
		LayoutInflater.from(ctx).inflate(ctx.getResources().getIdentifier(layout.toLowerCase(BA.cul), "layout", ctx.getPackageName()), parent, true);
		// The designer gives every view its size when the layout loads, so the code can read sizes at once.
		parent.measure(spec(getWidth()), spec(getHeight()));
		parent.layout(parent.getLeft(), parent.getTop(), parent.getLeft() + parent.getMeasuredWidth(), parent.getTop() + parent.getMeasuredHeight());
		Class<?> module = Class.forName(ba.className);
		Object target = module.isInstance(ba.activity) ? ba.activity : null;
		for (int i = first; i < parent.getChildCount(); i++)
			bind(parent.getChildAt(i), ba, module, target);
	}

	private static int spec(int size) {
		return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	}

	@SuppressWarnings("unchecked")
	private static void bind(View v, final BA ba, Class<?> module, Object target) throws Exception {
		if (v.getId() != View.NO_ID) {
			final String name = v.getResources().getResourceEntryName(v.getId());
			Field f = null;
			try {
				f = module.getField("_" + name);
			} catch (NoSuchFieldException e) {
				// a view that only raises events, such as a button handled by <name>_click
			}
			final Object w = f == null ? null : f.getType().getDeclaredConstructor().newInstance();
			if (w instanceof CustomView) {
				((CustomView) w)._designercreateview(ba, name, (ViewGroup) v);
			} else {
				if (w != null)
					((AbsObjectWrapper<View>) w).setObject(v);
				if (ba.subExists(name + "_click"))
					v.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							ba.raiseEventFromUI(w, name + "_click");
						}
					});
			}
			if (f != null)
				f.set(Modifier.isStatic(f.getModifiers()) ? null : target, w);
			if (w instanceof CustomView)
				return;
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), ba, module, target);
	}
}
