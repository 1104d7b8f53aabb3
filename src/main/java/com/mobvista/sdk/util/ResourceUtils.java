/*
 * All three lookups call getIdentifier with the host app's package, so only resources the app
 * ships are found.
 */
package com.mobvista.sdk.util;

import android.content.Context;

/**
 * Looks up the host app's resources by name; 0 when there is none.
 */
public final class ResourceUtils {
	private ResourceUtils() {
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	/**
	 * type is the resource folder: getLayoutId(context, "main") looks up layout/main.
	 */
	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
