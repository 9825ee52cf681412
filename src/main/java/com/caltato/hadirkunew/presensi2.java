/*
 * Runs an Android attendance screen that shows a map and follows the device's location. It picks
 * the nearest office area from a local SQL table, decides from distance and time of day whether
 * check-in is allowed, and posts the check-in as JSON to a web endpoint. The Activity lifecycle
 * methods keep one process-wide BA (processBA) and a static mostCurrent instance, wait for the
 * first layout pass, and then raise named events (globals, activity_create, activity_resume,
 * activity_pause) that reach the matching underscore-prefixed static subs. Those subs share state
 * through mostCurrent's wrapper fields, so they work only while an instance is current. Longer
 * flows are ResumableSub state machines: resume steps through numbered states, returns at each
 * WaitFor or Sleep, and is called again with the awaited result.
 */
package com.caltato.hadirkunew;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.location.AddressWrapper;
import uk.co.martinpearman.b4a.location.GeocoderWrapper;

/**
 * Activity host whose static fields hold state shared across every instance of this screen in the
 * process; the instance fields belong to the one instance that mostCurrent points at.
 */
public class presensi2 extends Activity implements B4AActivity{
	/**
	 * True while a check-in request is in flight. _fl_locationchanged checks it and skips the
	 * office and address refresh, so the data being sent is not overwritten mid-request; it is
	 * reset on failure and by _globals.
	 */
	public static boolean _issending;
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. Every static
	 * sub below reaches views and helpers through it, so they must run only while an instance is
	 * current.
	 */
	public static presensi2 mostCurrent;
	/**
	 * Makes WaitForLayout run afterFirstLayout at most once per onCreate; onCreate resets it to
	 * false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised; passed to that
	 * event as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by later instances, so subs and
	 * hooks stay registered across recreations.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it if it is still alive, so only one copy of the screen remains.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * activity paused.
     */
    public static boolean dontPause;
    /**
     * Null until the first key event, then caches whether an activity_keypress sub exists so the
     * lookup runs only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// First instance in the process: builds processBA, loads the sub table for this class and
		// records the display density for layout scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.caltato.hadirkunew", "com.caltato.hadirkunew.presensi2");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (presensi2).");
				p.finish();
			}
		}
        // Marks the activity paused until afterFirstLayout clears the flag, so events are not
        // delivered before the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is a false constant, so the title bar is always removed; requestFeature
		// must come before setContentView.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
        
        
		// Clears the old activity-level BA until afterFirstLayout installs the one for this
		// instance.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Only when the helper returns true is the layout wait posted here, 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, pins its size and then runs the
	 * one-time setup on the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the first measure pass has not happened yet, so the check is
			// re-posted rather than run on an unsized layout.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the measured size so later layout loads use these exact
			// pixel dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, raises the globals sub and then activity_create, and
	 * finally raises activity_resume itself, because onResume skips the resume message while
	 * activityBA is still null.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.caltato.hadirkunew", "com.caltato.hadirkunew.presensi2");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the view id counter for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the SHELL event is raised once per process and CREATE is raised on every
        // creation with the objects just built; the activity wrapper is then rebuilt for the
        // shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.caltato.hadirkunew.presensi2", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters here: main's process globals are set up first, then _globals creates the
        // wrapper fields that activity_create uses.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (presensi2) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have finished this instance or let another become current, in which
		// case the resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (presensi2) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt by reflection; failures are only
        // printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items; onCreateOptionsMenu turns them into entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button when an activity_actionbarhomeclick sub exists. A hook
	 * returning true takes over; otherwise each collected item becomes a menu entry with its icon,
	 * is shown in the bar when addToBar is set (setShowAsAction value 1), and raises its
	 * lower-cased event name plus _click.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no collected items it returns false, so no menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
                    e.printStackTrace();
				}
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button is routed to activity_actionbarhomeclick and consumed; every other item goes
    // to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when the sub exists, so activities without the handler pay no dispatch cost.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises eventName + "_click" from the UI thread with the clicked item's title as the sender,
	 * and always reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class that services and helpers use as the event target for this screen.
     */
    public static Class<?> getObject() {
		return presensi2.class;
	}
    /**
     * A hook gets the key first. When activity_keypress exists, Back on API 18+ is consumed at
     * once and handled on a later handler pass; other keys are handled inline, and unhandled keys
     * fall through to the default.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.kc = keyCode;
                BA.handler.post(hkd);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Raises activity_keypress. A null or true result consumes the key; a false result on Back
     * finishes the activity; any other key with false returns false so default processing runs.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		    if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
        
    }
	/**
	 * Same pattern as onKeyDown for activity_keyup: a null or true result consumes the key,
	 * otherwise default handling runs.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Skips the pause handling when creation has not finished (_activity null) or another instance
     * is current. Otherwise it dismisses any message box and raises activity_pause with
     * isFinishing as the user-closed flag.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (presensi2) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (presensi2) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // This screen's activity_pause calls Finish, so isFinishing is normally true by now and
        // the instance is not kept as previousOne.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs finishing by the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activity_resume is posted only when activityBA exists; on first creation
        // afterFirstLayout raises it instead, so it is not delivered twice.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and does nothing if another instance became current or the
     * activity was paused before the message ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (presensi2) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// The result goes to processBA's pending callbacks; the hook receives only the request and
		// result codes, not the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    /**
     * Raises one activity_permissionresult per permission; a grant result of 0
     * (PERMISSION_GRANTED) maps to true and any other value maps to false.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    /**
     * Runs main's process globals by reflection; any failure, including a missing class, is
     * rethrown unchecked and stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * View and helper wrappers for this screen; all are null until _globals replaces them with new
 * instances on each creation.
 */
public Common __c = null;
public LabelWrapper _lbljudul = null;
public PanelWrapper _pnlcontent = null;
public fusedlocation _fusedlocation = null;
public MapFragmentWrapper _map1 = null;
public GeocoderWrapper _geocoder = null;
public MapFragmentWrapper.GoogleMapWrapper _googlemap = null;
public ScrollViewWrapper _pnlpctl = null;
public PanelWrapper _pnlctl = null;
public LabelWrapper _lbllokasikantor = null;
public LabelWrapper _lblalamatlokasikantor = null;
public LabelWrapper _lbllokasisaatini = null;
public LabelWrapper _lblketerangan = null;
public ButtonWrapper _btncheckin = null;
public eloader _eloader = null;
/**
 * Latest fix and address written by _fl_locationchanged and read by the check-in click.
 */
public _tpresensidata _presensidata = null;
public etoast _toast = null;
/**
 * Office chosen by _setkantor; radius is compared in metres with _getdistance results.
 */
public _tkantor _kantor = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public login _login = null;
public menu2 _menu2 = null;
public dash_admin _dash_admin = null;
public firebasemessaging _firebasemessaging = null;
public getsamplepic _getsamplepic = null;
public histori _histori = null;
public kinerja _kinerja = null;
public kinerja_detil _kinerja_detil = null;
public penghasilan _penghasilan = null;
public pesan _pesan = null;
public pesan_detil _pesan_detil = null;
public reg1 _reg1 = null;
public reg2 _reg2 = null;
public reg3 _reg3 = null;
public sched _sched = null;
public startupreceiver _startupreceiver = null;
public xuiviewsutils _xuiviewsutils = null;
public base64encodedecodeimage _base64encodedecodeimage = null;
public b4a.example.b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;

/**
 * Record of one attendance fix. Initialize resets the numbers to 0 and the strings to empty; in
 * this class only latt, lng, acu and alamat are written.
 */
public static class _tpresensidata {
public boolean IsInitialized;
public double latt;
public double lng;
public int wf;
public int acu;
public int ct;
public String kesehatan;
public String alamat;
public String tz;
public void Initialize() {
IsInitialized = true;
latt = 0.0;
lng = 0.0;
wf = 0;
acu = 0;
ct = 0;
kesehatan = "";
alamat = "";
tz = "";
}
@Override
public String toString() {
// Formats the fields through BA.TypeToString for logging.
return BA.TypeToString(this, false);
}
}
/**
 * Office record: position, name and allowed radius; Initialize resets everything to zero or empty,
 * so the radius is 0 until _setkantor fills it.
 */
public static class _tkantor {
public boolean IsInitialized;
public double latt;
public double lng;
public String nama;
public int radius;
public void Initialize() {
IsInitialized = true;
latt = 0.0;
lng = 0.0;
nama = "";
radius = 0;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}

/**
 * Starts the create flow, which runs inline up to its first WaitFor and then returns. parent is
 * null; parent.mostCurrent is a static access, so it resolves to presensi2.mostCurrent.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State machine: state selects the next step, and a return after WaitFor hands control back until
 * resume is called with the awaited result.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(presensi2 parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
presensi2 parent;
boolean _firsttime;
String _alamat = "";
double _latt = 0;
double _lng = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// Three layouts are nested: the base into the activity, the content into _pnlcontent and the
// controls into the scroll view's panel, whose height is then set to match _pnlctl.
parent.mostCurrent._activity.LoadLayout("lyBase",mostCurrent.activityBA);
parent.mostCurrent._pnlcontent.LoadLayout("presensi2",mostCurrent.activityBA);
parent.mostCurrent._pnlpctl.getPanel().LoadLayout("presensi_ctl",mostCurrent.activityBA);
parent.mostCurrent._pnlpctl.getPanel().setHeight(parent.mostCurrent._pnlctl.getHeight());
parent.mostCurrent._lbllokasikantor.setText(BA.ObjectToCharSequence(starter._getparam("areanama")));
parent.mostCurrent._lbljudul.setText(BA.ObjectToCharSequence("Presensi"));
parent.mostCurrent._eloader._initialize(mostCurrent.activityBA,parent.mostCurrent._activity);
parent.mostCurrent._toast._initialize(mostCurrent.activityBA,parent.mostCurrent._activity);
parent.mostCurrent._geocoder.Initialize(processBA,"gc");
// If either stored area value is not a number, parseDouble throws and the rest of this step never
// runs.
_latt = Double.parseDouble(starter._getparam("arealatt"));
_lng = Double.parseDouble(starter._getparam("arealng"));
// the office address is shown once geocoding of the configured area finishes
Common.WaitFor("complete", processBA, this, _getaddress(_latt,_lng));
this.state = 1;
return;

case 1:
this.state = -1;
// result[0] is the address string that _getaddress returned.
_alamat = (String) result[0];
parent.mostCurrent._lblalamatlokasikantor.setText(BA.ObjectToCharSequence(_alamat));
parent.mostCurrent._kantor.Initialize();
// Location updates use the event prefix fl, so each fix arrives in _fl_locationchanged.
parent.mostCurrent._fusedlocation._initialize(processBA,"fl",presensi2.getObject());
break;

            }
        }
        
    }
}
/**
 * Any pause stops the HTTP service and location updates and finishes the activity, so this screen
 * is never resumed. A _currenttab of 0 is changed to -1.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
Common.StopService(processBA,(Object)(httputils2service.getObject()));
mostCurrent._fusedlocation._stoplocation();
mostCurrent._eloader._hide();
if (menu2._currenttab ==0) { 
menu2._currenttab = -1;
 }
mostCurrent._activity.Finish();
return "";
}
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(presensi2 parent) {
this.parent = parent;
}
presensi2 parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// The state set to 1 is overwritten to 5, so the wait for map1_ready resumes at state 5, which
// fetches the map and then falls into the polling loop at state 1.
case 0:
this.state = 1;
Common.WaitFor("map1_ready", processBA, this, null);
this.state = 5;
return;

case 5:
this.state = 1;
parent.mostCurrent._googlemap = parent.mostCurrent._map1.GetMap();
break;

case 1:
// wait until the location helper has been initialized
this.state = 4;
if (!parent.mostCurrent._fusedlocation.IsInitialized()) { 
this.state = 3;
}
break;

case 3:
this.state = 1;
// Polls every 10 ms until the location helper is ready, then starts updates and turns on the map's
// my-location layer.
Common.Sleep(mostCurrent.activityBA,this,10);
this.state = 6;
return;

case 6:
this.state = 1;
break;

case 4:
this.state = -1;
parent.mostCurrent._fusedlocation._startlocation();
parent.mostCurrent._googlemap.setMyLocationEnabled(true);
break;

            }
        }
        
    }
}
/**
 * Empty body; the map-ready event is consumed by the WaitFor in the resume flow.
 */
public static void  _map1_ready() throws Exception{
}
/**
 * Stops the HTTP service and location updates before finishing, the same cleanup activity_pause
 * performs.
 */
public static String  _btnback_click() throws Exception{
Common.StopService(processBA,(Object)(httputils2service.getObject()));
mostCurrent._fusedlocation._stoplocation();
mostCurrent._activity.Finish();
return "";
}
public static void  _btncheckin_click() throws Exception{
ResumableSub_btnCheckin_Click rsub = new ResumableSub_btnCheckin_Click(null);
rsub.resume(processBA, null);
}
/**
 * Check-in flow: demo mode fakes success; otherwise the stored fix is sent with _doabsen and the
 * button, loader and toast follow the result.
 */
public static class ResumableSub_btnCheckin_Click extends BA.ResumableSub {
public ResumableSub_btnCheckin_Click(presensi2 parent) {
this.parent = parent;
}
presensi2 parent;
boolean _hasil = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
// With menu2._isdemo equal to "1" no request is sent: success is shown, and after 2 s the activity
// finishes and the flow returns without reaching state 4.
if ((menu2._isdemo).equals("1")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent.mostCurrent._toast._show("Berhasil","Berhasil mengirim presensi.",1);
parent.mostCurrent._btncheckin.setText(BA.ObjectToCharSequence("Sukses Mengirim Presensi"));
parent.mostCurrent._btncheckin.setEnabled(false);
Common.Sleep(mostCurrent.activityBA,this,2000);
this.state = 17;
return;

case 17:
this.state = 4;
parent.mostCurrent._activity.Finish();
return;

case 4:
this.state = 5;
// _issending stops location fixes from refreshing the office and address while the request runs,
// and disabling the button blocks a second submit.
parent._issending = true;
parent.mostCurrent._eloader._show("Mengirim absen...");
parent.mostCurrent._btncheckin.setEnabled(false);
// Example: a check at 14:00 gives a check type of 2, which the success path below logs as
// CheckOut; at 08:00 it gives 0, logged as CheckIn.
Common.WaitFor("complete", processBA, this, _doabsen(_gettimezoneid(),parent.mostCurrent._presensidata.latt,parent.mostCurrent._presensidata.lng,_getchecktype(),parent.mostCurrent._presensidata.alamat,parent.mostCurrent._presensidata.acu));
this.state = 18;
return;

case 18:
this.state = 5;
// result[0] is the Boolean that _doabsen returns through complete.
_hasil = (Boolean) result[0];
break;

case 5:
this.state = 16;
if (!_hasil) { 
this.state = 7;
}else {
this.state = 9;
}
break;

// On failure the button is re-enabled and _issending cleared so another attempt is possible.
case 7:
this.state = 16;
parent.mostCurrent._toast._show("Gagal","Cobalah beberapa saat lagi.",2);
parent.mostCurrent._eloader._hide();
parent.mostCurrent._btncheckin.setEnabled(true);
parent._issending = false;
break;

case 9:
this.state = 10;
break;

case 10:
this.state = 15;
if (_getchecktype()==0) { 
this.state = 12;
}else {
this.state = 14;
}
break;

case 12:
this.state = 15;
starter._activitylogaktifitas("CheckIn");
break;

case 14:
this.state = 15;
starter._activitylogaktifitas("CheckOut");
break;

// On success _issending stays true and the activity finishes 2 s later.
case 15:
this.state = 16;
parent.mostCurrent._eloader._hide();
parent.mostCurrent._toast._show("Berhasil","Berhasil mengirim presensi.",1);
parent.mostCurrent._btncheckin.setText(BA.ObjectToCharSequence("Sukses Mengirim Presensi"));
parent.mostCurrent._btncheckin.setEnabled(false);
Common.Sleep(mostCurrent.activityBA,this,2000);
this.state = 19;
return;

case 19:
this.state = 16;
parent.mostCurrent._activity.Finish();
break;

case 16:
this.state = -1;
break;

            }
        }
        
    }
}
/**
 * Starts the send and returns a wrapper straight after its first WaitFor; the caller waits for
 * complete, which fires when ReturnFromResumableSub passes the Boolean result.
 */
