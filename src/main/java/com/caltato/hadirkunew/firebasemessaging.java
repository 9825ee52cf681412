/*
 * Receives Firebase Cloud Messaging broadcasts, shows each arriving message as a notification and
 * saves it to a local SQLite table. onReceive builds the shared process BA once and then raises
 * receiver_receive. On the first receive that handler initializes the messaging wrapper. On every
 * receive it reopens main.db and passes the intent to the wrapper, which raises fm_messagearrived
 * for a message. The wrapper and the database are static, so they are shared across receives.
 * _subscribetotopics runs a resumable routine that subscribes to a topic and polls each second for
 * a token.
 */
package com.caltato.hadirkunew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;
import anywheresoftware.b4a.sql.SQL;

public class firebasemessaging extends BroadcastReceiver {

	// Subscribes to the broadcast topic, then waits until a token is available.
	public static class ResumableSub_SubscribeToTopics extends BA.ResumableSub {

		public ResumableSub_SubscribeToTopics(com.caltato.hadirkunew.firebasemessaging parent) {
			this.parent = parent;
		}
		com.caltato.hadirkunew.firebasemessaging parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			// The routine is a state machine. Each case sets the next state and either breaks to
			// loop again or returns to suspend; state -1 ends it.
			while (true) {
				switch (state) {
					case -1:
					return;

					case 0:
						this.state = 1;
						_firebasemessage.SubscribeToTopic("hadirkubroadcast");
						break;

					case 1:
						this.state = 4;
						// An empty token sends control to the wait in case 3; any other token goes
						// to case 4, which finishes.
						if (_firebasemessage.getToken().equals("")) {
							this.state = 3;
						}
						break;

					case 3:
						this.state = 1;
						Common.LogImpl("37208964","waiting",0);
						// Sleep resumes this object after 1000 ms. State 5 is set before
						// returning, so the resumed call lands in case 5, which goes back to the
						// token check in case 1.
						Common.Sleep(processBA,this,1000);
						this.state = 5;
						return;

					case 5:
						this.state = 1;
						break;

					case 4:
						this.state = -1;
						break;
				}
			}
		}
	}
    /**
     * Holds the receiver that got the latest broadcast; the message handler reads its _pesan field
     * for the notification target.
     */
    static firebasemessaging mostCurrent;
    private ReceiverHelper _receiver;
public static BA processBA;
public static SQL _database ;
/**
 * Static and true until the first onReceive in the process completes, so receiver_receive sees a
 * first-time call once per process.
 */
private static boolean firstTime = true;

    public static Class<?> getObject() {
        return firebasemessaging.class;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mostCurrent = this;
		// Process setup runs once per process. It builds the BA, runs main's process globals by
		// reflection, and loads this class's subs for event dispatch. Any failure in the globals
		// call is rethrown unchecked.
		if (processBA == null) {
			processBA = new BA(context, null, null, (BA.SharedProcessBA.ModuleType.RECEIVER), "com.caltato.hadirkunew.firebasemessaging");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			processBA.loadHtSubs(this.getClass());
        }
		// A new helper is made for each broadcast and handed to the CREATE event in shell mode.
		_receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.caltato.hadirkunew.firebasemessaging", processBA, _receiver, Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (firebasemessaging) Receive " + (firstTime ? "(first time)" : "") + " ***");
        IntentWrapper _intentwrapper = new IntentWrapper();
        _intentwrapper.setObject(intent);
		// The first-time flag is passed before the next line clears it.
		processBA.raiseEvent(null, "receiver_receive", firstTime, _intentwrapper);
        firstTime = false;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ReceiverHelper _receiverhelper = null;
