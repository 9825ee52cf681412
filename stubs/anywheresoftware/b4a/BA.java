// Stand-in for the B4A runtime's BA: finds a module's subs by name, raises events to them and
// resumes the resumable subs that wait (Common.WaitFor) for those events.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static Handler handler;
	public static final Locale cul = Locale.US;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	public final Context context;
	public Activity activity;
	public Service service;
	public final String className;
	public final Object eventsTarget;
	public BA processBA;
	public SharedProcessBA sharedProcessBA;
	public HashMap<String, Method> htSubs;
	private boolean paused;

	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public static class SharedProcessBA {
		public enum ModuleType { RECEIVER }
		public WeakReference<BA> activityBA;
		final ArrayList<Object[]> waiting = new ArrayList<Object[]>();
		Exception lastException;

		public SharedProcessBA() {
			register(this);
		}
	}

	public BA(BA parent, Object owner, HashMap<String, Method> htSubs, String className) {
		this(parent.context, owner, htSubs, className, parent.sharedProcessBA);
	}

	public BA(Context context, BALayout layout, BA processBA, String pkg, String className) {
		this(context, null, processBA == null ? null : processBA.htSubs, className,
				processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA);
		if (processBA != null)
			this.processBA = processBA;
	}

	public BA(Context context, Object owner, HashMap<String, Method> htSubs, SharedProcessBA.ModuleType type, String className) {
		this(context, owner, htSubs, className, new SharedProcessBA());
	}

	private BA(Context context, Object owner, HashMap<String, Method> htSubs, String className, SharedProcessBA shared) {
		this.context = context;
		this.eventsTarget = owner;
		this.htSubs = htSubs;
		this.className = className;
		this.sharedProcessBA = shared;
		this.processBA = this;
		if (context instanceof Activity)
			activity = (Activity) context;
		if (applicationContext == null)
			applicationContext = context.getApplicationContext();
		if (handler == null)
			handler = new Handler(Looper.getMainLooper());
	}

	public static Class<?> moduleClass(Object module) {
		if (module instanceof Class)
			return (Class<?>) module;
		if (module instanceof String) {
			try {
				return Class.forName(applicationContext.getPackageName() + "." + ((String) module).toLowerCase(cul));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
		return module.getClass();
	}

	public static BA moduleBA(Object module) {
		try {
			return (BA) moduleClass(module).getField("processBA").get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Activity activityOrNull() {
		if (activity != null)
			return activity;
		BA a = currentActivityBA();
		return a == null ? null : a.activity;
	}

	/** The BA of the module's current activity, else null. */
	private BA currentActivityBA() {
		return sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String name) {
		return htSubs != null && htSubs.containsKey(name.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		// A paused activity gets only the events allowed during pause.
		if (processBA.paused && !allowDuringPause)
			return null;
		event = event.toLowerCase(cul);
		Object[] w = takeWaiting(sharedProcessBA, event, sender);
		if (w != null) {
			resume((BA) w[1], (ResumableSub) w[2], params);
			return null;
		}
		Method m = htSubs == null ? null : htSubs.get(event);
		if (m == null) {
			if (throwErrorIfMissing)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		senderHolder.set(sender);
		try {
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissing, Object[] params) {
		raiseEventFromUI(sender, event, params);
	}

	public static void addWaiting(BA ba, String event, ResumableSub rsub, Object sender) {
		synchronized (ba.sharedProcessBA.waiting) {
			ba.sharedProcessBA.waiting.add(new Object[] {event.toLowerCase(cul), ba, rsub, unwrap(sender)});
		}
	}

	/** Removes and returns the waiter for this event and sender; shared == null looks in every module. */
	public static Object[] takeWaiting(SharedProcessBA shared, String event, Object sender) {
		for (SharedProcessBA s : shared == null ? allShared() : java.util.Collections.singletonList(shared)) {
			synchronized (s.waiting) {
				for (int i = 0; i < s.waiting.size(); i++) {
					Object[] w = s.waiting.get(i);
					if (w[0].equals(event) && (w[3] == null || w[3] == unwrap(sender)))
						return s.waiting.remove(i);
				}
			}
		}
		return null;
	}

	private static final ArrayList<WeakReference<SharedProcessBA>> allShared = new ArrayList<WeakReference<SharedProcessBA>>();

	private static ArrayList<SharedProcessBA> allShared() {
		ArrayList<SharedProcessBA> res = new ArrayList<SharedProcessBA>();
		synchronized (allShared) {
			for (WeakReference<SharedProcessBA> r : allShared)
				if (r.get() != null)
					res.add(r.get());
		}
		return res;
	}

	static void register(SharedProcessBA s) {
		synchronized (allShared) {
			allShared.add(new WeakReference<SharedProcessBA>(s));
		}
	}

	private static Object unwrap(Object o) {
		return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o;
	}

	public static void resume(BA ba, ResumableSub rsub, Object[] params) {
		try {
			rsub.resume(ba, params);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void LogInfo(String msg) {
		android.util.Log.i("B4A", msg);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		// Always false in this stub; in the B4A runtime it tells whether the app runs in
		// rapid-debug mode.
		return false;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public boolean runHook(String name, Object target, Object[] args) {
		return false;
	}

	private final ArrayList<Object[]> sleptDuringPause = new ArrayList<Object[]>();

	/** Ends a Sleep: one of a paused activity continues when that activity resumes, else never. */
	public static void wake(BA ba, ResumableSub rsub) {
		if (ba.processBA.paused)
			ba.processBA.sleptDuringPause.add(new Object[] {ba, rsub});
		else
			resume(ba, rsub, null);
	}

	public void setActivityPaused(boolean paused) {
		this.paused = paused;
		while (!paused && !sleptDuringPause.isEmpty()) {
			Object[] s = sleptDuringPause.remove(0);
			if (s[0] == this || s[0] == currentActivityBA())
				resume((BA) s[0], (ResumableSub) s[1], null);
		}
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}

	private IOnActivityResult onResult;

	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		onResult = callback;
		activityOrNull().startActivityForResult(intent, 1);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult r = onResult;
		onResult = null;
		if (r != null)
			r.ResultArrived(resultCode, data);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Boolean)
			return (Boolean) o ? 1 : 0;
		return Double.parseDouble(String.valueOf(o));
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
	}

	public static String NumberToString(double d) {
		return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	public static String TypeToString(Object o, boolean b) {
		return o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o));
	}

	@SuppressWarnings("unchecked")
	public static <T> T getEnumFromString(Class<?> cls, String name) {
		return (T) Enum.valueOf((Class<Enum>) cls, name);
	}

	public static int switchObjectToInt(Object value, Object... cases) {
		for (int i = 0; i < cases.length; i++)
			if (cases[i] == null ? value == null : cases[i].equals(value))
				return i;
		return -1;
	}
}
