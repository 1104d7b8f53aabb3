package com.mobvista.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether an advertised app is on the device.
 */
public final class InstallUtils {
	private InstallUtils() {
	}

	/** appName is the app's package name (the ad's app_name); clickUrl is the link being followed. */
	public static boolean isInstalled(Context context, String clickUrl, String appName) {
		// clickUrl plays no part; only the package name is looked up, and a null name never counts
		// as installed.
		if (appName == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(appName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
