// Stand-in for the B4A runtime's Common: the keywords that the generated code calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.util.Arrays;

public class Common {
	public static float Density = 1;
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static final File File = null;
	public static final DateTime DateTime = null;
	public static final Colors Colors = null;
	public static final Bit Bit = null;
	public static final B4AApplication Application = new B4AApplication();

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static void LogImpl(String id, String msg, int color) {
		BA.LogInfo(msg);
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
		BA.addWaiting(ba, event, rsub, sender);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rsub, int ms) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				BA.wake(ba, rsub);
			}
		}, ms);
	}

	/** Raises "complete" with the value for whoever waits for this sub, once the caller has parked. */
	public static void ReturnFromResumableSub(final BA.ResumableSub rsub, final Object value) {
		BA.handler.post(new Runnable() {
			public void run() {
				Object[] w = BA.takeWaiting(null, "complete", rsub);
				if (w != null)
					BA.resume((BA) w[1], (BA.ResumableSub) w[2], new Object[] {value});
			}
		});
	}

	public static void CallSubDelayed(BA ba, Object module, String sub) {
		CallSubDelayed3(ba, module, sub, null, null, 0);
	}

	public static void CallSubDelayed3(BA ba, Object module, String sub, Object arg1, Object arg2) {
		CallSubDelayed3(ba, module, sub, arg1, arg2, 2);
	}

	private static void CallSubDelayed3(BA ba, final Object module, final String sub, Object arg1, Object arg2, int count) {
		final Object[] args = Arrays.copyOf(new Object[] {arg1, arg2}, count);
		BA.handler.post(new Runnable() {
			public void run() {
				Class<?> cls = BA.moduleClass(module);
				// A receiver module that has not run yet is started first, so that its globals exist.
				if (BA.moduleBA(cls) == null && BroadcastReceiver.class.isAssignableFrom(cls)) {
					try {
						((BroadcastReceiver) cls.newInstance()).onReceive(BA.applicationContext, new Intent(BA.applicationContext, cls));
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				}
				// Only receiver modules are started here, so a service or activity module that has
				// not run has a null processBA and the call is dropped. B4A's CallSubDelayed
				// starts that service or activity first and then calls the sub.
				BA target = BA.moduleBA(cls);
				if (target != null)
					target.raiseEvent(null, sub, args);
			}
		});
	}

	private static Context context(BA ba) {
		Activity a = ba.activityOrNull();
		return a != null ? a : BA.applicationContext;
	}

	public static void StartActivity(BA ba, Object activity) {
		Context c = context(ba);
		Intent i = activity instanceof Intent ? (Intent) activity : new Intent(c, BA.moduleClass(activity));
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	public static void StopService(BA ba, Object service) {
		BA.applicationContext.stopService(new Intent(BA.applicationContext, BA.moduleClass(service)));
	}

	public static void StartReceiverAt(BA ba, Object receiver, long time, boolean duringSleep) {
		Context c = BA.applicationContext;
		PendingIntent pi = PendingIntent.getBroadcast(c, 1, new Intent(c, BA.moduleClass(receiver)),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) c.getSystemService(Context.ALARM_SERVICE)).set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}

	public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ba.raiseEventFromUI(null, "msgbox_result", which);
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(context(ba)).setMessage(message).setTitle(title).setCancelable(cancelable);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		if (icon != null && icon.IsInitialized())
			b.setIcon(new BitmapDrawable(context(ba).getResources(), icon.getObject()));
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				ba.raiseEventFromUI(null, "msgbox_result", DialogInterface.BUTTON_NEUTRAL);
			}
		});
		Msgbox.show(b);
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String file, int width, int height, boolean keepRatio) throws java.io.IOException {
		Bitmap b = loadBitmap(dir, file, 1);
		if (keepRatio) {
			float scale = Math.min(width / (float) b.getWidth(), height / (float) b.getHeight());
			width = Math.max(1, Math.round(b.getWidth() * scale));
			height = Math.max(1, Math.round(b.getHeight() * scale));
		}
		return wrap(Bitmap.createScaledBitmap(b, width, height, true));
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String file, int maxWidth, int maxHeight) throws java.io.IOException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		InputStream in = File.openInput(dir, file);
		BitmapFactory.decodeStream(in, null, o);
		in.close();
		int sample = 1;
		while (o.outWidth / (sample * 2) >= maxWidth && o.outHeight / (sample * 2) >= maxHeight)
			sample *= 2;
		return wrap(loadBitmap(dir, file, sample));
	}

	private static Bitmap loadBitmap(String dir, String file, int sample) throws java.io.IOException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = sample;
		InputStream in = File.openInput(dir, file);
		try {
			Bitmap b = BitmapFactory.decodeStream(in, null, o);
			if (b == null)
				throw new java.io.IOException("Error loading bitmap: " + file);
			return b;
		} finally {
			in.close();
		}
	}

	private static CanvasWrapper.BitmapWrapper wrap(Bitmap b) {
		return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), b);
	}

	public static int DipToCurrent(int length) {
		return Math.round(length * BA.applicationContext.getResources().getDisplayMetrics().density);
	}

	public static List ArrayToList(Object[] array) {
		return (List) AbsObjectWrapper.ConvertToWrapper(new List(), new java.util.ArrayList<Object>(Arrays.asList(array)));
	}

	public static B4AException LastException(BA ba) {
		return (B4AException) AbsObjectWrapper.ConvertToWrapper(new B4AException(), ba.getLastException());
	}

	public static double Floor(double d) {
		return Math.floor(d);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static long Round(double d) {
		return Math.round(d);
	}

	public static String SmartStringFormatter(String format, Object value) {
		// The format is ignored in this stub, so a smart string such as $1.2{x}$ gives the plain
		// String.valueOf. B4A applies the format, for example as a number format with a fixed
		// count of decimals.
		return String.valueOf(value);
	}
}
