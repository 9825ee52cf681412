/*
 * Runs the main screen after login: four tabs (home summary, work schedule, today's activity,
 * account) and a middle button that gates the attendance screen behind GPS, location permission
 * and a server face check. Android callbacks on the activity become named events through
 * processBA, which dispatch to the static underscore handlers further down; those handlers reach
 * the live views only through mostCurrent. Startup goes onCreate, then a polling WaitForLayout,
 * then afterFirstLayout, which creates activityBA, runs the globals handler and raises
 * activity_create before activity_resume. Network work runs in ResumableSub state machines that
 * park on WaitFor and continue in a later state with the event's result array, sharing static
 * flags such as _currenttab, _verifying and _isdemo.
 */
package com.caltato.hadirkunew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import ir.arminkh.screencomponentsize.ScreenComponentSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import mpandroidchartwrapper.pieChartWrapper;

/**
 * One instance is live at a time: mostCurrent points to it, and the static handlers read views and
 * helper objects through that field, so they expect an instance that has been created and not yet
 * paused.
 */
public class menu2 extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; stale instances
	 * compare themselves with it and stop work when they no longer match.
	 */
	public static menu2 mostCurrent;
	/**
	 * Reset to false by each onCreate and set once by WaitForLayout after the root layout has a
	 * non-zero width, so afterFirstLayout runs at most once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised; its value is passed to
	 * that event as the first-time flag and then cleared.
	 */
	static boolean isFirst = true;
	/**
	 * Weak reference to an instance that paused without finishing; a later onCreate finishes that
	 * older instance so two copies do not stay alive. onDestroy clears it.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * When true, onPause still raises activity_pause but leaves mostCurrent set and does not mark
	 * processBA as paused.
	 */
	public static boolean dontPause;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and kept across instances; it routes the named
	 * events to the handlers of this class.
	 */
	public static BA processBA;
	/**
	 * Per-instance event context, null until afterFirstLayout; onResume uses the null case to skip
	 * its posted resume on the very first start, because afterFirstLayout raises activity_resume
	 * itself.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	/**
	 * Filled by addMenuItem and turned into Android menu entries by onCreateOptionsMenu; null
	 * means no entries were added.
	 */
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
	/**
	 * Cached result of looking up an activity_keypress handler: null until the first key press,
	 * then fixed for the instance. onKeyUpSubExist does the same for activity_keyup.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
    /**
     * When true, the next activity_resume starts the login screen and finishes this one before
     * doing anything else.
     */
    public static boolean _gotologin;
    /**
     * Holds the last span computed between the clamped check-in and check-out times; its Hours and
     * Minutes fill the worked-time label.
     */
    public static dateutils._period _period;
    /**
     * Index of the tab now shown, or -1 before any tab; tab clicks on the current index are
     * ignored, and activity_resume opens tab 0 while it is still -1.
     */
    public static int _currenttab;
    /**
     * The value "1" switches several paths to demo behaviour: a bundled avatar, fixed schedule
     * labels, and a direct jump to the attendance screen without verification.
     */
    public static String _isdemo = "";
    /**
     * True while a face check is in progress; activity_resume shows the loader again while it is
     * set, and the back key and the end of the check clear it.
     */
    public static boolean _verifying;
    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * View wrappers that start null and are replaced with new empty wrappers by _globals; loading
     * a layout then binds them to the views of that layout.
     */
    public PanelWrapper _pnlcontent = null;
    public ImageViewWrapper _imgprofilkecil = null;
    public LabelWrapper _lblnama = null;
    public LabelWrapper _lblnip = null;
    public customlistview _lstmenu = null;
    /**
     * Each load of a list-item layout rebinds these item fields to the newest row's views, so the
     * add helpers must fill texts and icons right after LoadLayout and before the next row is
     * loaded.
     */
    public ImageViewWrapper _imgmnuicon = null;
    public LabelWrapper _lblmenujudul = null;
    public LabelWrapper _lblmenudesk = null;
    /**
     * Loader overlay and toast helpers; both are initialized with this activity in activity_create
     * and used by the network paths below.
     */
    public eloader _eloader = null;
    public etoast _etoast = null;
    public LabelWrapper _lbldjwlkanin = null;
    public LabelWrapper _lblcheckin = null;
    public LabelWrapper _lbldjwlkanout = null;
    public LabelWrapper _lblcheckout = null;
    public LabelWrapper _lbljamkerja = null;
    public as_tabmenuadvanced _tabmenu = null;
    public customlistview _lstaktifitas = null;
    public ImageViewWrapper _imgmnuiconact = null;
    public LabelWrapper _lblactkecil = null;
    public LabelWrapper _lblactbesar = null;
    public ScrollViewWrapper _svsummary = null;
    public pieChartWrapper _piechartdaily = null;
    public pieChartWrapper _piechartmonth = null;
    public LabelWrapper _lblaktifitas = null;
    public LabelWrapper _lbljadwaljam = null;
    public ImageViewWrapper _imgakun = null;
    public ListViewWrapper _lvakun = null;
    /**
     * These module fields are never assigned in this class, not even in _globals; the code reaches
     * through them only for members such as getObject() and the starter's parameters, database and
     * endpoint.
     */
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public login _login = null;
    public dash_admin _dash_admin = null;
    public firebasemessaging _firebasemessaging = null;
    public getsamplepic _getsamplepic = null;
    public histori _histori = null;
    public kinerja _kinerja = null;
    public kinerja_detil _kinerja_detil = null;
    public penghasilan _penghasilan = null;
    public pesan _pesan = null;
    public pesan_detil _pesan_detil = null;
    public presensi2 _presensi2 = null;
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
	 * Makes this the current instance, creates processBA on the first start or finishes an older
	 * paused instance otherwise, then installs an empty BALayout and defers all event work until
	 * that layout has been measured.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		
        // On the first start in the process the handler methods of this class are registered, and
        // the display density (for example 2.0 on a screen with two pixels per dip) becomes the
        // scale used for dip values.
        if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.caltato.hadirkunew", "com.caltato.hadirkunew.menu2");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (menu2).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout clears the flag once the layout is ready.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is a constant false, so the title bar is always removed; requestFeature has
		// to come before setContentView for the window to accept it.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
   
        // Drops the shared reference to the previous instance's activityBA; afterFirstLayout
        // stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so WaitForLayout does its work again for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Only when the starter helper returns true is the layout poll scheduled here, 5 ms later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls the root layout every 5 ms until it has a width, then pins its layout params to the
	 * measured size and hands over to afterFirstLayout; it stops quietly if that already ran or no
	 * instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured pixel size into the layout params so the root keeps that exact
			// size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Skips a stale instance. Otherwise builds activityBA and the activity wrapper, loads process
	 * globals and then instance globals, raises activity_create with the first-time flag and, if
	 * this instance is still current, marks it resumed and raises activity_resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.caltato.hadirkunew", "com.caltato.hadirkunew.menu2");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for each new activity context.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events are raised first and the activity wrapper is
        // rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.caltato.hadirkunew.menu2", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // The globals handler must run before activity_create so the view wrappers exist when
        // LoadLayout binds the layout's views to them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (menu2) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another activity or finish this one; if another instance
		// became current meanwhile, resume is not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (menu2) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection so items added during
        // activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Creates the list on first use; items keep their insertion order, which is the order they
	 * appear in the menu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Builds the options menu from menuItems. A home-button handler enables the action bar home
	 * button through reflection, a hook may take over the whole menu, and with no items the method
	 * returns false so no menu is shown.
	 */
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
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
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
			    mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged addToBar move
                    // into the action bar when there is space.
                    if (bmi.addToBar) {
				            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each click raises the lowercased event name plus _click, so an item whose event name
			// is Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
	 /**
	  * The home button raises activity_actionbarhomeclick and counts as handled; every other item
	  * goes to the default handling.
	  */
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
        /**
         * Always returns true so the menu is shown, after giving a hook the chance to change it.
         */
        @Override
     public boolean onPrepareOptionsMenu(android.view.Menu menu) {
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
     /**
      * The event is raised only if an activity_windowfocuschanged handler is registered.
      */
     public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's event from the UI thread with the item title as sender and always reports
	 * the click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Class handle passed to StartActivity and to HTTP jobs as the target that receives their
     * completion events.
     */
    public static Class<?> getObject() {
		return menu2.class;
	}
	/**
	 * Key presses go to a hook first, then to activity_keypress if that handler exists. On API 18
	 * and later the back key is consumed at once and the handler runs from a posted message; other
	 * keys run synchronously and fall back to the default only when the handler declines.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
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
	 * Reads the activity_keypress result: null or true consumes the key; false for the back key
	 * finishes the activity; false for any other key lets the default handling run. Since
	 * _activity_keypress here always returns false, back always ends by finishing the activity.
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
     * Same pattern as onKeyDown for activity_keyup, but always synchronous and without the
     * back-key case.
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
	/**
	 * setIntent makes later getIntent calls return the newest intent rather than the one that
	 * created the activity.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing before afterFirstLayout has created _activity or for a stale instance.
     * Otherwise dismisses any open message box, raises activity_pause with isFinishing as the
     * user-closed flag and, unless dontPause is set, marks processBA paused and clears
     * mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (menu2) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (menu2) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause that is not a finish leaves the instance alive, so it is remembered for the next
        // onCreate to finish if a new instance replaces it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clearing previousOne keeps a destroyed instance from being finished again by the next
	 * onCreate.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Re-registers as current and, once activityBA exists, posts the resume event instead of
     * raising it inline; on the first start activityBA is still null and afterFirstLayout raises
     * resume itself.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly and drops the resume if another instance became current or the
     * activity was collected before the message ran; the second check repeats that test after
     * setActivityPaused.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			menu2 current = mostCurrent;
			if (current == null || current != activity.get())
				return;
	        processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (menu2) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Forwards the result to processBA, then lets a hook see the request and result codes; the
	 * data intent is not passed to the hook.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals to create fresh view wrappers for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Each requested permission raises its own activity_permissionresult event with a granted
     * flag; 0 is PackageManager.PERMISSION_GRANTED, so results 0 and -1 for two permissions raise
     * (first, true) and (second, false).
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls initializeProcessGlobals on the main class of the application package by reflection;
     * any failure, a missing class included, is rethrown unchecked.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public static String _activity_create(boolean _firsttime) throws Exception{
// Runs before LoadLayout, so on API 21 and later the layout is loaded into the already enlarged
// activity height.
_setupstatusbar();
mostCurrent._activity.LoadLayout("menu2",mostCurrent.activityBA);
// Tabs are added in index order 0 to 3, matching the branches of the tab-click handler; each tab
// gets an active and an inactive icon, and the third tab uses one icon for both.
mostCurrent._tabmenu._addtab("Home",mostCurrent._xui.LoadBitmap(Common.File.getDirAssets(),"home_active.png"),mostCurrent._xui.LoadBitmap(Common.File.getDirAssets(),"home_inactive.png"));
mostCurrent._tabmenu._addtab("Jadwal",mostCurrent._xui.LoadBitmap(Common.File.getDirAssets(),"jadwal_active.png"),mostCurrent._xui.LoadBitmap(Common.File.getDirAssets(),"jadwal_inactive.png"));
mostCurrent._tabmenu._addtab("Activity",mostCurrent._xui.LoadBitmap(Common.File.getDirAssets(),"activity.png"),mostCurrent._xui.LoadBitmap(Common.File.getDirAssets(),"activity.png"));
mostCurrent._tabmenu._addtab("Akun",mostCurrent._xui.LoadBitmap(Common.File.getDirAssets(),"user_active.png"),mostCurrent._xui.LoadBitmap(Common.File.getDirAssets(),"user_inactive.png"));
mostCurrent._tabmenu._build();
// The middle button exists only after _build, so its size is read here and the icon is scaled to
// fill it.
int _w = mostCurrent._tabmenu._getmiddlebutton().getWidth();
int _h = mostCurrent._tabmenu._getmiddlebutton().getHeight();
mostCurrent._tabmenu._getmiddlebutton().SetBitmap(Common.LoadBitmapResize(Common.File.getDirAssets(),"fr.png",_w,_h,true).getObject());
mostCurrent._eloader._initialize(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._etoast._initialize(mostCurrent.activityBA,mostCurrent._activity);
// -1 makes the following activity_resume open the home tab.
_currenttab = (int) (-1);
_isdemo = mostCurrent._starter._getparam("isdemo");
return "";
}
/**
 * Back key: stops the HTTP service, clears the verification flag and hides the loader. Returning
 * false lets runDirectly finish the activity for back and lets other keys go to the default
 * handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
Common.StopService(processBA,(Object)(mostCurrent._httputils2service.getObject()));
_verifying = false;
mostCurrent._eloader._hide();
 };
return false;
}
/**
 * Every pause stops the HTTP service and hides the loader, whether or not the user closed the
 * screen.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
Common.StopService(processBA,(Object)(mostCurrent._httputils2service.getObject()));
mostCurrent._eloader._hide();
return "";
}
/**
 * Starts the resume state machine; it runs synchronously until its first wait or its end.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * Resume steps in order: go to login and stop if _gotologin; show the loader again if a face check
 * is running; open tab 0 if no tab was chosen; and, unless the starter bypasses verification, warn
 * when automatic time or time zone is off and then open the date settings. Each case sets the next
 * state before its work, and the loop runs cases until a return.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(menu2 parent) {
this.parent = parent;
}
menu2 parent;
int _result = 0;
IntentWrapper _i = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            // State -1 is the end; any later resume call returns at once.
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
if (_gotologin) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// The login activity is started and this one finished, and the sub returns without reaching the
// remaining checks.
Common.StartActivity(processBA,(Object)(mostCurrent._login.getObject()));
mostCurrent._activity.Finish();
return;

case 4:
this.state = 7;
if (_verifying) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
mostCurrent._eloader._show("Mohon tunggu, memverifikasi wajah.");
break;

case 7:
this.state = 10;
if (_currenttab==-1) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_tabmenu_tabclick((int) (0));
break;

case 10:
this.state = 17;
if (!mostCurrent._starter._bypassverification) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 16;
if (!_isautotimeenabled()) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
Common.MsgboxAsync(BA.ObjectToCharSequence("Silahkan aktifkan setting otomatis waktu\nAutomatic Time dan Automatic Timezone pada device anda."),BA.ObjectToCharSequence(""),processBA);
// WaitFor parks the sub on the message box result; the next resume enters state 18 with the button
// code in result[0], then falls through 16 and 17 to the end.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 18;
return;

case 16:
this.state = 17;
break;

case 17:
this.state = -1;
break;

case 18:
this.state = 16;
// The date settings screen opens for any button code.
_result = (Integer) result[0];
_i = new IntentWrapper();
_i.Initialize("android.settings.DATE_SETTINGS","");
Common.StartActivity(processBA,(Object)(_i.getObject()));
break;

default:
break;
            }
        }
    }
}
/**
 * Logs out locally: clears cookies and the stored session id, deletes the cached profile picture
 * so the home tab downloads it again after the next login, shows a long toast and closes this
 * screen.
 */
public static String  _btnlogout_click() throws Exception{
mostCurrent._starter._clearcookies();
mostCurrent._starter._setparam("session_id","");
if (Common.File.Exists(Common.File.getDirInternal(),"profil.jpg")) { 
Common.File.Delete(Common.File.getDirInternal(),"profil.jpg");
 };
Common.ToastMessageShow(BA.ObjectToCharSequence("Logout berhasil, silahkan login kembali"),true);
mostCurrent._activity.Finish();
return "";
}
/**
 * Reads the automatic time-zone and automatic time settings from Settings.Global on API 17 and
 * later, or Settings.System before that, with 0 as the default for a missing key. Both must equal
 * 1: auto time on with auto time zone off returns false.
 */
public static boolean  _isautotimeenabled() throws Exception{
String _jsetting = "";
JavaObject _jo = null;
JavaObject _settings = null;
new Phone();
if (Phone.getSdkVersion()>=17) { 
_jsetting = "android.provider.Settings.Global";
 }else {
_jsetting = "android.provider.Settings.System";
 };
_jo = new JavaObject();
_jo.InitializeContext(processBA);
_settings = new JavaObject();
return (1==BA.ObjectToNumber(_settings.InitializeStatic(_jsetting).RunMethod("getInt",new Object[]{_jo.RunMethod("getContentResolver",(Object[])(Common.Null)),"auto_time_zone",(Object)(0)})) && 1==BA.ObjectToNumber(_settings.InitializeStatic(_jsetting).RunMethod("getInt",new Object[]{_jo.RunMethod("getContentResolver",(Object[])(Common.Null)),"auto_time",(Object)(0)})));
}
/**
 * Builds one 200 x 80 dip row for the home menu list. Loading menu_list_item rebinds the title,
 * description and icon fields to this row's views, so they are filled before the next row is
 * built; the icon is scaled to the image view with its aspect kept. The tag becomes the row value
 * read by _lstmenu_itemclick.
 */
public static String  _addmenulistitem(String _iconfile,String _description,String _title,String _tag) throws Exception{
PanelWrapper _pan = null;
_pan = new PanelWrapper();
_pan.Initialize(mostCurrent.activityBA,"");
_pan.SetLayout((int) (0),(int) (0),Common.DipToCurrent((int) (200)),Common.DipToCurrent((int) (80)));
_pan.LoadLayout("menu_list_item",mostCurrent.activityBA);
mostCurrent._lblmenujudul.setText(BA.ObjectToCharSequence(_title));
mostCurrent._lblmenudesk.setText(BA.ObjectToCharSequence(_description));
mostCurrent._imgmnuicon.setBitmap(Common.LoadBitmapResize(Common.File.getDirAssets(),_iconfile,mostCurrent._imgmnuicon.getWidth(),mostCurrent._imgmnuicon.getHeight(),true).getObject());
mostCurrent._lstmenu._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.View)(_pan.getObject()))),_tag);
return "";
}
/**
 * Same pattern as the menu rows, for the activity list: rows span the list's full width and are 50
 * dip tall.
 */
