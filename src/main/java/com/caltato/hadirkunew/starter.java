/*
 * Runs the app's starter service, which builds the shared process state and holds the static
 * helpers other modules call. Android lifecycle callbacks are turned into the B4A events
 * service_create and service_start through processBA. service_create opens GPS, the file provider
 * and the SQLite database that the static helpers query. A key/value param table, read and written
 * through _getparam and _setparam, holds the session id sent as a cookie on every web request and
 * the profile fields that _checksession writes. Network and camera helpers are resumable subs:
 * each state machine returns at a Wait For, continues when its jobdone, ion_event or
 * listener_event arrives, and then completes with a result.
 */
package com.caltato.hadirkunew;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.jpegutils.ExifUtils;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import com.datasteam.b4a.system.superuser.SuShell;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class starter extends Service {
	/**
	 * Broadcast receiver for this service: puts any received intent into the "b4a_internal_intent"
	 * extra of a new intent aimed at the service and starts the service with it, so the original
	 * broadcast goes along with the start request.
	 */
	public static class starter_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
		}

	}
    /**
     * The running instance, set on every onCreate; _service_start reaches the ServiceHelper
     * through it.
     */
    static starter mostCurrent;
	/**
	 * Process-wide BA shared by all static helpers and resumable subs; it is created only while
	 * still null, so it is kept when the service is re-created within the same process.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Returns the class itself; httpjob uses it as its event target, and _clearcookies wraps it to
     * call the static getCookieHandler through JavaObject.
     */
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process setup runs only while processBA is null; later re-creations of the service in
        // the same process skip global initialization.
        if (processBA == null) {
		processBA = new BA(this, null, null, "com.caltato.hadirkunew", "com.caltato.hadirkunew.starter");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
		try {
            // Calls the static initializeProcessGlobals of the package's main class by reflection;
            // any failure is rethrown unchecked, which aborts service creation.
            Class<?> jc = Class.forName(BA.applicationContext.getPackageName() + ".main");
            jc.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Fills processBA.htSubs from this class's methods; handleStart and raiseEvent find subs
		// there by their lowercase names.
		processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        // A new ServiceHelper is built on every creation because it wraps this particular Service
        // instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.caltato.hadirkunew.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
		processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // When runWaitForLayouts returns false, the service stops itself right after raising
        // service_create and running the oncreate hook.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
        }
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Forwards to onStartCommand with zero flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // StarterHelper decides whether handleStart may run now; if it returns false, a runnable
        // is queued that raises service_create again, runs handleStart and then removes itself
        // from the wait list, so in that path the create event comes before the start event.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not re-create the service by itself after the process is
		// killed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    /**
     * Raises service_start only if such a sub exists, and passes an IntentWrapper built from the
     * start intent only when that sub declares a parameter.
     */
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (starter) Start **");
        Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onDestroy() {
        // No service_destroy event is raised here; only the log line marks the destroy.
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

	@Override
	public IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients can only start the service.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * App version code from the package; ResumableSub_checkupdate compares it with the server's
 * version.
 */
public static int _versioncode = 0;
/**
 * Expected schema version; _cekdbversion rebuilds the database when the stored "dbversion" param
 * differs from it.
 */
public static String _dbversion = "";
public static boolean _isenabled = false;
public static boolean _bypassverification = false;
/**
 * Base URL for all web-service calls; each request appends a path such as "/updatedata".
 */
public static String _ws_endpoint = "";
/**
 * Area radius as a whole number, set from the server's "radius" field in _checksession.
 */
public static int _arearadius = 0;
/**
 * Download link for a newer build, filled by ResumableSub_checkupdate.
 */
public static String _downloadurl = "";
public static Phone _phone = null;
public static RuntimePermissions _runtimepermissions = null;
public static SQL _database = null;
public static GPS _gps = null;
public static com.caltato.hadirkunew.fileprovider _fileprovider = null;
/**
 * File name of the camera output inside the file provider's folder.
 */
public static String _picfilename = "";
/**
 * Holds the IOnActivityResult proxy created in _startforresult.
 */
public static Object _ion = null;
/**
 * Set true by an accepted _checksession and false when the server rejects the session.
 */
public static boolean _is_logged_in = false;
public dateutils _dateutils = null;
public com.caltato.hadirkunew.main _main = null;
public com.caltato.hadirkunew.login _login = null;
public com.caltato.hadirkunew.menu2 _menu2 = null;
public com.caltato.hadirkunew.dash_admin _dash_admin = null;
public com.caltato.hadirkunew.firebasemessaging _firebasemessaging = null;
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

/**
 * Appends one row to aktifitas; tgl and jam are filled from the table's local date and time
 * defaults.
 */
public static String _activitylogaktifitas(String _act) throws Exception{
_database.ExecNonQuery2("insert into aktifitas (act) values (?)", Common.ArrayToList(new String[]{_act}));
return "";
}

/**
 * Upserts one area row: it counts rows with the id, then updates every other column if one exists
 * and inserts a new row otherwise.
 */
public static String _areasave(String _areaid,String _nama,String _latt,String _lng,String _radius) throws Exception{
// count() comes back as text, so it is parsed as a double before the int cast.
if ((int) Double.parseDouble(_database.ExecQuerySingleResult2("select count(areaid) from `area` where areaid = ?", new String[]{_areaid})) > 0) {
_database.ExecNonQuery2("update `area` set nama = ?,latt = ?, lng = ?, radius = ? where areaid = ?", Common.ArrayToList(new String[]{_nama, _latt, _lng, _radius, _areaid}));
} else {
_database.ExecNonQuery2("insert into `area` (areaid,nama,latt,lng,radius) values (?,?,?,?,?)", Common.ArrayToList(new String[]{_areaid, _nama, _latt, _lng, _radius}));
}
return "";
}

/**
 * On a version mismatch the database is closed before its file is deleted, recreated with all
 * tables by _initdatabase, and the new version stored, so the next call finds a match. The
 * database must already be open because _getparam queries it first.
 */
public static String _cekdbversion() throws Exception{
String _dbversionnow = _getparam("dbversion");
if (!_dbversion.equals(_dbversionnow)) {
_database.Close();
File.Delete(File.getDirInternal(), "main.db");
_initdatabase();
_setparam("dbversion", _dbversion);
Common.LogImpl("", "", 0);
}
return "";
}

/**
 * Each of these wrappers creates a fresh state machine, runs it at once until its first Wait For
 * or its end, and returns a ResumableSubWrapper that callers can Wait For to get the result.
 */
public static Common.ResumableSubWrapper _checkisemu() throws Exception{
ResumableSub_checkisemu rsub = new ResumableSub_checkisemu(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

public static Common.ResumableSubWrapper _checkisroot() throws Exception{
ResumableSub_checkisroot rsub = new ResumableSub_checkisroot(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

public static Common.ResumableSubWrapper _checksession() throws Exception{
ResumableSub_checksession rsub = new ResumableSub_checksession(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

public static boolean _tableexists(String _tablename) throws Exception{
SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
// Matches any sqlite_master entry by name, so an index with that name would also count as
// existing.
_rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _database.ExecQuery2("select name from sqlite_master where name=?", new String[]{_tablename}));
boolean _exists = _rs.getRowCount() > 0;
_rs.Close();
return _exists;
}

public static Common.ResumableSubWrapper _checkupdate() throws Exception{
ResumableSub_checkupdate rsub = new ResumableSub_checkupdate(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Clears the shared HTTP client's cookies by reflection: it takes the wrapper's inner "client"
 * field, asks it for its cookieJar, reads that jar's private cookieHandler through
 * getCookieHandler, and calls removeAll on the handler's cookie store. It first logs whether the
 * client is initialized.
 */
public static String _clearcookies() throws Exception{
Common.LogImpl("", BA.ObjectToString(com.caltato.hadirkunew.httputils2service._httpclient.IsInitialized()), 0);
JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), com.caltato.hadirkunew.httputils2service._httpclient);
JavaObject _joclient = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.GetField("client"));
// getObject() is starter.class, so this RunMethod calls the static getCookieHandler below with the
// cookie jar.
Object _cookiehandler = ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject())).RunMethod("getCookieHandler", new Object[]{_joclient.RunMethod("cookieJar", (Object[]) Common.Null)});
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _cookiehandler)).RunMethodJO("getCookieStore", (Object[]) Common.Null).RunMethod("removeAll", (Object[]) Common.Null);
return "";
}

/**
 * Opens main.db in the internal folder, creating it if needed, and creates every missing table
 * with its indexes inside one transaction. Tables that already exist are left unchanged, so a new
 * column in a CREATE statement only reaches an old database when _cekdbversion rebuilds the file.
 */
public static String _initdatabase() throws Exception{
Common.LogImpl("", "init db", 0);
_database.Initialize(File.getDirInternal(), "main.db", true);
try {
_database.BeginTransaction();
// Each table is checked before it is created, so this method can run on every service creation.
if (!_tableexists("area")) {
_database.ExecNonQuery("CREATE TABLE area (\n\t\t \tareaid    varchar(20) Not Null,\n\t\t \tnama      varchar(200),\n\t\t \tlatt      varchar(100) DEFAULT 0,\n\t\t \tlng       varchar(100) DEFAULT 0,\n\t\t\tradius    int DEFAULT 0,\n\t\t \tdistance  bigint DEFAULT 0,\n\t\t \tPRIMARY KEY (areaid) \n\t\t \t)");
_database.ExecNonQuery("CREATE INDEX area_idx_distance01\n\t\t \tON area\n\t\t \t(distance)");
}
if (!_tableexists("dasharea")) {
_database.ExecNonQuery("CREATE TABLE dasharea (\n\t\t \tareaid    varchar(20) Not Null,\n\t\t \tnama      varchar(200),\n\t\t \thadir      int DEFAULT 0,\n\t\t\ttdk_hadir int DEFAULT 0,\n\t\t \ttotal       int DEFAULT 0,\n\t\t\trasio \t\tdecimal DEFAULT 0,\n\t\t \tPRIMARY KEY (areaid) \n\t\t \t)");
_database.ExecNonQuery("CREATE INDEX dasharea_idx_nama01\n\t\t \tON dasharea\n\t\t \t(nama)");
}
if (!_tableexists("arealist")) {
_database.ExecNonQuery("CREATE TABLE arealist (\n\t\t \tareaid    varchar(20) Not Null,\n\t\t \tnama      varchar(200),\n\t\t \tlatt      varchar(100) DEFAULT 0,\n\t\t \tlng       varchar(100) DEFAULT 0,\n\t\t\tradius    int DEFAULT 0,\n\t\t \tPRIMARY KEY (areaid) \n\t\t \t)");
_database.ExecNonQuery("CREATE INDEX arealist_idx_nama01\n\t\t \tON arealist\n\t\t \t(nama)");
}
if (!_tableexists("pegawai")) {
_database.ExecNonQuery("CREATE TABLE pegawai (\n\t\t \tid    varchar(100) Not Null,\n\t\t \tnip      varchar(30) Not Null,\n\t\t \tnama      varchar(100) Not Null,\n\t\t \tjam       varchar(8),\n\t\t\tlatt    varchar(50) DEFAULT 0,\n\t\t\tlng\t\tvarchar(50) DEFAULT 0,\n\t\t\taddress varchar(300),\n\t\t \tPRIMARY KEY (id) \n\t\t \t)");
_database.ExecNonQuery("CREATE INDEX pegawai_idx_nip01\n\t\t \tON pegawai\n\t\t \t(nip)");
_database.ExecNonQuery("CREATE INDEX pegawai_idx_nama01\n\t\t \tON pegawai\n\t\t \t(nama)");
}
if (!_tableexists("pegawai_es2")) {
_database.ExecNonQuery("CREATE TABLE pegawai_es2 (\n\t\t \tid    \tvarchar(100) Not Null,\n\t\t \tnip     varchar(30) Not Null,\n\t\t \tnama    varchar(100) Not Null,\n\t\t\teselon \tvarchar(50),\n\t\t\tarea \tvarchar(100),\n\t\t \tjam     varchar(8),\n\t\t\tlatt    varchar(50) DEFAULT 0,\n\t\t\tlng\t\tvarchar(50) DEFAULT 0,\n\t\t\taddress varchar(300),\n\t\t \tPRIMARY KEY (id) \n\t\t \t)");
_database.ExecNonQuery("CREATE INDEX pegawai_es2_idx_nip01\n\t\t \tON pegawai_es2\n\t\t \t(nip)");
_database.ExecNonQuery("CREATE INDEX pegawai_es2_idx_nama01\n\t\t \tON pegawai_es2\n\t\t \t(nama)");
}
if (!_tableexists("operator")) {
_database.ExecNonQuery("CREATE TABLE operator (\n\t\t \tnama    varchar(10) Not Null,\n\t\t \tPRIMARY KEY (nama) \n\t\t \t)");
_database.ExecNonQuery("CREATE INDEX operator_idx_nama01\n\t\t \tON operator\n\t\t \t(nama)");
}
if (!_tableexists("absensi")) {
_database.ExecNonQuery(" CREATE TABLE absensi (\n\t\t  \tnip        varchar(30) NOT NULL,\n\t\t  \tnama       varchar(100),\n\t\t  \tnick       varchar(100),\n\t\t  \tjabatan    varchar(300),\n\t\t  \tareaid     varchar(20),\n\t\t  \tareanama   varchar(200),\n\t\t  \ttimezone   varchar(100),\n\t\t  \tjam        time,\n\t\t  \ttgl        date,\n\t\t  \tlatt       varchar(50),\n\t\t  \tlng        varchar(50),\n\t\t  \tworkfrom   smallint,\n\t\t  \taddress    varchar(300),\n\t\t  \tkesehatan  varchar(100),\n\t\t  \tPRIMARY KEY (nip)\n\t\t\t)");
_database.ExecNonQuery("CREATE INDEX absensi_idx_areaid01\n\t\t  \tON absensi\n\t\t  \t(areaid)");
_database.ExecNonQuery("CREATE INDEX absensi_idx_nama01\n\t\t  \tON absensi\n\t\t  \t(nama)");
}
if (!_tableexists("pesan")) {
_database.ExecNonQuery("CREATE TABLE pesan (\n\t\t  \tid     integer NOT NULL PRIMARY KEY,\n\t\t  \ttgl    timestamp NOT NULL DEFAULT (datetime('now','localtime')),\n\t\t  \tjudul  varchar(200),\n\t\t  \tisi    varchar(500),\n  \t\t  \tread   smallint NOT NULL DEFAULT 0\n\t\t\t);");
_database.ExecNonQuery("CREATE INDEX pesan_idx_read01\n  \t\t\tON pesan\n  \t\t\t(read);");
_database.ExecNonQuery("CREATE INDEX pesan_idx_id01\n  \t\t\tON pesan\n  \t\t\t(id);");
}
if (!_tableexists("param")) {
_database.ExecNonQuery("CREATE TABLE param (\n\t\t\t\tkey\t\tvarchar(50) NOT NULL PRIMARY KEY,\n\t\t\t\tvalue\tvarchar(500)\n\t\t\t);");
_database.ExecNonQuery("CREATE INDEX param_idx_key01 ON param (key);");
}
if (!_tableexists("aktifitas")) {
_database.ExecNonQuery("CREATE TABLE aktifitas (\n\t\t\t\t\t  id   integer NOT NULL PRIMARY KEY AUTOINCREMENT,\n\t\t\t\t\t  tgl  date NOT NULL DEFAULT (date('now','localtime')),\n\t\t\t\t\t  jam  time NOT NULL DEFAULT (time('now','localtime')),\n\t\t\t\t\t  act  varchar(255)\n\t\t\t\t\t);\n\n\t\t\t\t\tCREATE INDEX aktifitas_idx_id01\n\t\t\t\t\t  ON aktifitas\n\t\t\t\t\t  (id);\n\n\t\t\t\t\tCREATE INDEX aktifitas_idx_tgl01\n\t\t\t\t\t  ON aktifitas\n\t\t\t\t\t  (tgl);");
}
// Marked successful only after every statement above has run without throwing.
_database.TransactionSuccessful();
_database.EndTransaction();
}
catch (Exception e) {
// On failure, EndTransaction without TransactionSuccessful rolls back the whole batch, so no
// partial schema is kept; the error is logged, not rethrown.
processBA.setLastException(e);
_database.EndTransaction();
Common.LogImpl("", BA.ObjectToString(Common.LastException(processBA)), 0);
}
return "";
}

/**
 * On API levels above 9, replaces the calling thread's StrictMode thread policy with one that
 * permits everything, including network access on that thread; the classes are reached through
 * JavaObject reflection.
 */
public static String _allowmainthreadnetwork() throws Exception{
JavaObject _jo = new JavaObject();
_jo.InitializeStatic("android.os.Build.VERSION");
if (BA.ObjectToNumber(_jo.GetField("SDK_INT")) > 9.0) {
JavaObject _policy = new JavaObject().InitializeNewInstance("android.os.StrictMode.ThreadPolicy.Builder", (Object[]) Common.Null).RunMethodJO("permitAll", (Object[]) Common.Null).RunMethodJO("build", (Object[]) Common.Null);
new JavaObject().InitializeStatic("android.os.StrictMode").RunMethod("setThreadPolicy", new Object[]{_policy.getObject()});
}
return "";
}

public static Common.ResumableSubWrapper _fixconnection() throws Exception{
ResumableSub_fixConnection rsub = new ResumableSub_fixConnection(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

public static Common.ResumableSubWrapper _getarealist() throws Exception{
ResumableSub_getArealist rsub = new ResumableSub_getArealist(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

// Reads the processBA field of a module; the class's string form starts with "class ".
public static Object _getprocessba(Object _target) throws Exception{
JavaObject _jo = new JavaObject();
_jo.InitializeStatic(BA.ObjectToString(_target).substring(6));
return _jo.GetField("processBA");
}

public static Common.ResumableSubWrapper _getoperlist() throws Exception{
ResumableSub_getOperList rsub = new ResumableSub_getOperList(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * A missing key gets a row with an empty value and "" is returned, so callers never get null and a
 * later _setparam for that key takes its update path.
 */
public static String _getparam(String _key) throws Exception{
String _value = _database.ExecQuerySingleResult2("select value from param where key = ?", new String[]{_key});
if (_value == null) {
_database.ExecNonQuery2("insert into param values (?,?)", Common.ArrayToList(new String[]{_key, ""}));
_value = "";
}
return _value;
}

// Schedules the sched receiver for the next working-hours check.
public static String _setschedule() throws Exception{
// Day of week runs from 1 = Sunday to 7 = Saturday, so 2..6 is Monday to Friday.
int _dayofweek = DateTime.GetDayOfWeek(DateTime.getNow());
int _hour = DateTime.GetHour(DateTime.getNow());
// This sets the process-wide date format that DateTime.Date and DateTimeParse below depend on.
DateTime.setDateFormat("dd/MM/yyyy");
if (_dayofweek >= 2 && _dayofweek <= 6) {
// On a weekday before 7:00 the receiver fires at 7:00 today; TimeParse gives today's ticks for
// that time.
if (_hour <= 6) {
Common.LogImpl("", "work day set pagi ", 0);
Common.StartReceiverAt(processBA, "sched", DateTime.TimeParse("7:00:00"), true);
} else if (_hour >= 7 && _hour < 16 && _dayofweek >= 2 && _dayofweek <= 5) {
Common.LogImpl("", "work day set sore selasa - kamis", 0);
Common.StartReceiverAt(processBA, "sched", DateTime.TimeParse("16:00:00"), true);
} else if (_hour >= 7 && DateTime.getNow() < DateTime.TimeParse("16:30:00") && _dayofweek == 6) {
Common.LogImpl("", "work day set sore jumat", 0);
Common.StartReceiverAt(processBA, "sched", DateTime.TimeParse("16:30:00"), true);
} else if (_hour >= 16 && _dayofweek >= 2 && _dayofweek <= 5) {
Common.LogImpl("", "work day set tomorrow", 0);
String _date = DateTime.Date(DateTime.getNow() + DateTime.TicksPerDay);
Common.StartReceiverAt(processBA, "sched", DateTime.DateTimeParse(_date, "7:00:00"), true);
} else if (_hour >= 16 && _dayofweek == 6) {
Common.LogImpl("", "jumat set senin", 0);
String _date = DateTime.Date(DateTime.getNow() + 3 * DateTime.TicksPerDay);
Common.StartReceiverAt(processBA, "sched", DateTime.DateTimeParse(_date, "7:00:00"), true);
}
} else if (_dayofweek == 7) {
// Saturday plus two days is Monday at 7:00.
Common.LogImpl("", "sabtu set senin", 0);
String _date = DateTime.Date(DateTime.getNow() + 2 * DateTime.TicksPerDay);
Common.StartReceiverAt(processBA, "sched", DateTime.DateTimeParse(_date, "7:00:00"), true);
} else if (_dayofweek == 1) {
// Sunday plus one day is Monday at 7:00.
Common.LogImpl("", "minggu set senin", 0);
String _date = DateTime.Date(DateTime.getNow() + DateTime.TicksPerDay);
Common.StartReceiverAt(processBA, "sched", DateTime.DateTimeParse(_date, "7:00:00"), true);
}
return "";
}

/**
 * For example 135 gives Floor(2.25) = 2 and 135 % 60 = 15, so "2 h 15 min"; negative input gives
 * negative parts, as in -90 giving "-2 h -30 min".
 */
public static String _formatminutes(int _minutes) throws Exception{
double _hours = Common.Floor(((double) _minutes) / 60.0);
int _rest = _minutes % 60;
return BA.NumberToString(_hours) + " h " + BA.NumberToString(_rest) + " min";
}

/**
 * Resets the static fields to their starting values and creates the helper objects. The schema
 * version, the endpoint and the picture file name come from main.decodeString.
 */
public static String  _process_globals() throws Exception{
_versioncode = B4AApplication.getVersionCode();
_dbversion = com.caltato.hadirkunew.main.decodeString(new byte[]{}, 580451);
_isenabled = false;
_bypassverification = false;
_ws_endpoint = com.caltato.hadirkunew.main.decodeString(new byte[]{}, 913218);
_arearadius = 0;
_downloadurl = "";
_phone = new Phone();
_runtimepermissions = new RuntimePermissions();
_database = new SQL();
_gps = new GPS();
_fileprovider = new com.caltato.hadirkunew.fileprovider();
_picfilename = com.caltato.hadirkunew.main.decodeString(new byte[]{}, 44165);
_ion = new Object();
_is_logged_in = false;
return "";
}

/**
 * Starts the debug upload and returns nothing, so callers cannot wait for it or see its outcome.
 */
public static void _senddebug(String _event,String _msg,String _userid,String _token) throws Exception{
new ResumableSub_senddebug(null, _event, _msg, _userid, _token).resume(processBA, null);
}

/**
 * Initializes GPS with the event prefix "myGPS" only if it is not yet initialized, prepares the
 * file provider and the database, then posts SubscribeToTopics to firebasemessaging through
 * CallSubDelayed so that it runs later from the message queue.
 */
public static String  _service_create() throws Exception{
if (!_gps.IsInitialized()) {
_gps.Initialize("myGPS");
}
_fileprovider._initialize(processBA);
_initdatabase();
Common.CallSubDelayed(processBA, com.caltato.hadirkunew.firebasemessaging.getObject(), "SubscribeToTopics");
return "";
}

public static String  _service_start(IntentWrapper _startingintent) throws Exception{
// Takes the service out of automatic foreground mode on each start.
mostCurrent._service.StopAutomaticForeground();
return "";
}

/**
 * Upserts a param value: it counts the rows for the key, then updates the value or inserts a new
 * row.
 */
public static String  _setparam(String _key,String _value) throws Exception{
if ((int) Double.parseDouble(_database.ExecQuerySingleResult2("select count(value) from param where key = ?", new String[]{_key})) > 0) {
_database.ExecNonQuery2("update param set value = ? where key = ?", Common.ArrayToList(new String[]{_value, _key}));
} else {
_database.ExecNonQuery2("insert into param values (?,?)", Common.ArrayToList(new String[]{_key, _value}));
}
return "";
}

/**
 * Starts the intent for a result through the target module's processBA. The proxy created here
 * implements IOnActivityResult and raises "ion_event" on this module when the result arrives;
 * ResumableSub_TakePicture waits for that event. The static _ion keeps a reference to the proxy.
 */
public static String  _startforresult(IntentWrapper _i,Object _target) throws Exception{
JavaObject _targetba = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _getprocessba(_target));
_targetba.RunMethod("startActivityForResult", new Object[]{_ion = _targetba.CreateEvent(processBA, "anywheresoftware.b4a.IOnActivityResult", "ion", Common.Null), _i.getObject()});
return "";
}

/**
 * The picture is not returned; it is later passed to the target's Image_Available sub.
 */
public static void _takepicture(int _w,int _h,Object _target) throws Exception{
new ResumableSub_TakePicture(null, _w, _h, _target).resume(processBA, null);
}

/**
 * Reads the private cookieHandler field of the given jar; getDeclaredField throws
 * NoSuchFieldException if the jar's class has no such field.
 */
public static Object getCookieHandler(Object _cookiejar) throws Exception{
Field _field = _cookiejar.getClass().getDeclaredField("cookieHandler");
_field.setAccessible(true);
return _field.get(_cookiejar);
}

/**
 * Returns true for every uncaught error, with no handling of its own.
 */
public static boolean _application_error(B4AException _error,String _stacktrace) throws Exception{
return true;
}

public static String _flp_connectionfailed(int _connectionresult) throws Exception{
return "";
}

public static String _flp_connectionsuccess() throws Exception{
return "";
}

/**
 * The ion_event raised by the _startforresult proxy is received by the Wait For in
 * ResumableSub_TakePicture; this body does nothing.
 */
public static void  _ion_event(String _methodname,Object[] _args) throws Exception{
}

/**
 * The jobdone events of this module's httpjob calls are received by the Wait For in each resumable
 * sub; this body does nothing.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}

/**
 * The listener_event from the ProviderInstaller proxy is received by the Wait For in
 * ResumableSub_fixConnection.
 */
public static void  _listener_event(String _methodname,Object[] _args) throws Exception{
}

public static String  _service_destroy() throws Exception{
return "";
}

public static String  _service_taskremoved() throws Exception{
return "";
}

public static String _handlemessage(String _message) throws Exception{
return "";
}

// Day index 0..6 with 0 = Sunday.
public static String _daynamefromindex(int _day) throws Exception{
// For example, 3 gives "Rabu"; any value outside 0..6 gives "".
return _day == 1 ? "Senin"
        : _day == 2 ? "Selasa"
        : _day == 3 ? "Rabu" : _day == 4 ? "Kamis" : _day == 5 ? "Jumat" : _day == 6 ? "Sabtu" : _day == 0 ? "Minggu" : "";
}

// DateTime day of week 1..7 with 1 = Sunday.
public static String _daynamefromdayofweek(int _day) throws Exception{
// This is one step off from _daynamefromindex: 2 gives "Senin" here but "Selasa" there; any value
// outside 1..7 gives "".
return _day == 1 ? "Minggu"
        : _day == 2 ? "Senin"
        : _day == 3 ? "Selasa" : _day == 4 ? "Rabu" : _day == 5 ? "Kamis" : _day == 6 ? "Jumat" : _day == 7 ? "Sabtu" : "";
}

// Reports an emulator when the SIM operator is not in the stored operator list.
public static class ResumableSub_checkisemu extends BA.ResumableSub {
/**
 * Result flag; it becomes true only when the query finds no row.
 */
boolean _hasil = false;
String _simoper = "";
SQL.ResultSetWrapper _dataset = null;
starter parent;

public ResumableSub_checkisemu(starter parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] os) throws Exception {
// State flow: 0 queries operator rows for the SIM operator, 1 checks the row count, 3 sets true
// when there are no rows, and 4 closes the result set and completes with _hasil.
while (true) {
if (state == -1) {
break;
}
if (state != 0) {
if (state != 1) {
if (state != 3) {
if (state != 4) {
continue;
}
this.state = -1;
_dataset.Close();
Common.ReturnFromResumableSub(this, _hasil);
return;
}
this.state = 4;
_hasil = true;
continue;
}
this.state = 4;
if (_dataset.getRowCount() <= 0) {
this.state = 3;
}
continue;
}
this.state = 1;
_hasil = false;
_simoper = Phone.GetSimOperator();
_dataset = new SQL.ResultSetWrapper();
_dataset = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), starter._database.ExecQuery2("select * from operator where nama = ?", new String[]{_simoper}));
}
Common.ReturnFromResumableSub(this, null);
}
}

/**
 * Completes with true when SuShell.DeviceRooted reports root and false otherwise, using the same 0
 * → 1 → 3 → 4 flow as ResumableSub_checkisemu.
 */
public static class ResumableSub_checkisroot extends BA.ResumableSub {
boolean _hasil = false;
SuShell _su = null;
starter parent;

public ResumableSub_checkisroot(starter parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] os) throws Exception {
while (true) {
if (state == -1) {
break;
}
if (state != 0) {
if (state != 1) {
if (state != 3) {
if (state != 4) {
continue;
}
this.state = -1;
Common.ReturnFromResumableSub(this, _hasil);
return;
}
this.state = 4;
_hasil = true;
continue;
}
this.state = 4;
if (SuShell.DeviceRooted()) {
this.state = 3;
}
continue;
}
this.state = 1;
_hasil = false;
_su = new SuShell();
}
Common.ReturnFromResumableSub(this, null);
}
}

/**
 * Posts an empty body to "/updatedata" with the stored session cookie. It completes with 0 on HTTP
 * failure, 1 when the server's status is not "1", or 2 after copying the returned profile into
 * params.
 */
public static class ResumableSub_checksession extends BA.ResumableSub {
int _hasil = 0;
httpjob _j = null;
JSONParser _json = null;
Map _topdata = null;
Map _data = null;
starter parent;

public ResumableSub_checksession(starter parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] os) throws Exception {
while (true) {
// States: 0 sends and waits, 13 receives the finished job, 1 branches on success, 3 parses, 4
// checks the status, 6 or 8 set the outcome, 11 marks failure, and 12 releases the job and
// completes.
switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;
case 0:
state = 1;
_hasil = 0;
(_j = new httpjob())._initialize(starter.processBA, "", starter.getObject());
// The session id is read from the "session_id" param on every request.
_j._poststring(starter._ws_endpoint + "/updatedata", "");
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Cookie", "hadirku_palu=" + starter._getparam("session_id") + "; Path=/; Domain=attendance-service.example;");
Common.WaitFor("jobdone", starter.processBA, this, _j);
state = 13;
return;
case 1:
state = 12;
if (_j._success) {
state = 3;
continue;
}
state = 11;
continue;
case 3:
state = 4;
(_json = new JSONParser()).Initialize(_j._getstring());
_topdata = new Map();
_topdata = _json.NextObject();
continue;
case 4:
state = 9;
// Only the string "1" matches; a status that parses as a JSON number is not equal to "1" and falls
// into the rejected branch.
if (_topdata.Get("status").equals("1")) {
state = 6;
continue;
}
state = 8;
continue;
case 6:
state = 9;
// Each profile field is stored as text through _setparam, so other code reads it back with
// _getparam.
starter._setparam("samplepic", BA.ObjectToString(_topdata.Get("samplepic")));
_data = new Map();
_data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _topdata.Get("data"));
starter._setparam("userid", BA.ObjectToString(_data.Get("userid")));
starter._setparam("nip", BA.ObjectToString(_data.Get("nip")));
starter._setparam("nama", BA.ObjectToString(_data.Get("nama")));
starter._setparam("nick", BA.ObjectToString(_data.Get("nick")));
starter._setparam("jabatan", BA.ObjectToString(_data.Get("jabatan")));
starter._setparam("areaid", BA.ObjectToString(_data.Get("areaid")));
starter._setparam("areanama", BA.ObjectToString(_data.Get("areanama")));
starter._setparam("arealatt", BA.ObjectToString(_data.Get("area_latt")));
starter._setparam("arealng", BA.ObjectToString(_data.Get("area_lng")));
starter._setparam("freetap", BA.ObjectToString(_data.Get("freetap")));
starter._setparam("radius", BA.ObjectToString(_data.Get("radius")));
// isadmin defaults to "0" when the key is absent; the other fields are read with no default.
starter._setparam("isadmin", BA.ObjectToString(_data.GetDefault("isadmin", "0")));
// The radius is also cached as an int, and the cast drops any fraction, so 150.7 becomes 150.
starter._arearadius = (int) BA.ObjectToNumber(_data.Get("radius"));
starter._is_logged_in = true;
_hasil = 2;
continue;
case 8:
state = 9;
starter._is_logged_in = false;
_hasil = 1;
continue;
case 9:
state = 12;
continue;
case 11:
state = 12;
_hasil = 0;
continue;
case 12:
state = -1;
// The job is released on both the success and the failure path before the result is returned.
_j._release();
Common.ReturnFromResumableSub(this, _hasil);
return;
case 13:
state = 1;
_j = (httpjob) os[0];
continue;
default:
continue;
}
}
}
}

