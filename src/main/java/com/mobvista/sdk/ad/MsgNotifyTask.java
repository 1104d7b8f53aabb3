/*
 * Passes an error message on to the ad view's listener when run. The message is dropped if the
 * view has no listener.
 */
package com.mobvista.sdk.ad;

import com.mobvista.sdk.Msg;

final class MsgNotifyTask implements Runnable {
	final AdView adView;
	final Msg msg;

	MsgNotifyTask(AdView adView, Msg msg) {
		this.adView = adView;
		this.msg = msg;
	}

	@Override
	public final void run() {
		if (adView.adListener != null) {
			adView.adListener.onAdError(msg);
		}
	}
}