public static String  _addactivityitem(String _iconfile,String _smalltext,String _bigtext,String _tag) throws Exception{
PanelWrapper _pan = null;
_pan = new PanelWrapper();
_pan.Initialize(mostCurrent.activityBA,"");
_pan.SetLayout((int) (0),(int) (0),mostCurrent._lstaktifitas._getbase().getWidth(),Common.DipToCurrent((int) (50)));
_pan.LoadLayout("act_list_item",mostCurrent.activityBA);
mostCurrent._lblactbesar.setText(BA.ObjectToCharSequence(_bigtext));
mostCurrent._lblactkecil.setText(BA.ObjectToCharSequence(_smalltext));
mostCurrent._imgmnuiconact.setBitmap(Common.LoadBitmapResize(Common.File.getDirAssets(),_iconfile,mostCurrent._imgmnuiconact.getWidth(),mostCurrent._imgmnuiconact.getHeight(),true).getObject());
mostCurrent._lstaktifitas._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.View)(_pan.getObject()))),_tag);
return "";
}
/**
 * Builds an 80 dip schedule row in the activity list. A tag of exactly "Libur" picks the layout
 * without a time label; any other tag loads the normal row and writes the time range. The tab
 * handler passes the morning value as tag, so a day whose morning entry is "Libur" uses that
 * layout.
 */