/**
 * Downloads "/getversion" and stores its "download" link. It completes with 0 on failure, 2 when
 * the server's version is higher than _versioncode, and 1 when it is equal or lower; for example,
 * with a local 12, server 13 gives 2 and server 12 or 11 gives 1.
 */
public static class ResumableSub_checkupdate extends BA.ResumableSub {
int _hasil = 0;
httpjob _j = null;
JSONParser _json = null;
Map _data = null;
int _cloudver = 0;
starter parent;

public ResumableSub_checkupdate(starter parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] os) throws Exception {
while (true) {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;
case 0:
state = 1;
_hasil = 0;
(_j = new httpjob())._initialize(starter.processBA, "", starter.getObject());
_j._download(starter._ws_endpoint + "/getversion");
_j._getrequest().SetHeader("Cookie", "hadirku_palu=" + starter._getparam("session_id") + "; Path=/; Domain=attendance-service.example;");
Common.WaitFor("jobdone", starter.processBA, this, _j);
state = 15;
return;
case 1:
state = 14;
if (_j._success) {
state = 3;
continue;
}
state = 13;
continue;
case 3:
state = 4;
(_json = new JSONParser()).Initialize(_j._getstring());
_data = new Map();
// The "version" value is converted to a number and truncated to int before the comparison in state
// 4.
_cloudver = (int) BA.ObjectToNumber((_data = _json.NextObject()).Get("version"));
starter._downloadurl = BA.ObjectToString(_data.Get("download"));
continue;
case 4:
{
state = 11;
int _localver = starter._versioncode;
if (_localver == _cloudver) {
state = 6;
continue;
}
if (_cloudver > starter._versioncode) {
state = 8;
continue;
}
state = 10;
continue;
}
case 6:
state = 11;
_hasil = 1;
continue;
case 8:
state = 11;
_hasil = 2;
continue;
case 10:
state = 11;
_hasil = 1;
continue;
case 11:
state = 14;
continue;
case 13:
state = 14;
_hasil = 0;
continue;
case 14:
state = -1;
_j._release();
Common.ReturnFromResumableSub(this, _hasil);
return;
case 15:
state = 1;
_j = (httpjob) os[0];
continue;
default:
continue;
}
}
}
}

