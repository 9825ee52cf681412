// Stand-in for the Geocoder library's GeocoderWrapper: android.location.Geocoder run off the main thread, raising <prefix>_geocodedone.
package uk.co.martinpearman.b4a.location;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Runs reverse geocoding on a new thread, then raises the lowercased event name plus _geocodedone
 * with the address array and tag.
 */
public class GeocoderWrapper extends AbsObjectWrapper<Geocoder> {
	private String eventName;

	public void Initialize(BA ba, String EventName) {
		eventName = EventName.toLowerCase(BA.cul) + "_geocodedone";
		setObject(new Geocoder(BA.applicationContext));
	}

	public void GetFromLocation(final BA ba, final double Latitude, final double Longitude, final int MaxResults, final Object Tag) {
		final Geocoder geocoder = getObject();
		new Thread(new Runnable() {
			public void run() {
				AddressWrapper[] addresses;
				try {
					List<Address> list = geocoder.getFromLocation(Latitude, Longitude, MaxResults);
					addresses = new AddressWrapper[list.size()];
					for (int i = 0; i < addresses.length; i++) {
						addresses[i] = new AddressWrapper();
						addresses[i].setObject(list.get(i));
					}
				} catch (IOException e) {
					addresses = new AddressWrapper[0];
				}
				ba.raiseEventFromDifferentThread(GeocoderWrapper.this, null, 0, eventName, false, new Object[] {addresses, Tag});
			}
		}).start();
	}
}