public static String  _addscheduleitem(String _time,String _smalltext,String _bigtext,String _tag) throws Exception{
PanelWrapper _pan = null;
_pan = new PanelWrapper();
_pan.Initialize(mostCurrent.activityBA,"");
_pan.SetLayout((int) (0),(int) (0),mostCurrent._lstaktifitas._asview().getWidth(),Common.DipToCurrent((int) (80)));
if (_tag.equals("Libur")) { 
_pan.LoadLayout("jadwal_lst_item_libur",mostCurrent.activityBA);
 }else {
_pan.LoadLayout("jadwal_lst_item",mostCurrent.activityBA);
mostCurrent._lbljadwaljam.setText(BA.ObjectToCharSequence(_time));
 };
mostCurrent._lblactbesar.setText(BA.ObjectToCharSequence(_bigtext));
mostCurrent._lblactkecil.setText(BA.ObjectToCharSequence(_smalltext));
mostCurrent._lstaktifitas._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.View)(_pan.getObject()))),_tag);
return "";
}
/**
 * Crops a non-square bitmap to its centred square, draws it into a size x size oval clip and adds
 * a light grey ring. Example: 400 x 300 gives s = 300 and a crop starting at (50, 0); that square
 * is then resized to size on both sides.
 */
public static B4XViewWrapper.B4XBitmapWrapper  _circlebitmap(B4XViewWrapper.B4XBitmapWrapper _bmp,int _size) throws Exception{
int _s = 0;
B4XCanvas _xcanvas = null;
B4XViewWrapper _pnl = null;
B4XCanvas.B4XPath _path1 = null;
float _x = 0f;
float _y = 0f;
B4XViewWrapper.B4XBitmapWrapper _result = null;
if (_bmp.getWidth()!=_bmp.getHeight()) { 
_s = (int) (Common.Min(_bmp.getWidth(),_bmp.getHeight()));
_bmp = _bmp.Crop((int) (_bmp.getWidth()/(double)2-_s/(double)2),(int) (_bmp.getHeight()/(double)2-_s/(double)2),_s,_s);
 };
_xcanvas = new B4XCanvas();
_pnl = new B4XViewWrapper();
_pnl = mostCurrent._xui.CreatePanel(processBA,"");
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_size,_size);
_xcanvas.Initialize(_pnl);
_path1 = new B4XCanvas.B4XPath();
_path1.InitializeOval(_xcanvas.getTargetRect());
_xcanvas.ClipPath(_path1);
_xcanvas.DrawBitmap((android.graphics.Bitmap)(_bmp.Resize(_size,_size,false).getObject()),_xcanvas.getTargetRect());
_xcanvas.RemoveClip();
_x = _xcanvas.getTargetRect().getCenterX();
_y = _xcanvas.getTargetRect().getCenterY();
// With the clip removed, the 5 dip ring is centred on a circle 2 dip inside half the canvas width,
// so it lies over the rim of the picture.
_xcanvas.DrawCircle(_x,_y,(float) (_xcanvas.getTargetRect().getWidth()/(double)2-Common.DipToCurrent((int) (2))),Colors.LightGray,false,(float) (Common.DipToCurrent((int) (5))));
_xcanvas.Invalidate();
_result = new B4XViewWrapper.B4XBitmapWrapper();
_result = _xcanvas.CreateBitmap();
_xcanvas.Release();
return _result;
}
/**
 * Starts the profile picture download state machine below.
 */
public static void  _downloadimgprofil() throws Exception{
ResumableSub_downloadImgProfil rsub = new ResumableSub_downloadImgProfil(null);
rsub.resume(processBA, null);
}
/**
 * In demo mode the bundled avatar is shown and nothing is downloaded. Otherwise the image is
 * fetched with the session cookie; on success it is saved as profil.jpg at JPEG quality 100 and
 * shown as a circle, while a failed request leaves the picture unchanged. The job is released in
 * state 14 on every path that sent a request.
 */
public static class ResumableSub_downloadImgProfil extends BA.ResumableSub {
public ResumableSub_downloadImgProfil(menu2 parent) {
this.parent = parent;
}
menu2 parent;
B4XViewWrapper.B4XBitmapWrapper _img = null;
httpjob _j = null;
B4XViewWrapper.B4XBitmapWrapper _bmp = null;
File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("34063233","down profil pic",0);
break;

case 1:
this.state = 4;
if (_isdemo.equals("1")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_img = new B4XViewWrapper.B4XBitmapWrapper();
_img = mostCurrent._xui.LoadBitmap(Common.File.getDirAssets(),"user-big.png");
mostCurrent._imgprofilkecil.setBitmap((android.graphics.Bitmap)(_circlebitmap(_img,mostCurrent._imgprofilkecil.getWidth()).getObject()));
return;

case 4:
this.state = 5;
_j = new httpjob();
// The job name and this class as target route its completion back to the WaitFor below.
_j._initialize(processBA,"imgprofil",menu2.getObject());
_j._download(mostCurrent._starter._ws_endpoint+"/imgprofil");
// The session id from the starter's parameters is sent as a cookie; an empty id sends the cookie
// with no value.
_j._getrequest().SetHeader("Cookie","hadirku_palu="+mostCurrent._starter._getparam("session_id")+"; Path=/; Domain=attendance.example;");
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 15;
return;

case 5:
this.state = 14;
if (_j._success) { 
this.state = 7;
}
break;

case 7:
this.state = 8;
break;

case 8:
this.state = 13;
// Entering the try region: catchState 12 means an exception thrown in state 10 lands in state 12
// instead of escaping.
this.catchState = 12;
this.state = 10;
break;

case 10:
this.state = 13;
this.catchState = 12;
_bmp = new B4XViewWrapper.B4XBitmapWrapper();
_bmp = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_j._getbitmap().getObject()));
_out = new File.OutputStreamWrapper();
_out = Common.File.OpenOutput(Common.File.getDirInternal(),"profil.jpg",false);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
mostCurrent._imgprofilkecil.setBitmap((android.graphics.Bitmap)(_circlebitmap(_bmp,mostCurrent._imgprofilkecil.getWidth()).getObject()));
break;