/**
 * Asks Google Play services' ProviderInstaller to update the security provider asynchronously and
 * waits for its listener callback. It completes with true whichever callback arrives; the method
 * name and args are stored but not checked.
 */
public static class ResumableSub_fixConnection extends BA.ResumableSub {
JavaObject _jo = null;
JavaObject _context = null;
Object _listener = null;
String _methodname = "";
Object[] _args = null;
starter parent;

public ResumableSub_fixConnection(starter parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] os) throws Exception {
while (true) {
if (state == -1) {
break;
}
if (state != 0) {
if (state != 1) {
continue;
}
this.state = -1;
_methodname = (String) os[0];
_args = (Object[]) os[1];
Common.ReturnFromResumableSub(this, true);
return;
}
this.state = -1;
(_jo = new JavaObject()).InitializeStatic("com.google.android.gms.security.ProviderInstaller");
(_context = new JavaObject()).InitializeContext(starter.processBA);
// Applies the permissive thread policy to the thread running this sub before the install starts.
starter._allowmainthreadnetwork();
// The listener proxy raises its callbacks as "listener_event" on processBA, which the Wait For
// below receives.
_listener = _jo.CreateEventFromUI(starter.processBA, "com.google.android.gms.security.ProviderInstaller.ProviderInstallListener", "listener", Common.Null);
_jo.RunMethod("installIfNeededAsync", new Object[]{_context.getObject(), _listener});
Common.WaitFor("listener_event", starter.processBA, this, null);
this.state = 1;
return;
}
Common.ReturnFromResumableSub(this, null);
}
}

