// Stand-in for the B4A Firebase notifications library (Firebase messaging is served only by Google's repository): a push message arrives as a broadcast to the app's receiver, its data as string extras.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseNotificationsService {
	public static class FirebaseMessageWrapper {
		private BA ba;
		private String eventPrefix;
		private String token = "";
		public final Set<String> topics = new LinkedHashSet<String>();

		public void Initialize(BA ba, String EventName) {
			this.ba = ba;
			eventPrefix = EventName.toLowerCase(BA.cul);
			// The token is a random UUID made here, unlike B4A, which gets it from Firebase Cloud
			// Messaging.
			token = UUID.randomUUID().toString();
			ba.raiseEventFromUI(this, eventPrefix + "_tokenrefresh", token);
		}

		public String getToken() {
			return token;
		}

		public void SubscribeToTopic(String Topic) {
			// Only recorded here; B4A subscribes the device with Firebase.
			topics.add(Topic);
		}

		public void HandleIntent(Object intent) {
			Bundle extras = intent == null ? null : ((Intent) intent).getExtras();
			HashMap<String, String> data = new HashMap<String, String>();
			if (extras != null) {
				for (String key : extras.keySet()) {
					Object value = extras.get(key);
					if (value instanceof String)
						data.put(key, (String) value);
				}
			}
			if (data.isEmpty())
				return;
			RemoteMessageWrapper message = new RemoteMessageWrapper();
			message.setObject(data);
			ba.raiseEvent(this, eventPrefix + "_messagearrived", message);
		}
	}

	public static class RemoteMessageWrapper extends AbsObjectWrapper<java.util.Map<String, String>> {
		public Map GetData() {
			return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), getObject());
		}
	}
}
