package com.mobvista.sdk.ad;

import com.mobvista.sdk.model.InstallAd;

/**
 * Moves the install prompt on to the next scanned APK; the chain ends when there is none.
 */
final class DelayedShowTask implements Runnable {
	final AdView adView;

	DelayedShowTask(AdView adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		// Each run takes one APK from apkInfo, so no APK is prompted twice.
		InstallAd next = adView.apkInfo.getInstallAd();
		if (next != null) {
			adView.showInstallAd(next);
		}
	}
}