/**
 * Downloads "/getarealist". On status "1" it replaces the area table with the returned list plus
 * the user's own area from params and completes with 2; otherwise it completes with 1, or with 0
 * on HTTP failure.
 */
public static class ResumableSub_getArealist extends BA.ResumableSub {
BA.IterableList group15;
int groupLen15;
int index15;
int _hasil = 0;
httpjob _j = null;
JSONParser _jsonhasil = null;
Map _topdata = null;
List _data = null;
Map _item = null;
starter parent;

public ResumableSub_getArealist(starter parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] os) throws Exception {
while (true) {
// The loop over the list is spread across states: 7 sets up, 18 tests the index, 9 saves one item,
// 19 increments, and 10 runs after the last item.
switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;
case 0:
state = 1;
_hasil = 0;
(_j = new httpjob())._initialize(starter.processBA, "", starter.getObject());
_j._download(starter._ws_endpoint + "/getarealist");
_j._getrequest().SetHeader("Cookie", "hadirku_palu=" + starter._getparam("session_id") + "; Path=/; Domain=attendance-service.example;");
Common.WaitFor("jobdone", starter.processBA, this, _j);
state = 17;
return;
case 1:
state = 16;
if (_j._success) {
state = 3;
continue;
}
state = 15;
continue;
case 3:
state = 4;
(_jsonhasil = new JSONParser()).Initialize(_j._getstring());
_topdata = new Map();
_topdata = _jsonhasil.NextObject();
continue;
case 4:
state = 13;
if (_topdata.Get("status").equals("1")) {
state = 6;
continue;
}
state = 12;
continue;
case 6:
state = 7;
// The delete runs before BeginTransaction, so it is not part of the transaction that covers the
// inserts.
starter._database.ExecNonQuery("delete from area");
_data = new List();
// "data" must be a JSON array of objects carrying areaid, nama, latt, lng and radius.
_data = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _topdata.Get("data"));
starter._database.BeginTransaction();
continue;
case 7:
state = 10;
_item = new Map();
group15 = _data;
index15 = 0;
groupLen15 = group15.getSize();
state = 18;
continue;
case 9:
state = 19;
starter._areasave(BA.ObjectToString(_item.Get("areaid")), BA.ObjectToString(_item.Get("nama")),
        BA.ObjectToString(_item.Get("latt")), BA.ObjectToString(_item.Get("lng")),
        BA.ObjectToString(_item.Get("radius")));
continue;
case 10:
state = 13;
// After the list, the user's own area from params is upserted as well, so it is present even if
// the server list leaves it out; if the list has it, these values replace that row.
starter._areasave(starter._getparam("areaid"), starter._getparam("areanama"),
        starter._getparam("arealatt"), starter._getparam("arealng"), starter._getparam("radius"));
starter._database.TransactionSuccessful();
starter._database.EndTransaction();
_hasil = 2;
continue;
case 12:
state = 13;
_hasil = 1;
continue;
case 13:
state = 16;
continue;
case 15:
state = 16;
_hasil = 0;
continue;
case 16:
state = -1;
_j._release();
Common.ReturnFromResumableSub(this, _hasil);
return;
case 17:
state = 1;
_j = (httpjob) os[0];
continue;
case 18:
state = 10;
if (index15 < groupLen15) {
state = 9;
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group15.Get(index15));
}
continue;
case 19:
state = 18;
index15++;
continue;
default:
continue;
}
}
}
}