case 12:
this.state = 13;
this.catchState = 0;
// On a save or decode error any written file is removed, so the home tab does not load a broken
// picture and downloads it again next time.
Common.File.Delete(Common.File.getDirInternal(),"profil.jpg");
Common.LogImpl("34063261",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 13:
this.state = 14;
this.catchState = 0;
break;

case 14:
this.state = -1;
_j._release();
break;

case 15:
this.state = 5;
_j = (httpjob) result[0];
break;

default:
break;
    }
}
catch (Exception e) {
            if (this.catchState == 0)
                throw e;

            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Returns a wrapper at once so callers can wait for its complete event, whose value is true only
 * when the server accepted the face.
 */
public static Common.ResumableSubWrapper _faceverif(String _foto,String _datatype) throws Exception{
ResumableSub_faceVerif rsub = new ResumableSub_faceVerif(null,_foto,_datatype);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Posts the photo as JSON to the face verification endpoint and maps the reply to true or false. A
 * failed request or an empty body shows a connection error; a status other than 1 clears the
 * session id, opens login and finishes this screen. With status 1, new_fr 0 checks only
 * verification, while other new_fr values check a fixed chain of face conditions. Every path
 * except the status case ends in state 46.
 */
public static class ResumableSub_faceVerif extends BA.ResumableSub {
public ResumableSub_faceVerif(menu2 parent,String _foto,String _datatype) {
this.parent = parent;
this._foto = _foto;
this._datatype = _datatype;
}
menu2 parent;
String _foto;
String _datatype;
httpjob _j = null;
JSONParser.JSONGenerator _json = null;
JSONParser _json2 = null;
Map _data = null;
boolean _hasil = false;
String _img = "";
Map _result = null;
int _status = 0;
String _verification = "";
int _newfr = 0;
int _liveness = 0;
int _eyes_open = 0;
int _smile = 0;
int _face_found = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_j = new httpjob();
_json = new JSONParser.JSONGenerator();
_json2 = new JSONParser();
_data = new Map();
_hasil = false;
// The img field is the data type prefix followed by the Base64 text of the file, for example
// "data:image/jpeg;base64," plus the encoded verif_temp.jpg.
_img = _datatype+mostCurrent._base64encodedecodeimage._encodefile(mostCurrent.activityBA,Common.File.getDirInternal(),_foto);
_data.Initialize();
_data.Put((Object)("img"),(Object)(_img));
_json.Initialize(_data);
_j._initialize(processBA,"",menu2.getObject());
_j._poststring(mostCurrent._starter._ws_endpoint+"/faceverification",_json.ToString());
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Cookie","hadirku_palu="+mostCurrent._starter._getparam("session_id")+"; Path=/; Domain=attendance.example;");
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 47;
return;

case 1:
this.state = 46;
if (_j._success) { 
this.state = 3;
}else {
this.state = 45;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 43;
if (_j._getstring().equals("") == false) { 
this.state = 6;
}else {
this.state = 42;
}
break;

case 6:
this.state = 7;
_json2.Initialize(_j._getstring());
_result = new Map();
_result = _json2.NextObject();
// status is converted to a number here, so both 1 and "1" in the JSON count as 1.
_status = (int)(BA.ObjectToNumber(_result.Get((Object)("status"))));
break;

case 7:
this.state = 40;
if (_status==1) { 
this.state = 9;
}else {
this.state = 39;
}
break;

case 9:
this.state = 10;
_verification = BA.ObjectToString(_result.Get((Object)("verification")));
_newfr = (int)(BA.ObjectToNumber(_result.Get((Object)("new_fr"))));
break;

case 10:
this.state = 37;
if (_newfr==0) { 
this.state = 12;
}else {
this.state = 20;
}
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 18;
if (_verification.equals("0")) { 
this.state = 15;
}else {
this.state = 17;
}
break;

case 15:
this.state = 18;
mostCurrent._etoast._show("Gagal","Verifikasi Wajah gagal, pastikan anda swafoto di tempat terang dan wajah menghadap kamera, silahkan coba lagi.",(int)(2));
_hasil = false;
break;

case 17:
this.state = 18;
_hasil = true;
break;

case 18:
this.state = 37;
break;

case 20:
this.state = 21;
_liveness = (int)(BA.ObjectToNumber(_result.Get((Object)("liveness"))));
_eyes_open = (int)(BA.ObjectToNumber(_result.Get((Object)("eyes_open"))));
_smile = (int)(BA.ObjectToNumber(_result.Get((Object)("smile"))));
_face_found = (int)(BA.ObjectToNumber(_result.Get((Object)("face_found"))));
break;

case 21:
this.state = 36;
// The first failing condition decides the message: no face, more than one face, liveness 0, eyes
// closed, no smile, then verification "0". For example face_found 1, liveness 1 and eyes_open 0
// gives the eyes message and false.
if (_face_found==0) { 
this.state = 23;
}else if (_face_found>1) { 
this.state = 25;
}else if (_liveness==0) { 
this.state = 27;
}else if (_eyes_open==0) { 
this.state = 29;
}else if (_smile==0) { 
this.state = 31;
}else if (_verification.equals("0")) { 
this.state = 33;
}else {
this.state = 35;
}
break;

case 23:
this.state = 36;
mostCurrent._etoast._show("Gagal","Wajah tidak ditemukan, silahkan coba lagi.",(int)(2));
_hasil = false;
break;

case 25:
this.state = 36;
mostCurrent._etoast._show("Gagal","Wajah lebih dari satu, hanya satu wajah yang dapat di register, silahkan coba lagi.",(int)(2));
_hasil = false;
break;

case 27:
this.state = 36;
mostCurrent._etoast._show("Gagal","Tidak diperkenankan menggunakan foto.",(int)(2));
_hasil = false;
break;

case 29:
this.state = 36;
mostCurrent._etoast._show("Gagal","Pastikan anda membuka mata anda saat selfie.",(int)(2));
_hasil = false;
break;

case 31:
this.state = 36;
mostCurrent._etoast._show("Gagal","Pastikan anda tersenyum saat selfie.",(int)(2));
_hasil = false;
break;

case 33:
this.state = 36;
mostCurrent._etoast._show("Gagal","Verifikasi Wajah gagal, pastikan anda swafoto di tempat terang dan wajah menghadap kamera, silahkan coba lagi.",(int)(2));
_hasil = false;
break;

case 35:
this.state = 36;
_hasil = true;
break;

case 36:
this.state = 37;
break;

case 37:
this.state = 40;
break;

case 39:
this.state = 40;
Common.LogImpl("34259913","session gagal",0);
mostCurrent._starter._setparam("session_id","");
Common.StartActivity(processBA,(Object)("login"));
mostCurrent._activity.Finish();
// Returns false at once, skipping state 46.
Common.ReturnFromResumableSub(this,false);
return;

case 40:
this.state = 43;
break;

case 42:
this.state = 43;
mostCurrent._etoast._show("Gagal","Koneksi gagal, silahkan coba lagi",(int)(3));
_hasil = false;
break;

case 43:
this.state = 46;
break;

case 45:
this.state = 46;
mostCurrent._etoast._show("Gagal","Koneksi gagal, silahkan coba lagi",(int)(3));
_hasil = false;
Common.LogImpl("34259926",_j._errormessage,0);
break;

case 46:
this.state = -1;
_j._release();
Common.ReturnFromResumableSub(this,_hasil);
return;

case 47:
this.state = 1;
_j = (httpjob) result[0];
// The raw response body is logged on every reply.
Common.LogImpl("34259857",_j._getstring(),0);
break;

default:
break;
            }
        }
    }
}
/**
 * Starts the daily summary state machine.
 */
public static void  _getsimpleresume() throws Exception{
ResumableSub_getSimpleResume rsub = new ResumableSub_getSimpleResume(null);
rsub.resume(processBA, null);
}
/**
 * Fills the schedule, check-in, check-out and worked-time labels. Demo mode shows fixed times and
 * no check-ins; otherwise the reply is used only when its status equals the string "1". Worked
 * time is "-" when both schedule entries are "Libur" or when there is no morning check-in.
 */
public static class ResumableSub_getSimpleResume extends BA.ResumableSub {
public ResumableSub_getSimpleResume(menu2 parent) {
this.parent = parent;
}
menu2 parent;
httpjob _j = null;
JSONParser _jp = null;
Map _root = null;
Map _jadwal = null;
Map _absen = null;
long _lpagi = 0L;
long _lsore = 0L;
long _lpagidj = 0L;
long _lsoredj = 0L;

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
if (_isdemo.equals("1")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
mostCurrent._lbldjwlkanin.setText(BA.ObjectToCharSequence(": 08:00:00"));
mostCurrent._lbldjwlkanout.setText(BA.ObjectToCharSequence(": 16:00:00"));
mostCurrent._lblcheckin.setText(BA.ObjectToCharSequence(": -"));
mostCurrent._lblcheckout.setText(BA.ObjectToCharSequence(": -"));
return;

case 4:
this.state = 5;
_j = new httpjob();
_j._initialize(processBA,"",menu2.getObject());
_j._download(mostCurrent._starter._ws_endpoint+"/simpleresume");
_j._getrequest().SetHeader("Cookie","hadirku_palu="+mostCurrent._starter._getparam("session_id")+"; Path=/; Domain=attendance.example;");
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 37;
return;

case 5:
this.state = 36;
if (_j._success) { 
this.state = 7;
}
break;

case 7:
this.state = 8;
_jp = new JSONParser();
_jp.Initialize(_j._getstring());
_root = new Map();
_root = _jp.NextObject();
break;

case 8:
this.state = 35;
if (_root.Get((Object)("status")).equals((Object)("1"))) { 
this.state = 10;
}
break;

case 10:
this.state = 11;
_jadwal = new Map();
_jadwal = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_root.Get((Object)("jadwal"))));
mostCurrent._lbldjwlkanin.setText(BA.ObjectToCharSequence(": "+BA.ObjectToString(_jadwal.Get((Object)("pagi")))));
mostCurrent._lbldjwlkanout.setText(BA.ObjectToCharSequence(": "+BA.ObjectToString(_jadwal.Get((Object)("sore")))));
_absen = new Map();
_absen = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_root.Get((Object)("absen"))));
mostCurrent._lblcheckin.setText(BA.ObjectToCharSequence(": "+BA.ObjectToString(_absen.Get((Object)("pagi")))));
mostCurrent._lblcheckout.setText(BA.ObjectToCharSequence(": "+BA.ObjectToString(_absen.Get((Object)("sore")))));
// The time format is process-wide; every time string parsed below must be in HH:mm form, and code
// formatting times afterwards sees this pattern too.
DateTime.setTimeFormat("HH:mm");
_lpagi = 0L;
_lsore = 0L;
_lpagidj = 0L;
_lsoredj = 0L;
break;

