// Stand-in for the B4A GPS library's LocationWrapper: wraps android.location.Location.
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * B4A's Location also gives Time, Speed, Bearing and Altitude; this stub does not.
 */
public class LocationWrapper extends AbsObjectWrapper<Location> {
	public void Initialize() {
		setObject(new Location(""));
	}

	public double getLatitude() {
		return getObject().getLatitude();
	}

	public void setLatitude(double value) {
		getObject().setLatitude(value);
	}

	public double getLongitude() {
		return getObject().getLongitude();
	}

	public void setLongitude(double value) {
		getObject().setLongitude(value);
	}

	public float getAccuracy() {
		return getObject().getAccuracy();
	}

	public float DistanceTo(Location target) {
		return getObject().distanceTo(target);
	}
}