/**
 * Same flow as ResumableSub_getArealist, but against "/getoperlist" and the operator table; each
 * list item is a plain string.
 */
public static class ResumableSub_getOperList extends BA.ResumableSub {
BA.IterableList group15;
int groupLen15;
int index15;
int _hasil = 0;
httpjob _j = null;
JSONParser _jsonhasil = null;
Map _topdata = null;
List _data = null;
String _item = "";
starter parent;

public ResumableSub_getOperList(starter parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] os) throws Exception {
while (true) {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;
case 0:
state = 1;
_hasil = 0;
(_j = new httpjob())._initialize(starter.processBA, "", starter.getObject());
_j._download(starter._ws_endpoint + "/getoperlist");
_j._getrequest().SetHeader("Cookie", "hadirku_palu=" + starter._getparam("session_id") + "; Path=/; Domain=attendance-service.example;");
Common.WaitFor("jobdone", starter.processBA, this, _j);
state = 17;
return;
case 1:
state = 16;
if (_j._success) {
state = 3;
continue;
}
state = 15;
continue;
case 3:
state = 4;
(_jsonhasil = new JSONParser()).Initialize(_j._getstring());
_topdata = new Map();
_topdata = _jsonhasil.NextObject();
continue;
case 4:
state = 13;
if (_topdata.Get("status").equals("1")) {
state = 6;
continue;
}
state = 12;
continue;
case 6:
state = 7;
starter._database.ExecNonQuery("delete from operator");
_data = new List();
_data = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _topdata.Get("data"));
starter._database.BeginTransaction();
continue;
case 7:
state = 10;
group15 = _data;
index15 = 0;
groupLen15 = group15.getSize();
state = 18;
continue;
case 9:
state = 19;
// nama is the table's primary key, so a duplicate name in the response makes this insert throw.
starter._database.ExecNonQuery2("insert into operator (nama) values (?)", Common.ArrayToList(new Object[]{_item}));
continue;
case 10:
state = 13;
starter._database.TransactionSuccessful();
starter._database.EndTransaction();
_hasil = 2;
continue;
case 12:
state = 13;
_hasil = 1;
continue;
case 13:
state = 16;
continue;
case 15:
state = 16;
_hasil = 0;
continue;
case 16:
state = -1;
_j._release();
Common.ReturnFromResumableSub(this, _hasil);
return;
case 17:
state = 1;
_j = (httpjob) os[0];
continue;
case 18:
state = 10;
if (index15 < groupLen15) {
state = 9;
_item = BA.ObjectToString(group15.Get(index15));
}
continue;
case 19:
state = 18;
index15++;
continue;
default:
continue;
}
}
}
}

