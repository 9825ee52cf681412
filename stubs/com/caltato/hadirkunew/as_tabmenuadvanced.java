// Stand-in for the B4X AS_TabMenuAdvanced class: a tab bar with active/inactive icons and a middle button, under the names the app calls.
package com.caltato.hadirkunew;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

public class as_tabmenuadvanced implements PanelWrapper.CustomView {
	private static final int ACTIVE = Color.rgb(30, 120, 230), INACTIVE = Color.rgb(117, 117, 117);
	private BA ba;
	private String eventName;
	private ViewGroup base;
	private LinearLayout bar;
	private ImageView middle;
	private final ArrayList<Object[]> tabs = new ArrayList<Object[]>();
	private final ArrayList<LinearLayout> tabViews = new ArrayList<LinearLayout>();
	private int selected;

	public void _designercreateview(BA ba, String eventName, ViewGroup base) {
		this.ba = ba;
		this.eventName = eventName;
		this.base = base;
		base.setBackgroundColor(Color.WHITE);
		bar = new LinearLayout(base.getContext());
		base.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		int size = Math.round(56 * base.getResources().getDisplayMetrics().density);
		middle = new ImageView(base.getContext());
		middle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		base.addView(middle, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
		middle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ba.raiseEventFromUI(as_tabmenuadvanced.this, eventName + "_middlebuttonclick");
			}
		});
	}

	/** Adds a tab with its title and its icons for the active and the inactive state. */
	public void _addtab(String title, B4XViewWrapper.B4XBitmapWrapper active, B4XViewWrapper.B4XBitmapWrapper inactive) {
		tabs.add(new Object[] {title, active, inactive});
	}

	/** Builds the bar: the tabs, with the middle button between the two halves. */
	public void _build() {
		bar.removeAllViews();
		tabViews.clear();
		for (int i = 0; i < tabs.size(); i++) {
			if (i == (tabs.size() + 1) / 2)
				bar.addView(new View(base.getContext()), new LinearLayout.LayoutParams(middle.getLayoutParams().width, 1));
			final int index = i;
			LinearLayout tab = new LinearLayout(base.getContext());
			tab.setOrientation(LinearLayout.VERTICAL);
			tab.setGravity(Gravity.CENTER);
			tab.addView(new ImageView(base.getContext()), new LinearLayout.LayoutParams(middle.getLayoutParams().width / 2, middle.getLayoutParams().height / 2));
			TextView label = new TextView(base.getContext());
			label.setText((String) tabs.get(i)[0]);
			label.setTextSize(12);
			tab.addView(label);
			tab.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					select(index);
					ba.raiseEventFromUI(as_tabmenuadvanced.this, eventName + "_tabclick", index);
				}
			});
			bar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			tabViews.add(tab);
		}
		middle.bringToFront();
		select(selected);
	}

	/** The middle button. */
	public B4XViewWrapper _getmiddlebutton() {
		return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), middle);
	}

	private void select(int index) {
		selected = index;
		for (int i = 0; i < tabViews.size(); i++) {
			LinearLayout tab = tabViews.get(i);
			((ImageView) tab.getChildAt(0)).setImageBitmap(((B4XViewWrapper.B4XBitmapWrapper) tabs.get(i)[i == index ? 1 : 2]).getObject());
			((TextView) tab.getChildAt(1)).setTextColor(i == index ? ACTIVE : INACTIVE);
		}
	}
}
