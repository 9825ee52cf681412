// Stand-in for the B4A runtime's ServiceHelper: the service side of a service module, and the
// starter service's hand-over of activities and intents that arrive before it is created.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}

	public void StopAutomaticForeground() {
		service.stopForeground(true);
	}

	public static class StarterHelper {
		private static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();

		private static boolean starterCreated() {
			return BA.applicationContext != null && BA.moduleBA("starter") != null;
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> cls) {
			context.startService(intent);
		}

		/** Runs what waited for the starter service; called once it is created. */
		public static boolean runWaitForLayouts() {
			ArrayList<Runnable> rs = new ArrayList<Runnable>(waitForLayouts);
			waitForLayouts.clear();
			for (Runnable r : rs)
				BA.handler.post(r);
			return true;
		}

		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			waitForLayouts.add(r);
		}

		public static void removeWaitForLayout() {
		}

		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			IntentWrapper iw = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				intent = (Intent) intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(intent);
			return iw;
		}

		/** An activity waits for the starter service: true when it already runs, else it is started first. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean always) {
			if (starterCreated())
				return true;
			addWaitForLayout(waitForLayout);
			activity.startService(new Intent(activity, BA.moduleClass("starter")));
			return false;
		}
	}
}