/**
 * Posts a JSON object of device details (manufacturer, model, product, network and SIM operator,
 * network type, SDK, data state) plus the given event, message, user id and token to "/debuglog".
 * It then logs the job's error message and body and releases the job; it has no result.
 */
public static class ResumableSub_senddebug extends BA.ResumableSub {
Phone _p = null;
Map _debug = null;
JSONParser.JSONGenerator _json = null;
httpjob _j = null;
starter parent;
String _event;
String _msg;
String _userid;
String _token;

public ResumableSub_senddebug(starter parent,String _event,String _msg,String _userid,String _token) {
this.parent = parent;
this._event = _event;
this._msg = _msg;
this._userid = _userid;
this._token = _token;
}

@Override
public void resume(BA ba, Object[] os) throws Exception {
while (true) {
switch (state) {
case -1:
return;
case 0:
state = -1;
Common.LogImpl("", "send debug", 0);
_p = new Phone();
(_debug = new Map()).Initialize();
_debug.Put("manufacturer", Phone.getManufacturer());
_debug.Put("model", Phone.getModel());
_debug.Put("product", Phone.getProduct());
_debug.Put("operator", Phone.GetNetworkOperatorName());
_debug.Put("simoperator", Phone.GetSimOperator());
_debug.Put("nettype", Phone.GetNetworkType());
_debug.Put("sdk", Phone.getSdkVersion());
_debug.Put("datastate", Phone.GetDataState());
_debug.Put("event", _event);
_debug.Put("msg", _msg);
_debug.Put("userid", _userid);
_debug.Put("token", _token);
(_json = new JSONParser.JSONGenerator()).Initialize(_debug);
(_j = new httpjob())._initialize(starter.processBA, "", starter.getObject());
_j._poststring(starter._ws_endpoint + "/debuglog", _json.ToString());
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Cookie", "hadirku_palu=" + starter._getparam("session_id") + "; Path=/; Domain=attendance-service.example;");
Common.WaitFor("jobdone", starter.processBA, this, _j);
state = 1;
return;
case 1:
state = -1;
_j = (httpjob) os[0];
Common.LogImpl("", _j._errormessage, 0);
Common.LogImpl("", _j._getstring(), 0);
Common.LogImpl("", "send debug done", 0);
_j._release();
continue;
default:
continue;
}
}
}
}

