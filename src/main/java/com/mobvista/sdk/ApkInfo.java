package com.mobvista.sdk;

import com.mobvista.sdk.model.InstallAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded, not yet installed APKs found by ApkScanner.
 */
public class ApkInfo {
	private final List<InstallAd> apks = new ArrayList<InstallAd>();
	/**
	 * Index of the next APK to hand out. The count includes APKs already handed out.
	 */
	private int next;

	public void add(InstallAd apk) {
		apks.add(apk);
	}

	public int getApkCount() {
		return apks.size();
	}

	/**
	 * Hands out each APK once, in scan order, then null, so the install prompt's chain ends.
	 */
	public InstallAd getInstallAd() {
		return next < apks.size() ? apks.get(next++) : null;
	}
}
