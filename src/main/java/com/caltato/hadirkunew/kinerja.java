package com.caltato.hadirkunew;

import android.app.Activity;

/** An activity that the app opens; nothing in the app says more of what it shows. */
public class kinerja extends Activity {
	public static Class<?> getObject() {
		return kinerja.class;
	}
}
