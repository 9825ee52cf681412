// Stand-in for B4A's Activity object: wraps the activity's root view (the BALayout set as content view).
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
	private BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		reinitializeForShell(ba, eventName);
	}

	public void reinitializeForShell(BA ba, String eventName) {
		this.ba = ba;
		setObject((ViewGroup) ((ViewGroup) ba.activity.findViewById(android.R.id.content)).getChildAt(0));
	}

	public void Finish() {
		ba.activity.finish();
	}
}