public static FirebaseNotificationsService.FirebaseMessageWrapper _firebasemessage = null;
public b4a.example.dateutils _dateutils = null;
public com.caltato.hadirkunew.main _main = null;
public com.caltato.hadirkunew.starter _starter = null;
public com.caltato.hadirkunew.login _login = null;
public com.caltato.hadirkunew.menu2 _menu2 = null;
public com.caltato.hadirkunew.dash_admin _dash_admin = null;
public com.caltato.hadirkunew.getsamplepic _getsamplepic = null;
public com.caltato.hadirkunew.histori _histori = null;
public com.caltato.hadirkunew.kinerja _kinerja = null;
public com.caltato.hadirkunew.kinerja_detil _kinerja_detil = null;
public com.caltato.hadirkunew.penghasilan _penghasilan = null;
public com.caltato.hadirkunew.pesan _pesan = null;
public com.caltato.hadirkunew.pesan_detil _pesan_detil = null;
public com.caltato.hadirkunew.presensi2 _presensi2 = null;
public com.caltato.hadirkunew.reg1 _reg1 = null;
public com.caltato.hadirkunew.reg2 _reg2 = null;
public com.caltato.hadirkunew.reg3 _reg3 = null;
public com.caltato.hadirkunew.sched _sched = null;
public com.caltato.hadirkunew.startupreceiver _startupreceiver = null;
public com.caltato.hadirkunew.xuiviewsutils _xuiviewsutils = null;
public com.caltato.hadirkunew.base64encodedecodeimage _base64encodedecodeimage = null;
public b4a.example.b4xcollections _b4xcollections = null;
public com.caltato.hadirkunew.httputils2service _httputils2service = null;
public static String  _fm_messagearrived(FirebaseNotificationsService.RemoteMessageWrapper _data) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _smallpic = null;
com.caltato.hadirkunew.nb6 _nb = null;
anywheresoftware.b4a.objects.CSBuilder _csb = null;
Object _boldtxt = null;
Common.LogImpl("37274497","Message arrived",0);
Common.LogImpl("37274498","Message data: "+Common.SmartStringFormatter("",_data.GetData().getObject()),0);
// the message is shown and stored only when the local table exists
if (_tableexists("pesan")) { 
_smallpic = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_smallpic = Common.LoadBitmapResize(Common.File.getDirAssets(),"single-icon.png",Common.DipToCurrent((int) (24)),Common.DipToCurrent((int) (24)),Common.True);
_nb = new com.caltato.hadirkunew.nb6();
// Builds an nb6 with "default", the app label and "HIGH", a 24-dip icon loaded from assets, and
// auto-cancel turned on.
_nb._initialize /*com.caltato.hadirkunew.nb6*/ (processBA,"default",Common.Application.getLabelName(),"HIGH").setIcon(_smallpic).setAutoCancel(Common.True);
_csb = new anywheresoftware.b4a.objects.CSBuilder();
// The middle content slot gets a CharSequence with a red background over empty text.
_boldtxt = _csb.Initialize().BackgroundColor(Common.Colors.Red).Append(BA.ObjectToCharSequence("")).PopAll().getObject();
_nb.SetContent(_data.GetData().Get((Object)("title")),_boldtxt,_data.GetData().Get((Object)("body")));
// The target is the pesan activity, with the message title and the tag "tag", and Notify is called
// with id 1.
_nb._settarget(_data.GetData().Get((Object)("title")),"","tag",mostCurrent._pesan.getObject()).Notify((int) (1));
// The title goes into judul and the body into isi through bound parameters, so quotes in the text
// need no escaping.
_database.ExecNonQuery2("insert into pesan (judul,isi) values (?,?)",Common.ArrayToList(new Object[]{_data.GetData().Get((Object)("title")),_data.GetData().Get((Object)("body"))}));
 };
return "";
}
public static boolean  _tableexists(String _tablename) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String _query = "";
boolean _result = false;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// sqlite_master lists tables, indexes, views and triggers, so a matching name of any of those
// counts as existing.
_query = "select name from sqlite_master where name=?";
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _database.ExecQuery2(_query,new String[]{_tablename})));
// Any row means the name exists. The cursor is closed before the result is returned.
_result = _rs.getRowCount()>0;
_rs.Close();
return _result;
}
public static String  _process_globals() throws Exception{
// Only creates the shared objects. The wrapper and the database are initialized later, in
// receiver_receive.
_firebasemessage = new FirebaseNotificationsService.FirebaseMessageWrapper();
_database = new anywheresoftware.b4a.sql.SQL();
return "";
}
public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
if (_firsttime) { 
// The wrapper is bound to the event prefix "fm" on the first receive only. That binding is why the
// handlers are named fm_messagearrived and fm_tokenrefresh.
_firebasemessage.Initialize(processBA,"fm");};
// Opened on every receive, after the last receive's connection is closed, and created if missing.
// This must precede HandleIntent, because the message handler queries _database.
if (_database.IsInitialized()) _database.Close();
_database.Initialize(Common.File.getDirInternal(),"main.db",Common.True);
_firebasemessage.HandleIntent(_intent.getObject());
return "";
}
public static void  _subscribetotopics() throws Exception{
// Starts at state 0 right away, using the process BA, so onReceive must already have created it.
// Later steps run when Sleep resumes the routine.
ResumableSub_SubscribeToTopics rsub = new ResumableSub_SubscribeToTopics(null);
rsub.resume(processBA, null);
}
/**
 * Raised by the wrapper with a new token, which is not used here.
 */
public static String  _fm_tokenrefresh(String _token) throws Exception{
return "";
}
}