public static Common.ResumableSubWrapper  _doabsen(String _tz,double _latt,double _lng,int _ct,String _alamat,int _acu) throws Exception{
ResumableSub_doAbsen rsub = new ResumableSub_doAbsen(null,_tz,_latt,_lng,_ct,_alamat,_acu);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_doAbsen extends BA.ResumableSub {
public ResumableSub_doAbsen(presensi2 parent,String _tz,double _latt,double _lng,int _ct,String _alamat,int _acu) {
this.parent = parent;
this._tz = _tz;
this._latt = _latt;
this._lng = _lng;
this._ct = _ct;
this._alamat = _alamat;
this._acu = _acu;
}
presensi2 parent;
String _tz;
double _latt;
double _lng;
int _ct;
String _alamat;
int _acu;
httpjob _j = null;
JSONParser.JSONGenerator _json = null;
boolean _status = false;
Map _data = null;
JSONParser _jsonresult = null;
Map _mapdata = null;
String _apistatus = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

// Builds the JSON body: timezone, position, check type, address and accuracy come from the caller,
// while workfrom 1, an empty kesehatan, devicetype "0" and fg 0 are fixed.
case 0:
this.state = 1;
_j = new httpjob();
_json = new JSONParser.JSONGenerator();
_status = false;
_data = new Map();
_j._initialize(processBA,"",presensi2.getObject());
_data.Initialize();
_data.Put((Object)("timezone"),(Object)(_tz));
_data.Put((Object)("latt"),(Object)(_latt));
_data.Put((Object)("lng"),(Object)(_lng));
_data.Put((Object)("workfrom"),(Object)(1));
_data.Put((Object)("checkintype"),(Object)(_ct));
_data.Put((Object)("address"),(Object)(_alamat));
_data.Put((Object)("kesehatan"),(Object)(""));
_data.Put((Object)("devicetype"),(Object)("0"));
_data.Put((Object)("accu"),(Object)(_acu));
_data.Put((Object)("fg"),(Object)(0));
_json.Initialize(_data);
_j._poststring(starter._ws_endpoint+"/absensi",_json.ToString());
// Headers are set after _poststring because that call prepares the request they are set on; the
// Cookie header carries the stored session_id.
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Cookie","hadirku_palu="+starter._getparam("session_id")+"; Path=/; Domain=attendance.example;");
// Waits for jobdone from this job only, since _j is passed as the sender.
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 25;
return;

case 25:
this.state = 1;
_j = (httpjob) result[0];
break;

case 1:
this.state = 24;
// An unsuccessful HTTP job is logged and reported through senddebug; _status stays false.
if (_j._success) { 
this.state = 3;
}else {
this.state = 23;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 21;
// An empty body skips parsing and is logged with the job's error message.
if ((_j._getstring()).equals("") == false) { 
this.state = 6;
}else {
this.state = 20;
}
break;

case 6:
this.state = 7;
break;

case 7:
// catchState 17 makes any exception thrown while parsing jump to the logging state instead of
// escaping resume.
this.state = 18;
this.catchState = 17;
this.state = 9;
break;

case 9:
this.state = 10;
this.catchState = 17;
_jsonresult = new JSONParser();
_jsonresult.Initialize(_j._getstring());
_mapdata = new Map();
_mapdata = _jsonresult.NextObject();
// status is compared as text, so both {"status":1} and {"status":"1"} produce "1" and set _status
// true.
_apistatus = BA.ObjectToString(_mapdata.Get((Object)("status")));
break;

case 10:
this.state = 15;
if ((_apistatus).equals("1")) { 
this.state = 12;
}else {
this.state = 14;
}
break;

case 12:
this.state = 15;
_status = true;
break;

case 14:
// the server rejected the session: clear it and leave the screen
this.state = 15;
// Any status other than "1" is treated as a rejected session. This path releases the job and
// returns false immediately.
Common.LogImpl("312386346","session gagal : "+_j._getstring(),0);
starter._setparam("session_id","");
menu2._gotologin = true;
mostCurrent._activity.Finish();
_j._release();
Common.ReturnFromResumableSub(this, _status);
return;

case 15:
this.state = 18;
break;

// Parse failures are logged with LastException, reported through senddebug, and the flow continues
// to state 24 returning false.
case 17:
this.state = 18;
this.catchState = 0;
Common.LogImpl("312386353",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
starter._senddebug("kirim absen - try catch",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),starter._getparam("userid"),starter._getparam("session_id"));
break;

case 18:
this.state = 21;
this.catchState = 0;
break;

case 20:
this.state = 21;
Common.LogImpl("312386357",_j._errormessage,0);
starter._senddebug("kirim absen - response kosong",_j._errormessage,starter._getparam("userid"),starter._getparam("session_id"));
break;

case 21:
this.state = 24;
break;

case 23:
this.state = 24;
Common.LogImpl("312386361",_j._errormessage,0);
starter._senddebug("kirim absen - http not success",_j._errormessage,starter._getparam("userid"),starter._getparam("session_id"));
break;

// Every path except the session-rejected one ends here: the job is released and _status returned.
case 24:
this.state = -1;
_j._release();
Common.ReturnFromResumableSub(this, _status);
return;

            }
        }
        catch (Exception e) {
            // catchState 0 means no protected region is active, so the exception propagates;
            // otherwise the flow jumps to the handler state with the exception stored for
            // LastException.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static void  _complete(String _path) throws Exception{
}
/**
 * Handles each location fix, with updates stopped during processing and restarted at the end, so
 * fixes are never processed concurrently.
 */
public static void  _fl_locationchanged(LocationWrapper _location1) throws Exception{
ResumableSub_fl_LocationChanged rsub = new ResumableSub_fl_LocationChanged(null,_location1);
rsub.resume(processBA, null);
}
public static class ResumableSub_fl_LocationChanged extends BA.ResumableSub {
public ResumableSub_fl_LocationChanged(presensi2 parent,LocationWrapper _location1) {
this.parent = parent;
this._location1 = _location1;
}
presensi2 parent;
LocationWrapper _location1;
JavaObject _jo = null;
boolean _ismock = false;
MapFragmentWrapper.CameraPositionWrapper _cam = null;
boolean _h = false;
String _alamat = "";
long _jarak = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._fusedlocation._stoplocation();
_jo = new JavaObject();
// isFromMockProvider is called by reflection on the underlying Location; a mock fix with
// starter._isenabled false shows a toast and finishes without restarting updates.
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _location1.getObject());
_ismock = BA.ObjectToBoolean(_jo.RunMethod("isFromMockProvider",(Object[])(Common.Null)));
break;

case 1:
this.state = 4;
if (_ismock && !starter._isenabled) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.ToastMessageShow(BA.ObjectToCharSequence("Silahkan matikan Fake GPS/Location terlebih dahulu!"),true);
parent.mostCurrent._activity.Finish();
return;

case 4:
this.state = 5;
_cam = new MapFragmentWrapper.CameraPositionWrapper();
// The camera moves to the fix at zoom level 17 on every update, including those that arrive while
// a check-in is being sent.
_cam.Initialize(_location1.getLatitude(),_location1.getLongitude(),(float) (17));
parent.mostCurrent._googlemap.MoveCamera(_cam.getObject());
break;

case 5:
this.state = 20;
// While a check-in is sending, the office, address and button refresh are skipped and only updates
// restart.
if (!parent._issending) { 
this.state = 7;
}
break;

case 7:
this.state = 8;
Common.WaitFor("complete", processBA, this, _setkantor(_location1.getLatitude(),_location1.getLongitude()));
this.state = 21;
return;

case 21:
this.state = 8;
_h = (Boolean) result[0];
Common.WaitFor("complete", processBA, this, _getaddress(_location1.getLatitude(),_location1.getLongitude()));
this.state = 22;
return;

case 22:
this.state = 8;
_alamat = (String) result[0];
parent.mostCurrent._lbllokasisaatini.setText(BA.ObjectToCharSequence(_alamat));
parent.mostCurrent._presensidata.alamat = _alamat;
parent.mostCurrent._presensidata.latt = _location1.getLatitude();
parent.mostCurrent._presensidata.lng = _location1.getLongitude();
parent.mostCurrent._presensidata.acu = (int) _location1.getAccuracy();
// Distance in whole metres from the fix to the office that _setkantor just picked.
_jarak = _getdistance(_location1.getLatitude(),_location1.getLongitude(),parent.mostCurrent._kantor.latt,parent.mostCurrent._kantor.lng);
break;

case 8:
this.state = 19;
// Example: 120 m with a radius of 100 fails and shows the label "(120m)"; 100 m passes, because
// the radius check is inclusive.
if (_iswithinradius(_jarak)) { 
this.state = 10;
}else {
this.state = 18;
}
break;

case 10:
this.state = 11;
break;

case 11:
this.state = 16;
if (_iswithinworkhours()) { 
this.state = 13;
}else {
this.state = 15;
}
break;

case 13:
this.state = 16;
parent.mostCurrent._btncheckin.setEnabled(true);
parent.mostCurrent._lblketerangan.setText(BA.ObjectToCharSequence("Lokasi berada di area kantor"));
break;

case 15:
this.state = 16;
parent.mostCurrent._btncheckin.setEnabled(false);
parent.mostCurrent._lblketerangan.setText(BA.ObjectToCharSequence("Lokasi berada di area kantor (belum bisa absen)"));
break;

case 16:
this.state = 19;
break;

case 18:
this.state = 19;
parent.mostCurrent._btncheckin.setEnabled(false);
parent.mostCurrent._lblketerangan.setText(BA.ObjectToCharSequence("Lokasi tidak berada di area kantor ("+BA.NumberToString(_jarak)+"m)"));
break;

case 19:
this.state = 20;
break;

case 20:
this.state = -1;
parent.mostCurrent._fusedlocation._startlocation();
break;

            }
        }
        
    }
}
public static int  _getchecktype() throws Exception{
// Setting the date format changes the process-wide DateTime format, so DateTime.Date gives only
// the hour from 0 to 23.
DateTime.setDateFormat("H");
int _hour = (int) Double.parseDouble(DateTime.Date(DateTime.getNow()));
// 2 between 12:00 and 20:59, otherwise 0
return (_hour < 6 || _hour >= 12) && _hour >= 12 && _hour < 21 ? 2 : 0;
}
/**
 * Builds two Locations and returns the distance between them in metres rounded to a whole number;
 * the same point twice gives 0.
 */