/**
 * Opens the camera for a result, turns the picture into a bitmap fitted to the target size, and
 * passes it to the target's Image_Available sub, using false when no picture is obtained.
 */
public static class ResumableSub_TakePicture extends BA.ResumableSub {
IntentWrapper _i = null;
Object _u = null;
String _methodname = "";
Object[] _args = null;
B4XViewWrapper.B4XBitmapWrapper _bmp = null;
IntentWrapper _in = null;
ExifUtils _exif = null;
JavaObject _jo = null;
starter parent;
int _targetwidth;
int _targetheight;
Object _target;

public ResumableSub_TakePicture(starter parent,int _targetwidth,int _targetheight,Object _target) {
this.parent = parent;
this._targetwidth = _targetwidth;
this._targetheight = _targetheight;
this._target = _target;
}

@Override
public void resume(BA ba, Object[] os) throws Exception {
while (true) {
try {
// The nested loops act as try/catch: catchState names the state to jump to when an exception
// escapes. 29 is the outer handler for a missing camera, 25 is the inner one around bitmap
// loading, and 0 means rethrow.
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
(_i = new IntentWrapper()).Initialize("android.media.action.IMAGE_CAPTURE", "");
// The old file is deleted first, so its presence after the camera returns means a new picture was
// written to the output URI.
File.Delete(starter._fileprovider._folderpath, starter._picfilename);
_u = starter._fileprovider._getfileuri(starter._picfilename);
_i.PutExtra("output", _u);
continue;
case 1:
state = 30;
catchState = 29;
state = 3;
continue;
case 3:
state = 4;
catchState = 29;
starter._startforresult(_i, _target);
// Waits for ion_event from the _startforresult proxy and resumes at state 31 with the method name
// and args.
Common.WaitFor("ion_event", starter.processBA, this, null);
state = 31;
return;
case 4:
state = 27;
// args[0] is the result code; any other code skips to state 27, where the still uninitialized _bmp
// is reported as false.
if (android.app.Activity.RESULT_OK == BA.ObjectToNumber(_args[0])) {
state = 6;
}
continue;
case 6:
state = 7;
continue;
case 7:
state = 26;
catchState = 25;
state = 9;
continue;
case 9:
state = 10;
catchState = 25;
_in = new IntentWrapper();
_in = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), (Intent) _args[1]);
continue;
case 10:
state = 23;
// The full-size file is used first; the small "data" extra bitmap is used only if the file is
// absent, and that bitmap is neither rotated nor resized.
if (File.Exists(starter._fileprovider._folderpath, starter._picfilename)) {
state = 12;
continue;
}
if (_in.HasExtra("data")) {
state = 22;
}
continue;
case 12:
state = 13;
(_exif = new ExifUtils()).Initialize(starter._fileprovider._folderpath, starter._picfilename);
// Loads a subsampled bitmap bounded by the larger target side on both axes; for example, a 480x640
// target loads within 640x640, and state 20 then fits it to 480x640.
_bmp = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),
        (Bitmap) Common.LoadBitmapSample(starter._fileprovider._folderpath, starter._picfilename,
        (int) Common.Max(_targetwidth, _targetheight),
        (int) Common.Max(_targetwidth, _targetheight)).getObject());
