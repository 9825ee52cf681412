/*
 * Delivers GPS location updates to a module as events. _initialize records the target module's BA
 * and builds the event name. _startlocation subscribes this object to the platform
 * LocationManager, and _stoplocation unsubscribes it. _initialize must run before the first update
 * arrives, because onLocationChanged raises the event through the BA it stores.
 */
package com.caltato.hadirkunew;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

/**
 * Location fixes from the GPS provider while started, each raised as <prefix>_locationchanged on the
 * target module.
 */
public class fusedlocation implements LocationListener {
	private BA ba;
	private String eventName;

	public boolean IsInitialized() {
		return ba != null;
	}

	public String _initialize(BA _ba, String _eventname, Object _target) throws Exception {
		ba = BA.moduleBA(_target);
		// The prefix is lower-cased with the BA culture, so a prefix of "Gps" raises
		// "gps_locationchanged".
		eventName = _eventname.toLowerCase(BA.cul) + "_locationchanged";
		return "";
	}

	private static LocationManager manager() {
		return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
	}

	public String _startlocation() throws Exception {
		// Asks for at most one update per 1000 ms with a 0 m minimum distance, and has it
		// delivered on the main looper.
		manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());
		return "";
	}

	public String _stoplocation() throws Exception {
		manager().removeUpdates(this);
		return "";
	}

	@Override
	public void onLocationChanged(Location location) {
		// Each update gets a new wrapper, so a handler that keeps one never sees it changed by a
		// later update.
		LocationWrapper lw = new LocationWrapper();
		lw.setObject(location);
		ba.raiseEvent(this, eventName, lw);
	}
}
