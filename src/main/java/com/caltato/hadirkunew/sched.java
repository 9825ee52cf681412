/*
 * Runs as a broadcast receiver that an alarm wakes. On each broadcast it reopens main.db, sets the
 * next alarm for itself, then sends at most one greeting notification chosen by the current
 * weekday and hour, addressed with the stored "nama" parameter. onReceive builds the shared
 * processBA once per process and raises receiver_receive, which calls _schedule_notifications,
 * _getparam and _sendnotification in that order. The static sql connection and notificationIcon
 * are shared by these methods and start empty in _process_globals. Alarms land at 7:00 and 16:00
 * Monday to Thursday and at 7:00 and 16:30 on Friday; after the last slot, or on a weekend, the
 * next is 7:00 of the following work day.
 */
package com.caltato.hadirkunew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class sched extends BroadcastReceiver {

	/**
	 * Shared by _receiver_receive and _getparam; each broadcast closes the previous connection and
	 * opens a new one before _getparam runs.
	 */
	public static SQL sql;
	/**
	 * Holds an empty wrapper until a broadcast replaces it with the 24 dip asset icon, which
	 * _sendnotification then attaches.
	 */
	public static CanvasWrapper.BitmapWrapper notificationIcon;
	static sched mostCurrent;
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
	public startupreceiver _startupreceiver = null;
	public xuiviewsutils _xuiviewsutils = null;
	public base64encodedecodeimage _base64encodedecodeimage = null;
	public b4a.example.b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;
	 public static Class<?> getObject() {
		return sched.class;
	}

@Override
	public void onReceive(Context context, Intent intent) {
		mostCurrent = this;
		// processBA is static and outlives a single broadcast, so the runtime context, process
		// globals and sub table are built only when the process handles its first broadcast.
		if (processBA == null) {
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "com.caltato.hadirkunew.sched");
			if (BA.isShellModeRuntimeCheck(processBA)) 
				processBA.raiseEvent2(null, true, "SHELL", false);
			try {
				// Process globals are set up by calling main's static initializeProcessGlobals
				// through reflection; any failure is rethrown unchecked and ends the broadcast.
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Loads this class's subs, which the raiseEvent call below looks up by the name
            // "receiver_receive".
            processBA.loadHtSubs(getClass());
		}
		receiver = new ReceiverHelper(this);
		if (BA.isShellModeRuntimeCheck(processBA)) 
			processBA.raiseEvent2(null, true, "CREATE", true, "com.caltato.hadirkunew.sched", processBA, receiver, anywheresoftware.b4a.keywords.Common.Density);
		processBA.setActivityPaused(false);
		BA.LogInfo("*** Receiver (sched) Receive " + (firstTime ? "(first time)" : "") + " ***");
		IntentWrapper iw = new IntentWrapper();
		iw.setObject(intent);
		// The Intent is wrapped so the sub gets an IntentWrapper; firstTime is cleared only after
		// the event has returned.
		processBA.raiseEvent(null, "receiver_receive", firstTime, iw);
		firstTime = false;
	}

/**
 * Leaves both wrappers uninitialized, so on the first broadcast IsInitialized is false and no
 * Close is attempted.
 */
public static String _process_globals() throws Exception{
notificationIcon = new CanvasWrapper.BitmapWrapper();
sql = new SQL();
return "";
}
public static String  _receiver_receive(boolean _firstrun,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
int _weekday = 0;
int _hour = 0;
String _nama = "";
// main.db is opened again on every broadcast, after the last broadcast's connection is closed, and
// True creates the file if it is missing. The param table must already exist, or _getparam fails.
if (sql.IsInitialized()) sql.Close();
sql.Initialize(File.getDirInternal(),"main.db",anywheresoftware.b4a.keywords.Common.True);
// The icon is resized to 24 by 24 dip with its aspect ratio kept, and is reloaded on every
// broadcast.
notificationIcon = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"single-icon.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.True);
 // weekday: 1 = Sunday ... 7 = Saturday
_weekday = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_hour = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// Set before _schedule_notifications, which formats dates to strings and parses them back with
// this format.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
 // reschedule the next alarm before notifying
_schedule_notifications();
// A missing "nama" key is inserted with an empty value by _getparam, so the greeting then ends
// with just the salutation and a space.
_nama = _getparam("nama");
// Only the first matching branch notifies: at 7:15 on a Wednesday (weekday 4) the first branch
// sends the morning text; at 12:30 on any day, weekends included, the second sends the midday
// text; at 16:05 the third branch matches on Tuesday (3) and the fourth on Friday (6).
if (_hour>=6 && _hour<=7 && _weekday>=2 && _weekday<=6) { 
_sendnotification("Selamat Pagi "+_nama,"Hi, yuk waktunya absen pagi.");
 }else if(_hour>=12 && _hour<14) { 
_sendnotification("Selamat Siang "+_nama,"Hi, jangan lupa absen siang.");
 }else if(_hour>=16 && _hour<18 && _weekday>=2 && _weekday<=5) { 
_sendnotification("Selamat Sore "+_nama,"Hi, jangan lupa absen sore ya.");
 }else if(_hour>=16 && _hour<18 && _weekday==6) { 
_sendnotification("Selamat Sore "+_nama,"Hi, jangan lupa absen sore ya.");
 }else {
// Outside these windows only a log line is written; the next alarm has already been set above.
anywheresoftware.b4a.keywords.Common.LogImpl("314549016","not notif/notif triggered",0);
 };
return "";
}
/**
 * Registers the sched receiver for the next alarm time. Every combination of weekday and hour
 * falls into exactly one branch, so each call sets one alarm.
 */
public static String  _schedule_notifications() throws Exception{
int _weekday = 0;
int _hour = 0;
String _nextday = "";
anywheresoftware.b4a.keywords.Common.LogImpl("314680065","init schedule notification from sched receiver",0);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
 // weekday: 1 = Sunday ... 7 = Saturday
_weekday = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_hour = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 // Monday to Friday
if ((_weekday>=2 && _weekday<=6)) { 
// Before 7:00 on a work day, TimeParse gives 7:00 of today, so the alarm fires later the same
// morning.
if (_hour<=6) { 
anywheresoftware.b4a.keywords.Common.LogImpl("314680075","work day set pagi ",0);
// The final True is the during-sleep flag, so the alarm is meant to fire even while the device
// sleeps.
anywheresoftware.b4a.keywords.Common.StartReceiverAt(processBA,"sched",anywheresoftware.b4a.keywords.Common.DateTime.TimeParse("7:00:00"),anywheresoftware.b4a.keywords.Common.True);
 }else if(_hour>=7 && _hour<16 && _weekday>=2 && _weekday<=5) { 
anywheresoftware.b4a.keywords.Common.LogImpl("314680081","work day set sore selasa - kamis",0);
anywheresoftware.b4a.keywords.Common.StartReceiverAt(processBA,"sched",anywheresoftware.b4a.keywords.Common.DateTime.TimeParse("16:00:00"),anywheresoftware.b4a.keywords.Common.True);
 }else if(_hour>=7 && anywheresoftware.b4a.keywords.Common.DateTime.getNow()<anywheresoftware.b4a.keywords.Common.DateTime.TimeParse("16:30:00") && _weekday==6) { 
anywheresoftware.b4a.keywords.Common.LogImpl("314680084","work day set sore jumat",0);
anywheresoftware.b4a.keywords.Common.StartReceiverAt(processBA,"sched",anywheresoftware.b4a.keywords.Common.DateTime.TimeParse("16:30:00"),anywheresoftware.b4a.keywords.Common.True);
 }else if(_hour>=16 && _weekday>=2 && _weekday<=5) { 
anywheresoftware.b4a.keywords.Common.LogImpl("314680087","work day set tomorrow",0);
// Formatting the date as a dd/MM/yyyy string and parsing it back with 7:00:00 drops the current
// time of day: at 16:00 on Tuesday this yields Wednesday's date and an alarm at Wednesday 7:00.
_nextday = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+1*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
anywheresoftware.b4a.keywords.Common.StartReceiverAt(processBA,"sched",anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_nextday,"7:00:00"),anywheresoftware.b4a.keywords.Common.True);
 }else if(_hour>=16 && _weekday==6) { 
anywheresoftware.b4a.keywords.Common.LogImpl("314680091","jumat set senin",0);
// Friday plus three days is Monday.
_nextday = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+3*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
anywheresoftware.b4a.keywords.Common.StartReceiverAt(processBA,"sched",anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_nextday,"7:00:00"),anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_weekday==7) { 
anywheresoftware.b4a.keywords.Common.LogImpl("314680096","sabtu set senin",0);
// Saturday plus two days is Monday.
_nextday = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+2*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
anywheresoftware.b4a.keywords.Common.StartReceiverAt(processBA,"sched",anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_nextday,"7:00:00"),anywheresoftware.b4a.keywords.Common.True);
 }else if(_weekday==1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("314680100","minggu set senin",0);
// Sunday plus one day is Monday.
_nextday = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+1*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
anywheresoftware.b4a.keywords.Common.StartReceiverAt(processBA,"sched",anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_nextday,"7:00:00"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Looks up one parameter value by key. The count comes back as a string and is parsed through
 * Double, so "1" becomes 1. With several rows for one key, the single-result query returns just
 * one of them. An absent key is inserted as a (key, value) row, so param must have exactly two
 * columns in that order.
 */
public static String  _getparam(String _key) throws Exception{
String _param = "";
int _numrec = 0;
_numrec = (int)(Double.parseDouble(sql.ExecQuerySingleResult2("select count(value) from param where key = ?",new String[]{_key})));
if (_numrec>0) { 
_param = sql.ExecQuerySingleResult2("select value from param where key = ?",new String[]{_key});
 }else {
 // missing keys are created with an empty value
sql.ExecNonQuery2("insert into param values (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_key,_param}));
 };
return _param;
}
/**
 * Relies on notificationIcon having been loaded in _receiver_receive. The builder uses the
 * "default" channel id, the app label, "HIGH", the icon and auto-cancel, and targets main's class
 * with the title and the tag "tag".
 */
public static String  _sendnotification(String _title,String _body) throws Exception{
nb6 _nb2 = null;
_nb2 = new nb6();
_nb2._initialize(processBA,"default",B4AApplication.getLabelName(),"HIGH").setIcon(notificationIcon).setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
// The CharSequence appends an empty string on a red background, so it holds no characters.
_nb2.SetContent(_title,new anywheresoftware.b4a.objects.CSBuilder().Initialize().BackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence("")).PopAll().getObject(),_body);
// The same number 1 is passed to Notify on every call.
_nb2._settarget(_title,"","tag",main.getObject()).Notify((int) (1));
return "";
}
}