case 11:
this.state = 34;
if ((_jadwal.Get((Object)("pagi"))).equals((Object)("Libur")) && (_jadwal.Get((Object)("sore"))).equals((Object)("Libur"))) { 
this.state = 13;
}else {
this.state = 15;
}
break;

case 13:
this.state = 34;
mostCurrent._lbljamkerja.setText(BA.ObjectToCharSequence("-"));
break;

case 15:
this.state = 16;
break;

case 16:
this.state = 33;
if (_absen.Get((Object)("pagi")).equals((Object)("-"))==false) { 
this.state = 18;
}else {
this.state = 32;
}
break;

case 18:
this.state = 19;
_lpagi = DateTime.TimeParse(BA.ObjectToString(_absen.Get((Object)("pagi"))));
_lpagidj = DateTime.TimeParse(BA.ObjectToString(_jadwal.Get((Object)("pagi"))));
_lsoredj = DateTime.TimeParse(BA.ObjectToString(_jadwal.Get((Object)("sore"))));
break;

case 19:
this.state = 22;
// Start is the later of check-in and scheduled start: checking in at 07:45 for an 08:00 start
// counts from 08:00.
if (_lpagi<_lpagidj) { 
this.state = 21;
}
break;

case 21:
this.state = 22;
_lpagi = _lpagidj;
break;

case 22:
this.state = 27;
// A missing check-out ("-") uses the current time, so the label shows the time worked so far.
if (_absen.Get((Object)("sore")).equals((Object)("-"))) { 
this.state = 24;
}else {
this.state = 26;
}
break;

case 24:
this.state = 27;
_lsore = DateTime.getNow();
break;

case 26:
this.state = 27;
_lsore = DateTime.TimeParse(BA.ObjectToString(_absen.Get((Object)("sore"))));
break;

case 27:
this.state = 30;
// End is capped at the scheduled end: a 16:30 check-out on a 16:00 schedule counts to 16:00. With
// 08:10 and 15:40 on an 08:00 to 16:00 schedule the label reads 7 Jam 30 Menit.
if (_lsore>_lsoredj) { 
this.state = 29;
}
break;

case 29:
this.state = 30;
_lsore = _lsoredj;
break;

case 30:
this.state = 33;
_period = mostCurrent._dateutils._periodbetween(mostCurrent.activityBA,_lpagi,_lsore);
mostCurrent._lbljamkerja.setText(BA.ObjectToCharSequence(BA.NumberToString(_period.Hours)+" Jam "+BA.NumberToString(_period.Minutes)+" Menit"));
break;

case 32:
this.state = 33;
mostCurrent._lbljamkerja.setText(BA.ObjectToCharSequence("-"));
break;

case 33:
this.state = 34;
break;

case 34:
this.state = 35;
break;

case 35:
this.state = 36;
break;

case 36:
// The job is released on every path that made a request; the demo path returns before creating
// one.
this.state = -1;
_j._release();
break;

case 37:
this.state = 5;
_j = (httpjob) result[0];
break;

default:
break;
            }
        }
    }
}
/**
 * Starts the summary state machine.
 */
public static void  _getsummary() throws Exception{
ResumableSub_getSummary rsub = new ResumableSub_getSummary(null);
rsub.resume(processBA, null);
}
/**
 * Loads the summary layout into the scroll view, then makes two requests with one job: today's
 * summary feeds the daily pie and the month's total feeds the monthly pie. A failed or rejected
 * first request leaves the daily chart unset, but the monthly request still runs, and the job is
 * released once at the end.
 */
public static class ResumableSub_getSummary extends BA.ResumableSub {
public ResumableSub_getSummary(menu2 parent) {
this.parent = parent;
}
menu2 parent;
httpjob _j = null;
JSONParser _jp = null;
Map _root = null;
Map _sumtoday = null;
float _jk = 0f;
float _tl = 0f;
Map _summonth = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Loading lySummary binds the two pie chart fields before either request returns.
mostCurrent._svsummary.getPanel().LoadLayout("lySummary",mostCurrent.activityBA);
_j = new httpjob();
_j._initialize(processBA,"",menu2.getObject());
_j._download(mostCurrent._starter._ws_endpoint+"/summarytoday");
_j._getrequest().SetHeader("Cookie","hadirku_palu="+mostCurrent._starter._getparam("session_id")+"; Path=/; Domain=attendance.example;");
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 21;
return;

case 1:
this.state = 8;
if (_j._success) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_jp = new JSONParser();
_jp.Initialize(_j._getstring());
_root = new Map();
_root = _jp.NextObject();
break;

case 4:
this.state = 7;
if (_root.Get((Object)("status")).equals((Object)("1"))) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_sumtoday = new Map();
_sumtoday = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_root.Get((Object)("summarytoday"))));
// Worked hours and lateness become the two slices; with percent values on, 6 and 2 show as 75% and
// 25%.
_jk = (float)(BA.ObjectToNumber(_sumtoday.Get((Object)("jam_kerja"))));
_tl = (float)(BA.ObjectToNumber(_sumtoday.Get((Object)("telat"))));
mostCurrent._piechartdaily.setDrawHoleEnabled(true);
mostCurrent._piechartdaily.setHoleColorTransparent(true);
mostCurrent._piechartdaily.setUsePercentValues(true);
mostCurrent._piechartdaily.setTheLegendPosition(mostCurrent._piechartdaily.LP_RIGHT_OF_CHART_CENTER);
mostCurrent._piechartdaily.setTheLegendColor(Colors.Black);
mostCurrent._piechartdaily.setValueTextColor(Colors.White);
mostCurrent._piechartdaily.setCenterText("Daily Progress");
mostCurrent._piechartdaily.setDrawSliceText(false);
// Colours, legend texts and data values are given in the same order, so the first colour and
// legend belong to jam_kerja and the second to telat.
mostCurrent._piechartdaily.setPieColors(new int[]{Colors.RGB((int) (30),(int) (144),(int) (255)),Colors.RGB((int) (220),(int) (20),(int) (60))});
mostCurrent._piechartdaily.setLegendText(new String[]{"Jam Kerja","Telat"});
mostCurrent._piechartdaily.setChartData(new float[]{_jk,_tl});
mostCurrent._piechartdaily.setPieData((int) (2));
break;

case 7:
this.state = 8;
break;

case 8:
this.state = 9;
// The same job object is reused for the second request; the first response has already been read.
_j._download(mostCurrent._starter._ws_endpoint+"/summarymonth");
_j._getrequest().SetHeader("Cookie","hadirku_palu="+mostCurrent._starter._getparam("session_id")+"; Path=/; Domain=attendance.example;");
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 22;
return;

case 9:
this.state = 20;
if (_j._success) { 
this.state = 11;
}
break;

case 11:
this.state = 12;
_jp = new JSONParser();
_jp.Initialize(_j._getstring());
_root = new Map();
_root = _jp.NextObject();
break;

case 12:
this.state = 19;
if (_root.Get((Object)("status")).equals((Object)("1"))) { 
this.state = 14;
}
break;

case 14:
this.state = 15;
break;

