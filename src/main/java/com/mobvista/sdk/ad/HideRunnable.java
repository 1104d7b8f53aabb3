/*
 * Reports no ad to the SDK manager's listener; nothing happens if none is set.
 */
package com.mobvista.sdk.ad;

final class HideRunnable implements Runnable {
	final SDKManager sdkManager;

	HideRunnable(SDKManager sdkManager) {
		this.sdkManager = sdkManager;
	}

	@Override
	public final void run() {
		if (sdkManager.listener != null) {
			sdkManager.listener.onNoAd();
		}
	}
}