public static long  _getdistance(double _lat1,double _lng1,double _lat2,double _lng2) throws Exception{
LocationWrapper _loc1 = new LocationWrapper();
LocationWrapper _loc2 = new LocationWrapper();
_loc1.Initialize();
_loc2.Initialize();
_loc1.setLatitude(_lat1);
_loc1.setLongitude(_lng1);
_loc2.setLatitude(_lat2);
_loc2.setLongitude(_lng2);
return Common.Round(_loc1.DistanceTo(_loc2.getObject()));
}
public static String  _gettimezoneid() throws Exception{
JavaObject _jo = new JavaObject();
// Uses the device's default time zone and returns its ID, such as Europe/London; the ID is logged
// before being returned.
JavaObject _timezone = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.InitializeStatic("java.util.TimeZone").RunMethod("getDefault",(Object[])(Common.Null)));
Common.LogImpl("312451843",BA.ObjectToString(_timezone.RunMethod("getID",(Object[])(Common.Null))),0);
return BA.ObjectToString(_timezone.RunMethod("getID",(Object[])(Common.Null)));
}
/**
 * Runs from afterFirstLayout before activity_create, giving each creation fresh wrappers and
 * clearing _issending.
 */
public static String  _globals() throws Exception{
mostCurrent._lbljudul = new LabelWrapper();
mostCurrent._pnlcontent = new PanelWrapper();
mostCurrent._fusedlocation = new fusedlocation();
mostCurrent._map1 = new MapFragmentWrapper();
mostCurrent._geocoder = new GeocoderWrapper();
mostCurrent._googlemap = new MapFragmentWrapper.GoogleMapWrapper();
mostCurrent._pnlpctl = new ScrollViewWrapper();
mostCurrent._pnlctl = new PanelWrapper();
mostCurrent._lbllokasikantor = new LabelWrapper();
mostCurrent._lblalamatlokasikantor = new LabelWrapper();
mostCurrent._lbllokasisaatini = new LabelWrapper();
mostCurrent._lblketerangan = new LabelWrapper();
mostCurrent._btncheckin = new ButtonWrapper();
mostCurrent._eloader = new eloader();
mostCurrent._presensidata = new _tpresensidata();
mostCurrent._toast = new etoast();
_issending = false;
mostCurrent._kantor = new _tkantor();
return "";
}
public static boolean  _iswithinradius(long _dist) throws Exception{
// Inclusive: a distance equal to the radius counts as inside, and with the radius still 0 only a
// distance of 0 passes.
return _dist<=mostCurrent._kantor.radius;
}
public static boolean  _iswithinworkhours() throws Exception{
long _jam1 = 0L;
long _jam2 = 0L;
long _now = 0L;
// TimeParse gives today's time for each bound, compared inclusively with now: 06:44 fails,
// 06:45:00 passes, and 23:59:30 fails because it is later than 23:59:00.
DateTime.setTimeFormat("H:m");
_jam1 = DateTime.TimeParse("6:45");
_jam2 = DateTime.TimeParse("23:59");
_now = DateTime.getNow();
return _now>=_jam1 && _now<=_jam2;
}
/**
 * Empty body; the geocoder is initialized with prefix gc and its result is taken by the WaitFor in
 * _getaddress.
 */