case 15:
this.state = 18;
if (_root.Get((Object)("status")).equals((Object)("1"))) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
_summonth = new Map();
_summonth = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_root.Get((Object)("total"))));
_jk = (float)(BA.ObjectToNumber(_summonth.Get((Object)("jam_kerja"))));
_tl = (float)(BA.ObjectToNumber(_summonth.Get((Object)("telat"))));
mostCurrent._piechartmonth.setDrawHoleEnabled(true);
mostCurrent._piechartmonth.setHoleColorTransparent(true);
mostCurrent._piechartmonth.setUsePercentValues(true);
// The monthly legend position is taken from the daily chart's constant, the same value.
mostCurrent._piechartmonth.setTheLegendPosition(mostCurrent._piechartdaily.LP_RIGHT_OF_CHART_CENTER);
mostCurrent._piechartmonth.setTheLegendColor(Colors.Black);
mostCurrent._piechartmonth.setValueTextColor(Colors.White);
mostCurrent._piechartmonth.setCenterText("Monthly Progress");
mostCurrent._piechartmonth.setDrawSliceText(false);
mostCurrent._piechartmonth.setPieColors(new int[]{Colors.RGB((int) (30),(int) (144),(int) (255)),Colors.RGB((int) (220),(int) (20),(int) (60))});
mostCurrent._piechartmonth.setLegendText(new String[]{"Jam Kerja","Telat"});
mostCurrent._piechartmonth.setChartData(new float[]{_jk,_tl});
mostCurrent._piechartmonth.setPieData((int) (2));
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 20;
break;

case 20:
this.state = -1;
_j._release();
break;

case 21:
this.state = 1;
_j = (httpjob) result[0];
break;

case 22:
this.state = 9;
_j = (httpjob) result[0];
break;

default:
break;
            }
        }
    }
}
/**
 * Empty: each state machine receives jobdone through its own WaitFor, matched to its own job.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
/**
 * Gates the attendance screen. It asks for GPS to be on, requests fine location, goes straight to
 * the attendance screen in demo mode, and otherwise asks for confirmation; then it either opens
 * the screen directly when the starter bypasses verification or takes a 125 x 125 dip selfie and
 * opens it only when _faceverif returns true.
 */
public static class ResumableSub_tabMenu_MiddleButtonClick extends BA.ResumableSub {
public ResumableSub_tabMenu_MiddleButtonClick(menu2 parent) {
this.parent = parent;
}
menu2 parent;
int _h = 0;
String _permission = "";
boolean _result = false;
int _hasil = 0;
boolean _success = false;
B4XViewWrapper.B4XBitmapWrapper _bmp = null;
File.OutputStreamWrapper _out = null;
boolean _ihasil = false;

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
if (!mostCurrent._starter._gps.getGPSEnabled()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// After the message box the flow opens the location settings and returns in state 32, so the user
// presses the button again once GPS is on.
Common.MsgboxAsync(BA.ObjectToCharSequence("Silahkan aktifkan GPS pada ponsel anda."),BA.ObjectToCharSequence("GPS"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 32;
return;

case 4:
this.state = 5;
mostCurrent._starter._runtimepermissions.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
// Resumes in state 33 with the permission name and the granted flag; a denial shows a toast and
// ends the run.
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 33;
return;

case 5:
this.state = 8;
if (!_result) { 
this.state = 7;
}
break;

case 7:
this.state = 8;
mostCurrent._etoast._show("Permission","Gagal mendapatkan ijin menggunakan Location!",(int)(3));
return;

case 8:
this.state = 11;
if (_isdemo.equals("1")) { 
this.state = 10;
}
break;

case 10:
this.state = 11;
Common.StartActivity(processBA,(Object)(mostCurrent._presensi2.getObject()));
return;

case 11:
this.state = 12;
Common.Msgbox2Async(BA.ObjectToCharSequence("Verifikasi wajah untuk mengakses menu ini."),BA.ObjectToCharSequence("Presensi"),"Lanjutkan","Batal","",Common.LoadBitmapResize(Common.File.getDirAssets(),"fr.png",Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (50)),true),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 34;
return;

case 12:
this.state = 17;
// A response of -3 ends the run; any other response continues.
if (_hasil==-3) { 
this.state = 14;
}
break;

case 14:
this.state = 17;
return;

case 17:
this.state = 18;
break;

case 18:
this.state = 31;
if (!mostCurrent._starter._bypassverification) { 
this.state = 20;
}else {
this.state = 30;
}
break;

case 20:
this.state = 21;
// The starter takes the picture and raises image_available back to this class; state 35 reads the
// success flag and the bitmap.
mostCurrent._starter._takepicture(Common.DipToCurrent((int) (125)),Common.DipToCurrent((int) (125)),menu2.getObject());
Common.WaitFor("image_available", processBA, this, null);
this.state = 35;
return;

case 21:
this.state = 28;
if (_success) { 
this.state = 23;
}
break;

case 23:
this.state = 24;
_out = new File.OutputStreamWrapper();
_out = Common.File.OpenOutput(Common.File.getDirInternal(),"verif_temp.jpg",false);
// The selfie is saved as verif_temp.jpg at JPEG quality 80 because _faceverif reads its image from
// a file.
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (80),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
mostCurrent._eloader._show("Mohon tunggu, menganalisa wajah.");
_verifying = true;
// _faceverif starts right away and runs until its own request wait; this sub then waits for that
// wrapper's complete event and resumes in state 36 with the result.
Common.WaitFor("complete", processBA, this, (Object)(_faceverif("verif_temp.jpg","data:image/jpeg;base64,")));
this.state = 36;
return;

case 24:
this.state = 27;
if (_ihasil) { 
this.state = 26;
}
break;

case 26:
this.state = 27;
Common.StartActivity(processBA,(Object)(mostCurrent._presensi2.getObject()));
break;

case 27:
this.state = 28;
// Clean-up runs after any verification result: the temporary photo is deleted, the loader hidden
// and the flag cleared. A failed capture skips all of this and ends silently.
Common.File.Delete(Common.File.getDirInternal(),"verif_temp.jpg");
mostCurrent._eloader._hide();
_verifying = false;
break;

case 28:
this.state = 31;
break;

case 30:
this.state = 31;
Common.StartActivity(processBA,(Object)(mostCurrent._presensi2.getObject()));
break;

case 31:
this.state = -1;
break;

case 32:
this.state = 4;
_h = (Integer) result[0];
Common.StartActivity(processBA,(Object)(mostCurrent._starter._gps.getLocationSettingsIntent()));
return;

case 33:
this.state = 5;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 34:
this.state = 12;
_hasil = (Integer) result[0];
break;

case 35:
this.state = 21;
_success = (Boolean) result[0];
_bmp = (B4XViewWrapper.B4XBitmapWrapper) result[1];
break;

case 36:
this.state = 24;
_ihasil = (Boolean) result[0];
break;

default:
break;
            }
        }
    }
}
/**
 * Starts the middle-button state machine; each press creates a new, independent run.
 */
public static void  _tabmenu_middlebuttonclick() throws Exception{
ResumableSub_tabMenu_MiddleButtonClick rsub = new ResumableSub_tabMenu_MiddleButtonClick(null);
rsub.resume(processBA, null);
}
/**
 * Empty: image_available is consumed by the WaitFor in the middle-button flow.
 */
public static void  _image_available(boolean _success,B4XViewWrapper.B4XBitmapWrapper _bmp) throws Exception{
}
/**
 * Starts the tab state machine; activity_resume also calls it with 0 for the first tab.
 */
public static void  _tabmenu_tabclick(int _index) throws Exception{
ResumableSub_tabMenu_TabClick rsub = new ResumableSub_tabMenu_TabClick(null,_index);
rsub.resume(processBA, null);
}
/**
 * Switches the content panel to the chosen tab. Selecting the tab already shown does nothing. Each
 * branch hides the panel, clears it, loads the tab's layout and fades it in over 250 ms.
 * _currenttab changes only in state 70, so while the schedule request is pending the previous
 * index is still current.
 */
