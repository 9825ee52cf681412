// Stand-in for the B4A JavaObject library: Java classes, fields and methods by reflection, and interface proxies that raise events.
package anywheresoftware.b4j.object;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

import android.app.Activity;
import android.os.Looper;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(classFor(className));
		return this;
	}

	public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		for (Constructor<?> c : classFor(className).getConstructors())
			if (fits(c.getParameterTypes(), a)) {
				setObject(invoke(c, null, a));
				return this;
			}
		throw new NoSuchMethodException(className + " constructor");
	}

	// The module's current activity, else the BA's own context.
	public JavaObject InitializeContext(BA ba) {
		Activity activity = ba.activityOrNull();
		setObject(activity != null ? activity : ba.context);
		return this;
	}

	// A wrapped Class runs its static methods.
	public Object RunMethod(String name, Object[] args) throws Exception {
		Object o = getObject();
		Object[] a = args == null ? new Object[0] : args;
		Method m = find(o instanceof Class ? (Class<?>) o : o.getClass(), name, a);
		if (m == null)
			throw new NoSuchMethodException(name);
		return invoke(m, Modifier.isStatic(m.getModifiers()) ? null : o, a);
	}

	public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
		return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), RunMethod(name, args));
	}

	public Object GetField(String name) throws Exception {
		Object o = getObject();
		for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(Modifier.isStatic(f.getModifiers()) ? null : o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	// Each call of the interface raises <prefix>_event with (method name, arguments): on the calling
	// thread when that is the main thread, else posted to it.
	public Object CreateEvent(BA ba, String interfaceName, String prefix, Object defaultReturn) throws ClassNotFoundException {
		return proxy(ba, interfaceName, prefix, defaultReturn, false);
	}

	// Same, always posted to the main thread.
	public Object CreateEventFromUI(BA ba, String interfaceName, String prefix, Object defaultReturn) throws ClassNotFoundException {
		return proxy(ba, interfaceName, prefix, defaultReturn, true);
	}

	private Object proxy(BA ba, String interfaceName, String prefix, Object defaultReturn, boolean fromUI) throws ClassNotFoundException {
		Class<?> type = classFor(interfaceName);
		String event = prefix + "_event";
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class)
				return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
			Object[] params = {method.getName(), args == null ? new Object[0] : args};
			Object result = null;
			if (fromUI)
				ba.raiseEventFromUI(this, event, params);
			else if (Looper.myLooper() == Looper.getMainLooper())
				result = ba.raiseEvent(this, event, params);
			else
				BA.handler.post(() -> ba.raiseEvent(this, event, params));
			return result != null ? result : defaultReturn;
		});
	}

	// Nested classes may be written with dots ("android.provider.Settings.Global").
	private static Class<?> classFor(String name) throws ClassNotFoundException {
		String n = name;
		while (true) {
			try {
				return Class.forName(n);
			} catch (ClassNotFoundException e) {
				int dot = n.lastIndexOf('.');
				if (dot < 0)
					throw new ClassNotFoundException(name);
				n = n.substring(0, dot) + "$" + n.substring(dot + 1);
			}
		}
	}

	// The method is taken from the first public, exported type in the hierarchy that has it, so that
	// it can be invoked on objects of hidden classes.
	private static Method find(Class<?> c, String name, Object[] args) {
		for (; c != null; c = c.getSuperclass()) {
			if (Modifier.isPublic(c.getModifiers()) && c.getModule().isExported(c.getPackageName()))
				for (Method m : c.getMethods())
					if (m.getName().equals(name) && fits(m.getParameterTypes(), args))
						return m;
			for (Class<?> i : c.getInterfaces()) {
				Method m = find(i, name, args);
				if (m != null)
					return m;
			}
		}
		return null;
	}

	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++)
			if (args[i] == null ? types[i].isPrimitive() : !MethodType.methodType(types[i]).wrap().returnType().isInstance(args[i]))
				return false;
		return true;
	}

	private static Object invoke(java.lang.reflect.Executable e, Object target, Object[] args) throws Exception {
		try {
			return e instanceof Method ? ((Method) e).invoke(target, args) : ((Constructor<?>) e).newInstance(args);
		} catch (InvocationTargetException x) {
			throw x.getCause() instanceof Exception ? (Exception) x.getCause() : x;
		}
	}
}
