/*
 * Reports an error message to the float view's listener. The listener is read at run time; with
 * none registered, the message is dropped.
 */
package com.mobvista.sdk.ad;

import com.mobvista.sdk.Msg;

final class FloatErrorRunnable implements Runnable {
	final FloatAdView floatAdView;
	final Msg msg;

	FloatErrorRunnable(FloatAdView floatAdView, Msg msg) {
		this.floatAdView = floatAdView;
		this.msg = msg;
	}

	@Override
	public final void run() {
		if (floatAdView.listener != null) {
			floatAdView.listener.onAdError(msg);
		}
	}
}