public static class ResumableSub_tabMenu_TabClick extends BA.ResumableSub {
public ResumableSub_tabMenu_TabClick(menu2 parent,int _index) {
this.parent = parent;
this._index = _index;
}
/**
 * limit51 and step51 drive the schedule loop, limit77 and step77 the activity loop; states 72/73
 * and 74/75 test and advance them.
 */
int limit51;
int limit77;
int step51;
int step77;
menu2 parent;
int _index;
B4XViewWrapper.B4XBitmapWrapper _img = null;
SQL.ResultSetWrapper _rset = null;
httpjob _j = null;
JSONParser _jp = null;
Map _root = null;
int _jml = 0;
Map _jadwal = null;
int _i = 0;
String _s = "";
Map _ja = null;
long _ltgl = 0L;
String _tgl = "";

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
this.state = 6;
if (_currenttab==_index) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
break;

case 7:
this.state = 70;
// Indexes outside 0 to 3 skip every branch but are still stored in _currenttab.
if (_index == 0) {
this.state = 9;
}else if (_index == 1) {
this.state = 31;
}else if (_index == 2) {
this.state = 49;
}else if (_index == 3) {
this.state = 63;
}
break;

case 9:
this.state = 10;
mostCurrent._pnlcontent.setVisible(false);
mostCurrent._pnlcontent.RemoveAllViews();
mostCurrent._pnlcontent.LoadLayout("menu_home",mostCurrent.activityBA);
mostCurrent._pnlcontent.SetVisibleAnimated((int) (250),true);
mostCurrent._lblnama.setText(BA.ObjectToCharSequence(mostCurrent._starter._getparam("nama")));
mostCurrent._lblnip.setText(BA.ObjectToCharSequence(mostCurrent._starter._getparam("nip")));
break;

case 10:
this.state = 15;
// A cached profil.jpg is shown at once; otherwise it is downloaded, which also caches it.
if (Common.File.Exists(Common.File.getDirInternal(),"profil.jpg")) { 
this.state = 12;
}else {
this.state = 14;
}
break;

case 12:
this.state = 15;
_img = new B4XViewWrapper.B4XBitmapWrapper();
_img = mostCurrent._xui.LoadBitmap(Common.File.getDirInternal(),"profil.jpg");
mostCurrent._imgprofilkecil.setBitmap((android.graphics.Bitmap)(_circlebitmap(_img,mostCurrent._imgprofilkecil.getWidth()).getObject()));
break;

case 14:
this.state = 15;
_downloadimgprofil();
break;

case 15:
this.state = 16;
// Both calls start their requests and return at their first wait, so the two requests and the menu
// building below do not wait for each other.
_getsimpleresume();
_getsummary();
// Row tags are the values _lstmenu_itemclick maps to screens: 5 kinerja, 1 histori, 2 pesan, 3
// penghasilan and 4 dash_admin; rows appear in the order added.
_addmenulistitem("kinerja.png","Kinerja Harian","Kinerja",BA.NumberToString(5));
_addmenulistitem("histori.png","Rekapitulasi","Histori",BA.NumberToString(1));
break;

case 16:
this.state = 25;
if (mostCurrent._starter._tableexists("pesan")) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
_rset = new SQL.ResultSetWrapper();
// Counts unread rows in the local pesan table; 3 unread rows give the badge icon and the text "3
// Broadcast".
_rset = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), mostCurrent._starter._database.ExecQuery("select id from pesan where read = 0"));
break;

case 19:
this.state = 24;
if (_rset.getRowCount()>0) { 
this.state = 21;
}else {
this.state = 23;
}
break;

case 21:
this.state = 24;
_addmenulistitem("mail_menu_badge.png",BA.NumberToString(_rset.getRowCount())+" Broadcast","News",BA.NumberToString(2));
break;

case 23:
this.state = 24;
_addmenulistitem("mail_menu.png","Broadcast","News",BA.NumberToString(2));
break;

case 24:
this.state = 25;
_rset.Close();
break;

case 25:
this.state = 26;
_addmenulistitem("pendapatan.png","Penghasilan","Laporan",BA.NumberToString(3));
break;

case 26:
this.state = 29;
// The admin row is added only when the stored isadmin parameter is exactly "1".
if ("1".equals(mostCurrent._starter._getparam("isadmin"))) { 
this.state = 28;
}
break;

case 28:
this.state = 29;
_addmenulistitem("dashboard.png","Dashboard","Admin",BA.NumberToString(4));
break;

case 29:
this.state = 70;
break;

case 31:
this.state = 32;
mostCurrent._pnlcontent.setVisible(false);
mostCurrent._pnlcontent.RemoveAllViews();
mostCurrent._pnlcontent.LoadLayout("menu_jadwal",mostCurrent.activityBA);
mostCurrent._lblaktifitas.setText(BA.ObjectToCharSequence("Jadwal kerja"));
mostCurrent._pnlcontent.SetVisibleAnimated((int) (250),true);
// The loader stays until state 43, which is reached on success and failure alike.
mostCurrent._eloader._show("Loading...");
_j = new httpjob();
_j._initialize(processBA,"",menu2.getObject());
_j._download(mostCurrent._starter._ws_endpoint+"/jadwalkerja");
_j._getrequest().SetHeader("Cookie","hadirku_palu="+mostCurrent._starter._getparam("session_id")+"; Path=/; Domain=attendance.example;");
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 71;
return;

case 32:
this.state = 43;
if (_j._success) { 
this.state = 34;
}
break;

case 34:
this.state = 35;
_jp = new JSONParser();
_jp.Initialize(_j._getstring());
_root = new Map();
_root = _jp.NextObject();
break;

case 35:
this.state = 42;
if (_root.Get((Object)("status")).equals((Object)("1"))) { 
this.state = 37;
}
break;

case 37:
this.state = 38;
_jml = (int)(BA.ObjectToNumber(_root.Get((Object)("jml_hari"))));
_jadwal = new Map();
_jadwal = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_root.Get((Object)("jadwal"))));
break;

case 38:
this.state = 41;
// Loops i from 1 to jml_hari inclusive; a count of 0 adds no rows. Days are looked up by the
// string form of i, so jml_hari 3 reads keys "1", "2" and "3".
this.step51 = 1;
this.limit51 = _jml;
_i = (int) (1) ;
this.state = 72;
break;

case 40:
this.state = 73;
_s = BA.NumberToString(_i);
_ja = new Map();
_ja = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_jadwal.Get((Object)(_s))));
// The date format is switched to parse the yyyy-MM-dd tgl field and then to the d MMM yyyy display
// pattern, which stays set for the process afterwards.
DateTime.setDateFormat("yyyy-MM-dd");
_ltgl = DateTime.DateParse(BA.ObjectToString(_ja.Get((Object)("tgl"))));
DateTime.setDateFormat("d MMM yyyy");
_tgl = DateTime.Date(_ltgl);
// Each row shows the morning-evening time range, the formatted date and the day name from the day
// index; the morning value doubles as the tag that picks the day-off layout.
_addscheduleitem(BA.ObjectToString(_ja.Get((Object)("pagi")))+"-"+BA.ObjectToString(_ja.Get((Object)("sore"))),_tgl,mostCurrent._starter._daynamefromindex((int)(BA.ObjectToNumber(_ja.Get((Object)("day"))))),BA.ObjectToString(_ja.Get((Object)("pagi"))));
break;

case 41:
this.state = 42;
break;

case 42:
this.state = 43;
break;

case 43:
this.state = 44;
_j._release();
mostCurrent._eloader._hide();
break;

case 44:
this.state = 47;
// This informational toast depends only on demo mode, not on whether any rows were added.
if ("1".equals(mostCurrent._starter._getparam("isdemo"))) { 
this.state = 46;
}
break;

case 46:
this.state = 47;
mostCurrent._etoast._show("Info","Tidak ada jadwal.",(int)(1));
break;

case 47:
this.state = 70;
break;

case 49:
this.state = 50;
mostCurrent._pnlcontent.setVisible(false);
mostCurrent._pnlcontent.RemoveAllViews();
mostCurrent._pnlcontent.LoadLayout("menu_aktifitas",mostCurrent.activityBA);
mostCurrent._lblaktifitas.setText(BA.ObjectToCharSequence("Aktifitas hari ini"));
mostCurrent._pnlcontent.SetVisibleAnimated((int) (250),true);
DateTime.setDateFormat("yyyy-MM-dd");
_rset = new SQL.ResultSetWrapper();
// Today's date is formatted as yyyy-MM-dd to match the tgl column; rows come latest time first.
_rset = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), mostCurrent._starter._database.ExecQuery2("select * from aktifitas where tgl = ? order by jam desc",new String[]{DateTime.Date(DateTime.getNow())}));
// Position 0 points at the first row before the loop reads it.
_rset.setPosition((int) (0));
break;

case 50:
this.state = 57;
if (_rset.getRowCount()>0) { 
this.state = 52;
}
break;

case 52:
this.state = 53;
break;

case 53:
this.state = 56;
this.step77 = 1;
// Runs i from 0 to row count minus one, calling NextRow after each item: two rows give limit77 = 1
// and i = 0, 1. An empty result skips the loop.
this.limit77 = (int) (_rset.getRowCount()-1);
_i = (int) (0) ;
this.state = 74;
break;

case 55:
this.state = 75;
_addactivityitem("jadwal.png",_rset.GetString("jam"),_rset.GetString("act"),"");
_rset.NextRow();
break;

case 56:
this.state = 57;
break;

case 57:
this.state = 58;
_rset.Close();
break;

case 58:
this.state = 61;
if ("1".equals(mostCurrent._starter._getparam("isdemo"))) { 
this.state = 60;
}
break;

case 60:
this.state = 61;
mostCurrent._etoast._show("Info","Tidak ada aktifitas.",(int)(1));
break;

case 61:
this.state = 70;
break;

