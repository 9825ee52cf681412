// The app's loading overlay: a dimmed layer over the activity with a spinner and a message, shown while work runs.
package com.caltato.hadirkunew;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

/**
 * Owns one full-screen panel. _initialize must run before _show or _hide, since both use the panel
 * and label that it creates.
 */
public class eloader {
public LinearLayout _pnlloader = null;
public TextView _lblmessage = null;
public String  _initialize(BA _ba,ActivityWrapper _parent) throws Exception{
_pnlloader = new LinearLayout(_ba.context);
_pnlloader.setOrientation(LinearLayout.VERTICAL);
_pnlloader.setGravity(Gravity.CENTER);
// 0xB0000000 is black at alpha 0xB0 (176 of 255), so the activity stays faintly visible
// underneath.
_pnlloader.setBackgroundColor(0xB0000000);
_pnlloader.addView(new ProgressBar(_ba.context));
_lblmessage = new TextView(_ba.context);
_lblmessage.setTextColor(0xFFFFFFFF);
_pnlloader.addView(_lblmessage);
// The panel starts hidden and is added with MATCH_PARENT both ways, so when shown it covers the
// whole activity.
_pnlloader.setVisibility(View.GONE);
_parent.getObject().addView(_pnlloader,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
return "";
}
public String  _show(String _message) throws Exception{
_lblmessage.setText(_message);
_pnlloader.setVisibility(View.VISIBLE);
// Raises the panel above views the activity added after _initialize, which would otherwise be
// drawn over it.
_pnlloader.bringToFront();
return "";
}
public String  _hide() throws Exception{
_pnlloader.setVisibility(View.GONE);
return "";
}
}
