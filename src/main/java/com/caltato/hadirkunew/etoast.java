/*
 * Wraps a bctoast instance so a colored toast with an icon, a bold title and a message can be
 * shown over an activity. The owner calls _initialize first. It sets up the runtime context, which
 * creates the wrapped toast through the class_globals step, then binds the toast to the parent
 * view and sets defaults. _show then picks a background color and an icon tag by category and
 * passes one formatted string to the wrapper. callSub lets the runtime invoke _show by name.
 */
package com.caltato.hadirkunew;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class etoast extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance: it is filled from this class's methods on the
     * first initialization and reused when later instances build their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call on an instance builds its BA. Every call still reruns the globals
        // step below, which assigns a fresh bctoast to _toastwrapper.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.caltato.hadirkunew.etoast");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals method is found by reflection and invoked directly; otherwise
        // it is raised as the class_globals event. Either way _toastwrapper must exist before
        // _initialize uses it.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.caltato.hadirkunew.etoast.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public com.caltato.hadirkunew.bctoast _toastwrapper = null;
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
_toastwrapper = new com.caltato.hadirkunew.bctoast();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _parent) throws Exception{
innerInitialize(_ba);
// The parent activity's underlying view is rewrapped as a B4XViewWrapper so bctoast can attach to
// it. This relies on _toastwrapper having been created by the globals step just above.
_toastwrapper._initialize /*String*/ (ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _parent.getObject())));
// Defaults are set after the wrapper is initialized, a duration of 2000 and white text, and later
// _show calls reuse them.
_toastwrapper.Duration /*int*/  = (int) (2000);
_toastwrapper.TextColor /*int*/  = __c.Colors.White;
return "";
}
public String  _show(String _title,String _message,int _category) throws Exception{
String _img = "";
// category 1 = info, 2 = warning, anything else = failure
if (_category==1) { 
// The background stays on the toast view until the next _show sets another one.
_toastwrapper.ToastView /*anywheresoftware.b4a.objects.B4XViewWrapper*/ .setColor(__c.Colors.RGB((int) (82),(int) (82),(int) (255)));
_img = ("[img FileName=info.png width=30 vertical=10 /]");
 }else if(_category==2) { 
_toastwrapper.ToastView /*anywheresoftware.b4a.objects.B4XViewWrapper*/ .setColor(__c.Colors.RGB((int) (255),(int) (144),(int) (0)));
_img = ("[img FileName=warning.png width=30 vertical=10 /]");
 }else {
_toastwrapper.ToastView /*anywheresoftware.b4a.objects.B4XViewWrapper*/ .setColor(__c.Colors.Red);
_img = ("[img FileName=failure.png width=30 vertical=10 /]");
 };
// For example, title "Saved", message "Done" and category 1 give the info image tag followed by "
// [b]Saved[/b] - Done".
_toastwrapper._show /*String*/ ((_img+" [b]"+_title+"[/b] - "+_message));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only "SHOW" is dispatched. Its third argument may arrive as any Number and is narrowed to int
// for the category.
if (BA.fastSubCompare(sub, "SHOW"))
	return _show((String) args[0],(String) args[1],((Number) args[2]).intValue());
return BA.SubDelegator.SubNotFound;
}
}