case 63:
this.state = 64;
mostCurrent._pnlcontent.setVisible(false);
mostCurrent._pnlcontent.RemoveAllViews();
mostCurrent._pnlcontent.LoadLayout("menu_akun",mostCurrent.activityBA);
mostCurrent._pnlcontent.SetVisibleAnimated((int) (250),true);
break;

case 64:
this.state = 69;
if (Common.File.Exists(Common.File.getDirInternal(),"profil.jpg")) { 
this.state = 66;
}else {
this.state = 68;
}
break;

case 66:
this.state = 69;
// The cached profile picture fills the account image with aspect kept; without it the image view
// is hidden.
mostCurrent._imgakun.setBitmap(Common.LoadBitmapResize(Common.File.getDirInternal(),"profil.jpg",mostCurrent._imgakun.getWidth(),mostCurrent._imgakun.getHeight(),true).getObject());
break;

case 68:
this.state = 69;
mostCurrent._imgakun.setVisible(false);
break;

case 69:
this.state = 70;
// Each account row shows the stored value on the first line and its caption on the second, both
// single-line and cut with an ellipsis.
mostCurrent._lvakun.getTwoLinesLayout().Label.setSingleLine(true);
mostCurrent._lvakun.getTwoLinesLayout().Label.setEllipsize("END");
mostCurrent._lvakun.getTwoLinesLayout().Label.setTextColor(Colors.DarkGray);
mostCurrent._lvakun.getTwoLinesLayout().SecondLabel.setSingleLine(true);
mostCurrent._lvakun.getTwoLinesLayout().SecondLabel.setEllipsize("END");
mostCurrent._lvakun.getTwoLinesLayout().SecondLabel.setTextColor(Colors.LightGray);
mostCurrent._lvakun.AddTwoLines(BA.ObjectToCharSequence(mostCurrent._starter._getparam("nama")),BA.ObjectToCharSequence("Nama"));
mostCurrent._lvakun.AddTwoLines(BA.ObjectToCharSequence(mostCurrent._starter._getparam("nip")),BA.ObjectToCharSequence("NIP"));
mostCurrent._lvakun.AddTwoLines(BA.ObjectToCharSequence(mostCurrent._starter._getparam("jabatan")),BA.ObjectToCharSequence("Jabatan"));
mostCurrent._lvakun.AddTwoLines(BA.ObjectToCharSequence(mostCurrent._starter._getparam("areanama")),BA.ObjectToCharSequence("Area Kerja"));
break;

case 70:
this.state = -1;
// Recording the index here, after the branch has finished, makes later clicks on the same tab do
// nothing.
_currenttab = _index;
break;

case 71:
this.state = 32;
_j = (httpjob) result[0];
break;

case 72:
this.state = 41;
if ((this.step51 > 0 && _i <= this.limit51) || (this.step51 < 0 && _i >= this.limit51)) this.state = 40;
break;

case 73:
this.state = 72;
_i = ((int)(0 + _i + step51));
break;

case 74:
this.state = 56;
if ((this.step77 > 0 && _i <= this.limit77) || (this.step77 < 0 && _i >= this.limit77)) this.state = 55;
break;

case 75:
this.state = 74;
_i = ((int)(0 + _i + step77));
break;

default:
break;
            }
        }
    }
}
/**
 * On API 21 and later lets the window draw under the system bars, makes the status bar
 * transparent, clears the system UI flags and grows the activity by the status bar height. Older
 * versions are left unchanged.
 */
public static String  _setupstatusbar() throws Exception{
JavaObject _jo = null;
JavaObject _window = null;
ScreenComponentSize _cs = null;
new Phone();
if (Phone.getSdkVersion()>=21) { 
_jo = new JavaObject();
_window = new JavaObject();
_window = _jo.InitializeContext(processBA).RunMethodJO("getWindow",(Object[])(Common.Null));
_window.RunMethod("addFlags",new Object[]{Bit.Or(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)});
// 16777215 is 0x00FFFFFF: white with zero alpha, so the status bar itself is fully transparent.
_window.RunMethod("setStatusBarColor",new Object[]{(Object)(16777215)});
_setlightstatusbar(false);
_cs = new ScreenComponentSize();
mostCurrent._activity.setHeight((int) (mostCurrent._activity.getHeight()+_cs.StatusBarHeight()));
 };
return "";
}
/**
 * true adds the light status bar flag to the current system UI flags; false sets the flags to 0,
 * clearing every system UI flag, not only the light one.
 */
public static String  _setlightstatusbar(boolean _enable) throws Exception{
JavaObject _jo = null;
JavaObject _window = null;
JavaObject _view = null;
_jo = new JavaObject();
_window = new JavaObject();
_window = _jo.InitializeContext(processBA).RunMethodJO("getWindow",(Object[])(Common.Null));
_view = new JavaObject();
_view = _window.RunMethodJO("getDecorView",(Object[])(Common.Null));
if (_enable) { 
_view.RunMethod("setSystemUiVisibility",new Object[]{(Object)(Bit.Or(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,(int)(BA.ObjectToNumber(_view.RunMethod("getSystemUiVisibility",(Object[])(Common.Null))))))});
 }else {
_view.RunMethod("setSystemUiVisibility",new Object[]{(Object)(0)});
 };
return "";
}
/**
 * Creates fresh empty wrappers for the view and helper fields of the current instance; it runs
 * through the globals event before activity_create, whose layout loads bind them.
 */
public static String  _globals() throws Exception{
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._pnlcontent = new PanelWrapper();
mostCurrent._imgprofilkecil = new ImageViewWrapper();
mostCurrent._lblnama = new LabelWrapper();
mostCurrent._lblnip = new LabelWrapper();
mostCurrent._lstmenu = new customlistview();
mostCurrent._imgmnuicon = new ImageViewWrapper();
mostCurrent._lblmenujudul = new LabelWrapper();
mostCurrent._lblmenudesk = new LabelWrapper();
mostCurrent._eloader = new eloader();
mostCurrent._etoast = new etoast();
mostCurrent._lbldjwlkanin = new LabelWrapper();
mostCurrent._lblcheckin = new LabelWrapper();
mostCurrent._lbldjwlkanout = new LabelWrapper();
mostCurrent._lblcheckout = new LabelWrapper();
mostCurrent._lbljamkerja = new LabelWrapper();
mostCurrent._tabmenu = new as_tabmenuadvanced();
mostCurrent._lstaktifitas = new customlistview();
mostCurrent._imgmnuiconact = new ImageViewWrapper();
mostCurrent._lblactkecil = new LabelWrapper();
mostCurrent._lblactbesar = new LabelWrapper();
mostCurrent._svsummary = new ScrollViewWrapper();
mostCurrent._piechartdaily = new pieChartWrapper();
mostCurrent._piechartmonth = new pieChartWrapper();
mostCurrent._lblaktifitas = new LabelWrapper();
mostCurrent._lbljadwaljam = new LabelWrapper();
mostCurrent._imgakun = new ImageViewWrapper();
mostCurrent._lvakun = new ListViewWrapper();
return "";
}
/**
 * Maps the row value set by _addmenulistitem to an activity: 1 histori, 2 pesan, 3 penghasilan, 4
 * dash_admin, 5 kinerja. The value is converted to a number, so the tag "3" opens penghasilan; any
 * other value does nothing.
 */
public static String  _lstmenu_itemclick(int _position,Object _value) throws Exception{
if (1==BA.ObjectToNumber(_value)) { 
Common.StartActivity(processBA,(Object)(mostCurrent._histori.getObject()));}
else 
{ 
if (2==BA.ObjectToNumber(_value)) { 
Common.StartActivity(processBA,(Object)(mostCurrent._pesan.getObject()));}
else 
{ 
if (3==BA.ObjectToNumber(_value)) { 
Common.StartActivity(processBA,(Object)(mostCurrent._penghasilan.getObject()));}
else 
{ 
if (4==BA.ObjectToNumber(_value)) { 
Common.StartActivity(processBA,(Object)(mostCurrent._dash_admin.getObject()));}
else 
{ 
if (5==BA.ObjectToNumber(_value)) { 
Common.StartActivity(processBA,(Object)(mostCurrent._kinerja.getObject()));}}}}}
;
return "";
}
/**
 * Default values for the process-wide fields: no pending login redirect, no verification running,
 * no tab shown and an empty demo flag until activity_create reads it.
 */
public static String  _process_globals() throws Exception{
_verifying = false;
_gotologin = false;
_period = new dateutils._period();
_currenttab = (int) (-1);
_isdemo = "";
return "";
}
/**
 * Empty: msgbox_result is consumed by the WaitFor calls in the resume and middle-button flows.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Empty: complete is consumed by the WaitFor on the wrapper returned from _faceverif.
 */
public static void  _complete(boolean _hasil) throws Exception{
}
/**
 * Empty: activity_permissionresult is consumed by the WaitFor in the middle-button flow.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
}
