// Stand-in for the B4A RuntimePermissions library: permission checks and requests, and the app's external folder.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	// A granted permission is answered at once (posted); else the activity asks, and its
	// onRequestPermissionsResult raises activity_permissionresult.
	public void CheckAndRequest(BA ba, String permission) {
		if (BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
			ba.raiseEventFromUI(null, "activity_permissionresult", permission, true);
		else
			ba.activityOrNull().requestPermissions(new String[] {permission}, 0);
	}

	public String GetSafeDirDefaultExternal(String subFolder) {
		java.io.File dir = new java.io.File(BA.applicationContext.getExternalFilesDir(null), subFolder);
		dir.mkdirs();
		return dir.getPath();
	}
}
