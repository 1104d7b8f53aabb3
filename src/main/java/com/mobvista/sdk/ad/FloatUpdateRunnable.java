/*
 * Tells the float view's listener that an ad was shown; skipped when no listener is set.
 */
package com.mobvista.sdk.ad;

final class FloatUpdateRunnable implements Runnable {
	final FloatAdView floatAdView;

	FloatUpdateRunnable(FloatAdView floatAdView) {
		this.floatAdView = floatAdView;
	}

	@Override
	public final void run() {
		if (floatAdView.listener != null) {
			floatAdView.listener.onAdShow();
		}
	}
}
