/*
 * Delivers an error message to the SDK manager's listener. The listener is read when the task
 * runs, not when it is posted, and the message is skipped if none is set.
 */
package com.mobvista.sdk.ad;

import com.mobvista.sdk.Msg;

final class ErrorRunnable implements Runnable {
	final SDKManager sdkManager;
	final Msg msg;

	ErrorRunnable(SDKManager sdkManager, Msg msg) {
		this.sdkManager = sdkManager;
		this.msg = msg;
	}

	@Override
	public final void run() {
		if (sdkManager.listener != null) {
			sdkManager.listener.onAdError(msg);
		}
	}
}