public static void  _gc_geocodedone(AddressWrapper[] _addresses,Object _tag) throws Exception{
}
/**
 * Returns a wrapper at once; callers wait for complete and receive the formatted address string.
 */
public static Common.ResumableSubWrapper  _getaddress(double _lat,double _lng) throws Exception{
ResumableSub_getAddress rsub = new ResumableSub_getAddress(null,_lat,_lng);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_getAddress extends BA.ResumableSub {
public ResumableSub_getAddress(presensi2 parent,double _lat,double _lng) {
this.parent = parent;
this._lat = _lat;
this._lng = _lng;
}
presensi2 parent;
double _lat;
double _lng;
AddressWrapper[] _addresses = null;
Object _tag = null;
String _stralamat = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
if (!parent.mostCurrent._geocoder.IsInitialized()) {
this.state = 3;
}
break;

case 3:
this.state = 1;
// Polls every 10 ms until the geocoder is initialized, then asks for a single address at the
// position.
Common.Sleep(mostCurrent.activityBA,this,10);
this.state = 36;
return;

case 36:
this.state = 1;
break;

case 4:
this.state = 5;
parent.mostCurrent._geocoder.GetFromLocation(processBA,_lat,_lng,1,"");
Common.WaitFor("gc_geocodedone", processBA, this, null);
this.state = 37;
return;

case 37:
this.state = 5;
_addresses = (AddressWrapper[])result[0];
_tag = result[1];
_stralamat = "";
break;

case 5:
this.state = 35;
// No address gives "-". Otherwise the non-null parts of the first address are joined in a fixed
// order, each followed by ", ", with the country ending in "."; a thoroughfare of Main St, a
// locality of Springfield and nothing else give "Main St, Springfield, ".
if (_addresses.length>=1) { 
this.state = 7;
}else {
this.state = 34;
}
break;

case 7:
this.state = 8;
break;

case 8:
this.state = 11;
if (_addresses[0].getThoroughfare()!= null) { 
this.state = 10;
}
break;

case 10:
this.state = 11;
_stralamat = _stralamat+_addresses[0].getThoroughfare()+", ";
break;

case 11:
this.state = 14;
if (_addresses[0].getSubThoroughfare()!= null) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
_stralamat = _stralamat+_addresses[0].getSubThoroughfare()+", ";
break;

case 14:
this.state = 17;
if (_addresses[0].getSubLocality()!= null) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
_stralamat = _stralamat+_addresses[0].getSubLocality()+", ";
break;

case 17:
this.state = 20;
if (_addresses[0].getLocality()!= null) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
_stralamat = _stralamat+_addresses[0].getLocality()+", ";
break;

case 20:
this.state = 23;
if (_addresses[0].getSubAdminArea()!= null) { 
this.state = 22;
}
break;

case 22:
this.state = 23;
_stralamat = _stralamat+_addresses[0].getSubAdminArea()+", ";
break;

case 23:
this.state = 26;
if (_addresses[0].getAdminArea()!= null) { 
this.state = 25;
}
break;

case 25:
this.state = 26;
_stralamat = _stralamat+_addresses[0].getAdminArea()+", ";
break;

case 26:
this.state = 29;
if (_addresses[0].getPostalCode()!= null) { 
this.state = 28;
}
break;

case 28:
this.state = 29;
_stralamat = _stralamat+_addresses[0].getPostalCode()+", ";
break;

case 29:
this.state = 32;
if (_addresses[0].getCountryName()!= null) { 
this.state = 31;
}
break;

case 31:
this.state = 32;
_stralamat = _stralamat+_addresses[0].getCountryName()+".";
break;

case 32:
this.state = 35;
break;

case 34:
this.state = 35;
_stralamat = "-";
break;

case 35:
this.state = -1;
Common.ReturnFromResumableSub(this, _stralamat);
return;

            }
        }
        
    }
}
/**
 * Returns a wrapper immediately; complete later delivers true once the nearest area has been
 * copied into _kantor and both office labels are updated.
 */
