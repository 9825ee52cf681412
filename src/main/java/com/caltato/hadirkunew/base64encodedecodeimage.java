// The app's module that turns an image file into base64 text for the face-verification request.
package com.caltato.hadirkunew;

import java.io.InputStream;

import android.util.Base64;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class base64encodedecodeimage {
public static String _encodefile(BA _ba,String _dir,String _filename) throws Exception{
try (InputStream _in = File.openInput(_dir, _filename)) {
return Base64.encodeToString(_in.readAllBytes(), Base64.NO_WRAP);
}
}
}
