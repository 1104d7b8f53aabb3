/*
 * Turns the float view's request status codes into UI actions. 200 reports the ad as shown, stores
 * it as the current ad and displays it; 300 reports no ad; 500 builds an error Msg for the
 * listener.
 */
package com.mobvista.sdk.ad;

import android.os.Handler;
import android.os.Message;

import com.mobvista.sdk.Msg;
import com.mobvista.sdk.model.AdResponse;

final class FloatMessageHandler extends Handler {
	final FloatAdView floatAdView;

	FloatMessageHandler(FloatAdView floatAdView) {
		super();
		this.floatAdView = floatAdView;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 200) {
			FloatAdView.postAdShown(floatAdView);
			floatAdView.currentAd = (AdResponse) msg.obj;
			FloatAdView.showAd(floatAdView, floatAdView.currentAd);
		} else if (msg.what == 300) {
			FloatAdView.postNoAd(floatAdView);
		} else if (msg.what == 500) {
			Msg errorMsg = new Msg();
			errorMsg.setStatus(500);
			// A 500 without text gets a fixed fallback text. Codes other than 200, 300 and 500 are
			// ignored.
			errorMsg.setMsg((msg.obj == null) ? "unkown error" : msg.obj.toString());
			FloatAdView.notifyMsg(floatAdView, errorMsg);
		}
	}
}
