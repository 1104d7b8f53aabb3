// Stand-in for the toolkit runtime's LayoutBuilder: loads a layout (here res/layout/<name>.xml) and
// runs its designer script.
package anywheresoftware.b4a.keywords;

import java.util.LinkedHashMap;
import java.util.Locale;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	private static double scaleRate;

	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;
	}

	/** Inflates the layout into parent; the views with an id are keyed by their id name in lower case. */
	public static LinkedHashMap<String, ViewWrapperAndAnchor> LoadLayout(String name, BA ba, ViewGroup parent) throws Exception {
		// This stub inflates an Android XML layout resource, unlike the real LoadLayout, which
		// reads a designer layout file from the assets.
		int id = BA.applicationContext.getResources().getIdentifier(name, "layout", BA.packageName);
		View root = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
		parent.addView(root);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		addViews(root, views);
		DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		Class<?> script;
		try {
			script = Class.forName(BA.packageName + ".designerscripts.LS_" + name);
		} catch (ClassNotFoundException e) {
			return views;
		}
		script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, dm.widthPixels, dm.heightPixels, dm.density);
		return views;
	}

	private static void addViews(View v, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		if (v.getId() != View.NO_ID) {
			ViewWrapper<View> vw = new ViewWrapper<View>();
			vw.setObject(v);
			ViewWrapperAndAnchor w = new ViewWrapperAndAnchor();
			w.vw = vw;
			views.put(v.getResources().getResourceEntryName(v.getId()).toLowerCase(Locale.ENGLISH), w);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				addViews(((ViewGroup) v).getChildAt(i), views);
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales each view's place and size by 1 + rate * (screen size / 320x470 mdpi size - 1). */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		double f = 1 + scaleRate * ((dm.widthPixels + dm.heightPixels) / (dm.density * (320 + 470)) - 1);
		for (ViewWrapperAndAnchor w : views.values()) {
			w.vw.setLeft((int) Math.round(w.vw.getLeft() * f));
			w.vw.setTop((int) Math.round(w.vw.getTop() * f));
			w.vw.setWidth((int) Math.round(w.vw.getWidth() * f));
			w.vw.setHeight((int) Math.round(w.vw.getHeight() * f));
		}
	}
}