continue;
case 13:
{
state = 20;
// switchObjectToInt returns the position of the matching string: EXIF "3" gives 0 and a 180-degree
// turn, "6" gives 1 and 90, "8" gives 2 and 270. Any other value, such as "1", gives -1, which
// leaves the bitmap unrotated but still resized.
int _orientation = BA.switchObjectToInt(_exif.getAttribute("Orientation"),
        BA.NumberToString(3), BA.NumberToString(6), BA.NumberToString(8));
if (_orientation != 0) {
if (_orientation != 1) {
if (_orientation != 2) {
continue;
}
state = 19;
continue;
}
state = 17;
continue;
}
state = 15;
continue;
}
case 15:
state = 20;
_bmp = _bmp.Rotate(180);
continue;
case 17:
state = 20;
_bmp = _bmp.Rotate(90);
continue;
case 19:
state = 20;
_bmp = _bmp.Rotate(270);
continue;
case 20:
state = 23;
// Resize keeps the aspect ratio, so the result fits within the target width and height.
_bmp = _bmp.Resize(_targetwidth, _targetheight, true);
continue;
case 22:
state = 23;
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _in.getObject());
_bmp = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),
        (Bitmap) _jo.RunMethodJO("getExtras", (Object[]) Common.Null).RunMethod("get", new Object[]{"data"}));
continue;
case 23:
state = 26;
continue;
case 25:
state = 26;
catchState = 29;
// Errors while reading the picture are only logged; the flow goes on to state 27, which reports
// whatever _bmp holds.
Common.LogImpl("", BA.ObjectToString(Common.LastException(starter.processBA)), 0);
continue;
case 26:
state = 27;
catchState = 29;
continue;
case 27:
state = 30;
// Passes to the target's Image_Available whether a bitmap was obtained, plus the bitmap itself;
// CallSubDelayed3 queues the call to run later from the message queue.
Common.CallSubDelayed3(starter.processBA, _target, "Image_Available", _bmp.IsInitialized(), _bmp);
continue;
case 29:
state = 30;
catchState = 0;
// Covers failures in starting the camera and other uncaught errors: it shows a toast, logs the
// exception and reports false with a null bitmap.
Common.ToastMessageShow(BA.ObjectToCharSequence("Camera is not available."), true);
Common.LogImpl("", BA.ObjectToString(Common.LastException(starter.processBA)), 0);
Common.CallSubDelayed3(starter.processBA, _target, "Image_Available", false, Common.Null);
continue;
case 30:
state = -1;
catchState = 0;
continue;
case 31:
state = 4;
_methodname = (String) os[0];
_args = (Object[]) os[1];
// A fresh, uninitialized wrapper, so IsInitialized in state 27 is true only if a bitmap is loaded
// afterwards.
_bmp = new B4XViewWrapper.B4XBitmapWrapper();
continue;
default:
continue;
}
}
} catch (Exception e) {
// With no handler set the exception propagates; otherwise the state machine jumps to the handler
// state and records the exception so that LastException can return it.
if (catchState == 0) {
throw e;
}
state = catchState;
starter.processBA.setLastException(e);
}
}
}
}
}
