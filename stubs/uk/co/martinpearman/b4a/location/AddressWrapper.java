// Stand-in for the Geocoder library's AddressWrapper: wraps android.location.Address.
package uk.co.martinpearman.b4a.location;

import android.location.Address;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Exposes address fields, each getter returning the matching field of the wrapped Address
 * unchanged.
 */
public class AddressWrapper extends AbsObjectWrapper<Address> {
	public String getThoroughfare() {
		return getObject().getThoroughfare();
	}

	public String getSubThoroughfare() {
		return getObject().getSubThoroughfare();
	}

	public String getSubLocality() {
		return getObject().getSubLocality();
	}

	public String getLocality() {
		return getObject().getLocality();
	}

	public String getSubAdminArea() {
		return getObject().getSubAdminArea();
	}

	public String getAdminArea() {
		return getObject().getAdminArea();
	}

	public String getPostalCode() {
		return getObject().getPostalCode();
	}

	public String getCountryName() {
		return getObject().getCountryName();
	}
}
