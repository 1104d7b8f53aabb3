/*
 * Tells the float view's listener that no ad is available; does nothing without a listener.
 */
package com.mobvista.sdk.ad;

final class FloatHideRunnable implements Runnable {
	final FloatAdView floatAdView;

	FloatHideRunnable(FloatAdView floatAdView) {
		this.floatAdView = floatAdView;
	}

	@Override
	public final void run() {
		if (floatAdView.listener != null) {
			floatAdView.listener.onNoAd();
		}
	}
}
