/*
 * Chooses a shared folder for files the app hands to other apps, turns file names in it into URIs,
 * and attaches them to intents. _initialize must run first. It decides between external storage
 * with plain file URIs on API levels below 24, and an internal "shared" folder served through the
 * androidx FileProvider otherwise. It records that choice in _folderpath and _isinternalstorage.
 * _getfileuri reads that state to build a URI, and _attachfiletointent sets the URI as an intent's
 * data and grants read access.
 */
package com.caltato.hadirkunew;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.caltato.hadirkunew.fileprovider");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.caltato.hadirkunew.fileprovider.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Files must be written into this folder before they are attached. It stays empty until
 * _initialize runs.
 */
public String _folderpath = "";
public boolean _isinternalstorage = false;
public anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public b4a.example.dateutils _dateutils = null;
public com.caltato.hadirkunew.main _main = null;
public com.caltato.hadirkunew.starter _starter = null;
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
public String  _class_globals() throws Exception{
_folderpath = "";
_isinternalstorage = false;
// Created here so that _initialize can ask it for the app's external directory.
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
public Object  _getfileuri(String _filename) throws Exception{
anywheresoftware.b4j.object.JavaObject _uri = null;
anywheresoftware.b4j.object.JavaObject _f = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _context = null;
// Branches on the mode fixed by _initialize, so that must have run before any URI is requested.
if (_isinternalstorage==__c.False) { 
// external storage: a plain file:// uri
_uri = new anywheresoftware.b4j.object.JavaObject().InitializeStatic("android.net.Uri");
return _uri.RunMethod("parse",new Object[]{(Object)("file://"+__c.File.Combine(_folderpath,_filename))});
 }else {
_f = new anywheresoftware.b4j.object.JavaObject();
// In internal mode a java.io.File is built from the folder and the name.
_f.InitializeNewInstance("java.io.File",new Object[]{(Object)(_folderpath),(Object)(_filename)});
_jo = new anywheresoftware.b4j.object.JavaObject();
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(ba);
// getUriForFile uses the authority made of the package name plus ".provider". A provider with that
// authority must be declared for the app, and the paths it serves must cover this folder.
_jo.InitializeStatic("androidx.core.content.FileProvider");
return _jo.RunMethod("getUriForFile",new Object[]{(Object)(_context.getObject()),(Object)(__c.Application.getPackageName()+".provider"),(Object)(_f.getObject())});
 }
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Phone is used only to read the device's SDK level.
anywheresoftware.b4a.phone.Phone _p = null;
_p = new anywheresoftware.b4a.phone.Phone();
// before API 24 a file:// uri on writable external storage is used
if (_p.getSdkVersion()<24) { 
// When external storage is not writable, control falls through to the internal branch, even on API
// levels below 24.
if (__c.File.getExternalWritable()) { 
_isinternalstorage = __c.False;
_folderpath = _rp.GetSafeDirDefaultExternal("shared");
// Returns early so the internal settings below do not overwrite the external choice.
if (true) return "";
 };
 };
_isinternalstorage = __c.True;
// On API 24 and later, or without writable external storage, files go in a "shared" subfolder of
// the internal directory. The folder is created here so that later writes into it succeed.
_folderpath = __c.File.Combine(__c.File.getDirInternal(),"shared");
__c.File.MakeDir("",_folderpath);
return "";
}
public String  _attachfiletointent(anywheresoftware.b4a.objects.IntentWrapper _i,String _filename) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
// Rewraps the same underlying Intent so that its setData method can be called by reflection with
// the URI.
_jo = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _i.getObject()));
_jo.RunMethod("setData",new Object[]{_getfileuri(_filename)});
// The read-grant flag is ORed in so flags already on the intent are kept. It lets the receiving
// app open a content URI.
_i.setFlags(__c.Bit.Or(_i.getFlags(),android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No sub names are dispatched, so every call by name returns SubNotFound.
return BA.SubDelegator.SubNotFound;
}
}
