/*
 * Tells the SDK manager's listener, when one is set, that an ad has shown.
 */
package com.mobvista.sdk.ad;

final class UpdateRunnable implements Runnable {
	final SDKManager sdkManager;

	UpdateRunnable(SDKManager sdkManager) {
		this.sdkManager = sdkManager;
	}

	@Override
	public final void run() {
		if (sdkManager.listener != null) {
			sdkManager.listener.onAdShow();
		}
	}
}
