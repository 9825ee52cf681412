// Stand-in for the B4A Phone library: device facts from Build and TelephonyManager.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

public class Phone {
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getProduct() {
		return Build.PRODUCT;
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
	}

	// A device without a SIM reports "" (a host may report null).
	public static String GetSimOperator() {
		String operator = telephony().getSimOperator();
		return operator == null ? "" : operator;
	}

	public static String GetNetworkOperatorName() {
		return telephony().getNetworkOperatorName();
	}

	public static int GetNetworkType() {
		return telephony().getNetworkType();
	}

	public static int GetDataState() {
		return telephony().getDataState();
	}
}
