// Stand-in for B4A's Google Maps MapFragment (not on Maven Central): a plain view raising <name>_ready; its map records camera and my-location.
package anywheresoftware.b4a.objects;

import android.graphics.Color;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class MapFragmentWrapper extends ViewWrapper<ViewGroup> implements PanelWrapper.CustomView {
	private final GoogleMapWrapper map = new GoogleMapWrapper();

	public void _designercreateview(BA ba, String eventName, ViewGroup base) {
		setObject(base);
		base.setBackgroundColor(Color.rgb(200, 230, 201));
		// LoadLayout has laid the view out; the event is posted so that the code waits for it first.
		ba.raiseEventFromUI(this, eventName + "_ready");
	}

	public GoogleMapWrapper GetMap() {
		return map;
	}

	public static class GoogleMapWrapper {
		public boolean myLocationEnabled;
		public double[] camera;

		public void setMyLocationEnabled(boolean enabled) {
			myLocationEnabled = enabled;
		}

		public void MoveCamera(Object position) {
			camera = (double[]) position;
		}
	}

	/** A camera position: latitude, longitude and zoom. */
	public static class CameraPositionWrapper extends AbsObjectWrapper<double[]> {
		public void Initialize(double lat, double lng, float zoom) {
			setObject(new double[] {lat, lng, zoom});
		}
	}
}
