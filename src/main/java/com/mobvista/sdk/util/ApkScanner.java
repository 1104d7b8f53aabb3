package com.mobvista.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mobvista.sdk.ApkInfo;
import com.mobvista.sdk.model.InstallAd;

import java.io.File;

/**
 * Finds the downloaded APKs whose app is not installed yet.
 */
public class ApkScanner {
	private final Context context;

	public ApkScanner(Context context) {
		this.context = context;
	}

	/** Adds one InstallAd per readable, not installed *.apk in dir (which may not exist) to out. */
	public void scan(File dir, ApkInfo out) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		PackageManager pm = context.getPackageManager();
		for (File file : files) {
			// Files not ending in .apk, or that PackageManager cannot parse, give null and are
			// skipped.
			PackageInfo info = file.getName().endsWith(".apk") ? pm.getPackageArchiveInfo(file.getPath(), 0) : null;
			if (info == null || InstallUtils.isInstalled(context, null, info.packageName)) {
				continue;
			}
			// The archive's own path lets the label and icon be read from it.
			ApplicationInfo app = info.applicationInfo;
			app.sourceDir = file.getPath();
			app.publicSourceDir = file.getPath();
			// The File is the tag and the package name the key; the order follows listFiles, which
			// is unspecified.
			out.add(new InstallAd(info.packageName, app.loadIcon(pm), app.loadLabel(pm) + " is downloaded. Install it now?", file));
		}
	}
}
