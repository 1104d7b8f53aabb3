// Stand-in for the toolkit runtime's Common: the language's keywords. Generated code reaches them
// through a field that stays null, so every member is static.
package anywheresoftware.b4a.keywords;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.Random;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static anywheresoftware.b4a.objects.streams.File File;
	public static DateTime DateTime;
	public static Regex Regex;
	private static final Random random = new Random();

	public static class DialogResponse {
		/**
		 * Only POSITIVE is defined in this stub; the real DialogResponse also has CANCEL and
		 * NEGATIVE.
		 */
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
	}

	/** From min (included) to max (excluded). */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static double CosD(double degrees) {
		return Math.cos(Math.toRadians(degrees));
	}

	public static double SinD(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}

	public static double Sqrt(double value) {
		return Math.sqrt(value);
	}

	public static double Power(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumIntegerDigits(minimumIntegers);
		nf.setMaximumFractionDigits(maximumFractions);
		nf.setMinimumFractionDigits(minimumFractions);
		nf.setGroupingUsed(groupingUsed);
		return nf.format(number);
	}

	public static void Log(String text) {
		Log.i("B4A", text);
	}

	/** Reads an image from the assets: every caller passes dir = File.getDirAssets(). */
	public static BitmapWrapper LoadBitmap(String dir, String file) throws IOException {
		// The dir argument is ignored, and this stub always reads from the assets, whereas the
		// real LoadBitmap opens the file in the given folder.
		InputStream in = BA.applicationContext.getAssets().open(file);
		try {
			BitmapWrapper bw = new BitmapWrapper();
			bw.setObject(BitmapFactory.decodeStream(in));
			return bw;
		} finally {
			in.close();
		}
	}

	/** Runs the sub of component (a module's class) with one argument. */
	public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) {
		Class<?> cls = (Class<?>) component;
		BA target = new BA(ba, component, null, cls.getName());
		target.loadHtSubs(cls);
		return target.raiseEvent2(null, true, sub, false, argument);
	}

	public static void StartActivity(BA ba, Object activity) {
		// This stub accepts only an Intent; the real StartActivity also takes an activity module
		// or its name.
		Intent intent = (Intent) activity;
		if (ba.activity != null)
			ba.activity.startActivity(intent);
		else
			BA.applicationContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** Runs the messages already waiting in the UI thread's queue. */
	public static void DoEvents() throws Exception {
		final boolean[] done = { false };
		new Handler(Looper.myLooper()).post(new Runnable() {
			@Override
			public void run() {
				done[0] = true;
			}
		});
		while (!done[0])
			BA.runNextMessage();
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}

	/** The exception last stored by any BA's setLastException. */
	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}
}
