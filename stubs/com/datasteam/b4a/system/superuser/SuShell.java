// Stand-in for the SuShell library: tells whether the device is rooted by looking for an su binary.
package com.datasteam.b4a.system.superuser;

public class SuShell {
	private static final String[] FOLDERS = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/", "/vendor/bin/",
			"/su/bin/", "/data/local/bin/", "/data/local/xbin/", "/data/local/"};

	public static boolean DeviceRooted() {
		for (String folder : FOLDERS)
			if (new java.io.File(folder, "su").exists())
				return true;
		return false;
	}
}