public static Common.ResumableSubWrapper  _setkantor(double _currentlatt,double _currentlng) throws Exception{
ResumableSub_setKantor rsub = new ResumableSub_setKantor(null,_currentlatt,_currentlng);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_setKantor extends BA.ResumableSub {
public ResumableSub_setKantor(presensi2 parent,double _currentlatt,double _currentlng) {
this.parent = parent;
this._currentlatt = _currentlatt;
this._currentlng = _currentlng;
}
presensi2 parent;
double _currentlatt;
double _currentlng;
SQL _sql = null;
SQL.CursorWrapper _curs = null;
int _i = 0;
long _j = 0L;
String _alamat = "";
int limit4;
int step4;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_sql = starter._database;
_curs = new SQL.CursorWrapper();
// Every row of the area table is read from starter._database, and the per-row updates run in one
// transaction.
_curs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery("select * from area"));
_sql.BeginTransaction();
break;

case 1:
this.state = 4;
step4 = 1;
// The loop is spread over states 5 (test), 3 (body) and 6 (increment); with 3 rows limit4 is 2, so
// _i takes 0, 1 and 2.
limit4 = _curs.getRowCount()-1;
_i = 0;
this.state = 5;
break;

case 5:
this.state = 4;
if ((step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4)) this.state = 3;
break;

case 6:
this.state = 5;
_i = _i + 0 + step4;
break;

case 3:
// store each area's distance from the current position
this.state = 6;
_curs.setPosition(_i);
_j = _getdistance(_currentlatt,_currentlng,_curs.GetDouble("latt"),_curs.GetDouble("lng"));
// The distance is written as a number and matched to its row by areaid.
_sql.ExecNonQuery2("update area set distance = ? where areaid = ?",Common.ArrayToList(new Object[]{(Object)(_j),(Object)(_curs.GetString("areaid"))}));
break;

case 4:
// the nearest area becomes the office
this.state = -1;
// The distance updates are committed first, then the table is queried again sorted by distance
// ascending, and its first row supplies latt, lng, nama and radius.
_sql.TransactionSuccessful();
_sql.EndTransaction();
_curs.Close();
_curs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery("select * from area order by distance ASC"));
_curs.setPosition(0);
parent.mostCurrent._kantor.latt = _curs.GetDouble("latt");
parent.mostCurrent._kantor.lng = _curs.GetDouble("lng");
parent.mostCurrent._kantor.nama = _curs.GetString("nama");
parent.mostCurrent._kantor.radius = _curs.GetInt("radius");
_curs.Close();
parent.mostCurrent._lbllokasikantor.setText(BA.ObjectToCharSequence(parent.mostCurrent._kantor.nama));
Common.WaitFor("complete", processBA, this, _getaddress(parent.mostCurrent._kantor.latt,parent.mostCurrent._kantor.lng));
this.state = 7;
return;

case 7:
this.state = -1;
_alamat = (String) result[0];
parent.mostCurrent._lblalamatlokasikantor.setText(BA.ObjectToCharSequence(_alamat));
// true is the only value returned; _fl_locationchanged stores it in _h.
Common.ReturnFromResumableSub(this, true);
return;

            }
        }
        
    }
}
/**
 * Empty body; the HTTP job's result is taken by the WaitFor on jobdone in _doabsen.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
public static String  _process_globals() throws Exception{
return "";
}
}
