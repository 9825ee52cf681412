/*
 * Receives a broadcast and sets the alarm that later starts the sched receiver. onReceive builds
 * this class's own static processBA once per process and raises receiver_receive, which calls
 * _schedule_notifications. That method chooses the time with the same branches as sched's copy, so
 * both receivers pick the same next alarm for the same moment. The class opens no database and
 * sends no notification, and its process globals are empty.
 */
package com.caltato.hadirkunew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;

import b4a.example.dateutils;

public class startupreceiver extends BroadcastReceiver {

	static startupreceiver mostCurrent;
	public static BA processBA;
	/**
	 * Static, so it is true only for the first broadcast this process handles; it reaches
	 * receiver_receive as _firstrun.
	 */
	private static boolean firstTime = true;
	private ReceiverHelper receiver;
	public Common __c = null;
	public ReceiverHelper _receiverhelper = null;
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
	public presensi2 _presensi2 = null;
	public reg1 _reg1 = null;
	public reg2 _reg2 = null;
	public reg3 _reg3 = null;
	public sched _sched = null;
	public xuiviewsutils _xuiviewsutils = null;
	public base64encodedecodeimage _base64encodedecodeimage = null;
	public b4a.example.b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;
	 public static Class<?> getObject() {
		return startupreceiver.class;
	}

@Override
	public void onReceive(Context context, Intent intent) {
		mostCurrent = this;
		// Built only once per process; it is a separate context from the one sched creates.
		if (processBA == null) {
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "com.caltato.hadirkunew.startupreceiver");
			if (BA.isShellModeRuntimeCheck(processBA)) 
				processBA.raiseEvent2(null, true, "SHELL", false);
			try {
				// Process globals are set up by calling main's static initializeProcessGlobals
				// through reflection; a failure is rethrown unchecked and ends the broadcast.
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Loads this class's subs so the raiseEvent call below can find "receiver_receive" by
            // name.
            processBA.loadHtSubs(getClass());
		}
		receiver = new ReceiverHelper(this);
		if (BA.isShellModeRuntimeCheck(processBA)) 
			processBA.raiseEvent2(null, true, "CREATE", true, "com.caltato.hadirkunew.startupreceiver", processBA, receiver, anywheresoftware.b4a.keywords.Common.Density);
		processBA.setActivityPaused(false);
		BA.LogInfo("*** Receiver (startupreceiver) Receive " + (firstTime ? "(first time)" : "") + " ***");
		IntentWrapper iw = new IntentWrapper();
		iw.setObject(intent);
		// firstTime is cleared only after the event has returned, so the log line and _firstrun
		// agree.
		processBA.raiseEvent(null, "receiver_receive", firstTime, iw);
		firstTime = false;
	}

/**
 * There are no process globals to create here.
 */
public static String _process_globals() throws Exception{
return "";
}
/**
 * Sets the sched alarm on every broadcast it receives, whatever _firstrun or the intent holds.
 */
public static String  _receiver_receive(boolean _firstrun,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("314876673","startup receiver running",0);
 // alarms do not survive a reboot, so schedule the next one again
_schedule_notifications();
return "";
}
/**
 * Always targets the receiver named "sched" and registers it through this class's processBA. Any
 * weekday and hour matches exactly one branch, so exactly one alarm is set. For example, a run at
 * 20:00 on Sunday takes the last branch and sets Monday 7:00.
 */
public static String  _schedule_notifications() throws Exception{
int _weekday = 0;
int _hour = 0;
String _nextday = "";
anywheresoftware.b4a.keywords.Common.LogImpl("314942209","init schedule notification from startup receiver",0);
// Must be set before DateTime.Date and DateTimeParse below, which write and read the next day's
// date in this format.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
 // weekday: 1 = Sunday ... 7 = Saturday
_weekday = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_hour = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 // Monday to Friday
if ((_weekday>=2 && _weekday<=6)) { 
// A run at 5:30 on Monday gives 7:00 today, because TimeParse uses today's date.
if (_hour<=6) { 
anywheresoftware.b4a.keywords.Common.LogImpl("314942219","work day set pagi ",0);
// The final True is the during-sleep flag, so the alarm is meant to fire even while the device
// sleeps.
anywheresoftware.b4a.keywords.Common.StartReceiverAt(processBA,"sched",anywheresoftware.b4a.keywords.Common.DateTime.TimeParse("7:00:00"),anywheresoftware.b4a.keywords.Common.True);
 }else if(_hour>=7 && _hour<16 && _weekday>=2 && _weekday<=5) { 
anywheresoftware.b4a.keywords.Common.LogImpl("314942225","work day set sore selasa - kamis",0);
anywheresoftware.b4a.keywords.Common.StartReceiverAt(processBA,"sched",anywheresoftware.b4a.keywords.Common.DateTime.TimeParse("16:00:00"),anywheresoftware.b4a.keywords.Common.True);
 }else if(_hour>=7 && anywheresoftware.b4a.keywords.Common.DateTime.getNow()<anywheresoftware.b4a.keywords.Common.DateTime.TimeParse("16:30:00") && _weekday==6) { 
anywheresoftware.b4a.keywords.Common.LogImpl("314942228","work day set sore jumat",0);
anywheresoftware.b4a.keywords.Common.StartReceiverAt(processBA,"sched",anywheresoftware.b4a.keywords.Common.DateTime.TimeParse("16:30:00"),anywheresoftware.b4a.keywords.Common.True);
 }else if(_hour>=16 && _weekday>=2 && _weekday<=5) { 
anywheresoftware.b4a.keywords.Common.LogImpl("314942231","work day set tomorrow",0);
// Going through a date string keeps only the day: a run at 18:00 on Thursday gives Friday's date
// and an alarm at Friday 7:00.
_nextday = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+1*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
anywheresoftware.b4a.keywords.Common.StartReceiverAt(processBA,"sched",anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_nextday,"7:00:00"),anywheresoftware.b4a.keywords.Common.True);
 }else if(_hour>=16 && _weekday==6) { 
anywheresoftware.b4a.keywords.Common.LogImpl("314942235","jumat set senin",0);
// After 16:30 on Friday, three days ahead gives Monday 7:00.
_nextday = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+3*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
anywheresoftware.b4a.keywords.Common.StartReceiverAt(processBA,"sched",anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_nextday,"7:00:00"),anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_weekday==7) { 
anywheresoftware.b4a.keywords.Common.LogImpl("314942240","sabtu set senin",0);
// Saturday plus two days gives Monday 7:00.
_nextday = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+2*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
anywheresoftware.b4a.keywords.Common.StartReceiverAt(processBA,"sched",anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_nextday,"7:00:00"),anywheresoftware.b4a.keywords.Common.True);
 }else if(_weekday==1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("314942244","minggu set senin",0);
// Sunday plus one day gives Monday 7:00.
_nextday = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+1*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
anywheresoftware.b4a.keywords.Common.StartReceiverAt(processBA,"sched",anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_nextday,"7:00:00"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}
