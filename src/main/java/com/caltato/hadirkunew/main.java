/*
 * Starts the app process and decides where a launch goes. onCreate builds the process-wide BA
 * once, then waits until the layout has a real width before it builds the activity's BA, runs
 * every module's process globals and raises activity_create. _activity_create runs a resumable sub
 * that waits on starter in order: the session check, then the area list, then the operator list.
 * Each WaitFor sets the state that its completion resumes in.
 */
package com.caltato.hadirkunew;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;

/**
 * The launcher. It checks the stored session with the server, then opens menu2 (after loading the
 * office and operator lists and arming the reminder alarm), login, or shows the connection toast.
 */
public class main extends Activity {
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// processBA outlives a recreated activity in the same process, so only the first onCreate
		// builds it and loads the subs.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.caltato.hadirkunew", "com.caltato.hadirkunew.main");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Drops the reference to the previous activity's BA. afterFirstLayout sets the new one
		// once the layout is measured.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// The layout wait is posted here only when startFromActivity returns true.
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}

	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// A width of 0 means the first layout pass has not happened yet, so the wait retries
			// every 5 ms until it has.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

	private void afterFirstLayout() {
		// If a later onCreate has replaced mostCurrent, this older instance does nothing.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.caltato.hadirkunew", "com.caltato.hadirkunew.main");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		initializeProcessGlobals();
		_etoast = new etoast();
		BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
		// isFirst is true only for the first creation in the process; it is set to false right
		// after the event is raised.
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}

	public static Class<?> getObject() {
		return main.class;
	}

	/** Runs every module's process globals, once per process. */
	public static void initializeProcessGlobals() {
		// The second and later calls return at once, so recreating the activity never resets the
		// modules' globals.
		if (processGlobalsRun)
			return;
		processGlobalsRun = true;
		try {
			starter._process_globals();
			menu2._process_globals();
			presensi2._process_globals();
			sched._process_globals();
			startupreceiver._process_globals();
			firebasemessaging._process_globals();
			httputils2service._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Decodes nothing: gives the setting named by the key (a system property), else the bytes as they are. */
	public static String decodeString(byte[] data, int key) {
		return System.getProperty(String.valueOf(key), new String(data));
	}

	public etoast _etoast = null;

	public static void _activity_create(boolean _firsttime) throws Exception {
		// No parent is passed; the sub reaches the activity only through the statics mostCurrent
		// and processBA.
		ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null);
		rsub.resume(processBA, null);
	}

	public static class ResumableSub_Activity_Create extends BA.ResumableSub {
		public ResumableSub_Activity_Create(main parent) {
			this.parent = parent;
		}
		main parent;
		int _hasil = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				// State 0 starts, states 1 to 3 each handle one completed wait, and -1 ends. The
				// loop lets a state that sets -1 and breaks return on the next pass.
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						mostCurrent._etoast._initialize(mostCurrent.activityBA, mostCurrent._activity);
						starter._cekdbversion();
						Common.WaitFor("complete", processBA, this, starter._checksession());
						return;

					case 1:
						_hasil = (Integer) result[0];
						// 2 = a valid session, 1 = the server refused it, 0 = no answer.
						if (_hasil == 2) {
							this.state = 2;
							Common.WaitFor("complete", processBA, this, starter._getarealist());
							return;
						}
						// Both other results end the sub. A result of 1 opens login and finishes
						// this activity; any other value (0) shows the connection toast and leaves
						// the launcher open.
						this.state = -1;
						if (_hasil == 1) {
							Common.StartActivity(processBA, "login");
							mostCurrent._activity.Finish();
						} else {
							mostCurrent._etoast._show("Gagal", "Koneksi gagal, silahkan coba lagi", 3);
						}
						break;

					case 2:
						this.state = 3;
						Common.WaitFor("complete", processBA, this, starter._getoperlist());
						return;

					case 3:
						this.state = -1;
						// The schedule is armed only after both lists have loaded; then menu2
						// opens and the launcher finishes.
						starter._setschedule();
						Common.StartActivity(processBA, menu2.getObject());
						mostCurrent._activity.Finish();
						break;
				}
			}
		}
	}
}
