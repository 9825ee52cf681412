// Stand-in for nb6, the B4X notification builder class that B4A compiles into the app's package: builds an Android notification and posts it.
package com.caltato.hadirkunew;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class nb6 {
	private Notification.Builder builder;
	private String tag;

	private static NotificationManager manager() {
		return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public nb6 _initialize(BA _ba, String _channelid, String _name, String _importance) {
		// Here every value other than "HIGH", including "LOW" and "MIN", gives IMPORTANCE_DEFAULT;
		// NB6 maps "LOW" and "MIN" to the lower importance levels.
		int importance = _importance.equals("HIGH") ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT;
		manager().createNotificationChannel(new NotificationChannel(_channelid, _name, importance));
		builder = new Notification.Builder(BA.applicationContext, _channelid);
		return this;
	}

	public nb6 setIcon(CanvasWrapper.BitmapWrapper icon) {
		builder.setSmallIcon(Icon.createWithBitmap(icon.getObject()));
		return this;
	}

	public void setAutoCancel(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
	}

	public void SetContent(Object title, Object subText, Object text) {
		builder.setContentTitle(BA.ObjectToCharSequence(title)).setSubText(BA.ObjectToCharSequence(subText))
				.setContentText(BA.ObjectToCharSequence(text));
	}

	public nb6 _settarget(Object ticker, String info, String tag, Object activity) {
		Intent intent = new Intent(BA.applicationContext, BA.moduleClass(activity));
		builder.setTicker(BA.ObjectToCharSequence(ticker)).setContentInfo(info)
				.setContentIntent(PendingIntent.getActivity(BA.applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE));
		this.tag = tag;
		return this;
	}

	public void Notify(int id) {
		manager().notify(tag, id, builder.build());
	}
}
