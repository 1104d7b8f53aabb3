/*
 * Forwards an ad click to the view's listener, if one is set.
 */
package com.mobvista.sdk.ad;

final class AdClickTask implements Runnable {
	final AdView adView;

	AdClickTask(AdView adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		if (adView.adListener != null) {
			adView.adListener.onAdClick();
		}
	}
}
