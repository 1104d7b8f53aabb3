/*
 * Tells the float view's listener that the ad was closed; does nothing when no listener is set.
 */
package com.mobvista.sdk.ad;

final class PopupDismissRunnable implements Runnable {
	final FloatAdView floatAdView;

	PopupDismissRunnable(FloatAdView floatAdView) {
		this.floatAdView = floatAdView;
	}

	@Override
	public final void run() {
		if (floatAdView.listener != null) {
			floatAdView.listener.onAdClose();
		}
	}
}
