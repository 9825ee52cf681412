// Stand-in for the B4A GPS library's GPS object: whether GPS is on, and the intent of the location settings.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class GPS {
	private String eventName;

	public boolean IsInitialized() {
		return eventName != null;
	}

	public void Initialize(String EventName) {
		eventName = EventName.toLowerCase(BA.cul);
	}

	public boolean getGPSEnabled() {
		LocationManager lm = (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public Intent getLocationSettingsIntent() {
		return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	}
}
