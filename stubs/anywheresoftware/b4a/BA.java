// Stand-in for the toolkit runtime's BA: the event plumbing of a module (its sub table, the events
// raised on it, the contexts it runs in).
package anywheresoftware.b4a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.view.ViewGroup;

public class BA {
	public static Context applicationContext;
	public static String packageName;
	public static ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	private static Exception lastException;
	public HashMap<String, Method> htSubs;
	public Activity activity;
	public Service service;
	public Object eventsTarget;
	BA activityBA;
	private boolean paused;

	/** The BA of an activity or a service: the root of its modules' BAs. */
	public BA(Context ctx, ViewGroup vg, BA sharedProcessBA, String notUsedPackage, String className) {
		applicationContext = ctx.getApplicationContext();
		packageName = ctx.getPackageName();
		if (ctx instanceof Activity)
			activity = (Activity) ctx;
		eventsTarget = ctx;
		activityBA = this;
	}

	/** The BA of a class module instance, created under its parent's BA. */
	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
		activity = parent.activity;
		activityBA = parent.activityBA;
	}

	/** Keys every method named _sub by "sub" in lower case. */
	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(Locale.ENGLISH), m);
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Runs the sub named event on eventsTarget; null when there is no such sub or the owner is paused. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissing, Object... params) {
		Method m = htSubs == null ? null : htSubs.get(event.toLowerCase(Locale.ENGLISH));
		if (m == null || (paused && !allowDuringPause))
			return null;
		senderHolder.set(sender);
		try {
			return m.invoke(eventsTarget, params);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void setActivityPaused(boolean value) {
		paused = value;
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	/** Takes the next message of this thread's queue (waiting for one) and runs it: the pump of modal calls. */
	public static void runNextMessage() throws Exception {
		Method next = MessageQueue.class.getDeclaredMethod("next");
		next.setAccessible(true);
		Message m = (Message) next.invoke(Looper.myQueue());
		m.getTarget().dispatchMessage(m);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(test))
				return i;
		return -1;
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static char ObjectToChar(Object o) {
		return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
	}

	public static String NumberToString(int value) {
		return String.valueOf(value);
	}

	/** A user type as [field=value, ...]. */
	public static String TypeToString(Object o, boolean object) {
		StringBuilder sb = new StringBuilder("[");
		try {
			for (Field f : o.getClass().getFields())
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(o));
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return sb.append(']').toString();
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	/** Subs called by name: the generated callSub answers SubNotFound, so calls go through htSubs. */
	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
	public @interface Author {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
	public @interface ShortName {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
	public @interface Version {
		float value();
	}

	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
	public @interface ActivityObject {
	}

	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
	public @interface Hide {
	}
}
