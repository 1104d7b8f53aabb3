/*
 * Tells the view's listener an ad was shown; does nothing without a listener.
 */
package com.mobvista.sdk.ad;

final class AdShownTask implements Runnable {
	final AdView adView;

	AdShownTask(AdView adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		if (adView.adListener != null) {
			adView.adListener.onAdShow();
		}
	}
}
