/*
 * Tells the ad view's listener that no ad is available, if a listener is set.
 */
package com.mobvista.sdk.ad;

final class NoAdTask implements Runnable {
	final AdView adView;

	NoAdTask(AdView adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		if (adView.adListener != null) {
			adView.adListener.onNoAd();
		}
	}
}
