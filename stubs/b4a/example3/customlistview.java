// Stand-in for the B4X CustomListView class: a scrolling list of panels raising <name>_itemclick(index, value) on a tap.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

public class customlistview implements PanelWrapper.CustomView {
	private BA ba;
	private String eventName;
	private B4XViewWrapper base;
	private LinearLayout items;

	public void _designercreateview(BA ba, String eventName, ViewGroup base) {
		this.ba = ba;
		this.eventName = eventName;
		this.base = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
		ScrollView sv = new ScrollView(base.getContext());
		items = new LinearLayout(base.getContext());
		items.setOrientation(LinearLayout.VERTICAL);
		sv.addView(items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		base.addView(sv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * The index sent with the click is the item's position when it was added. CustomListView also
	 * has InsertAt and RemoveAt, after which it reports an item's current index.
	 */
	public void _add(B4XViewWrapper item, final Object value) {
		final int index = items.getChildCount();
		items.addView(item.getObject(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.getHeight()));
		item.getObject().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ba.raiseEventFromUI(customlistview.this, eventName + "_itemclick", index, value);
			}
		});
	}

	public B4XViewWrapper _getbase() {
		return base;
	}

	public B4XViewWrapper _asview() {
		return base;
	}
}
