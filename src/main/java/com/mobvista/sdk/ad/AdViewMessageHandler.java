/*
 * Delivers ad-request results to an AdView on this handler's thread: 200 carries AdData to
 * display, 300 means no ad, and 500 wraps the message text in a Msg with status 500. After any
 * message, including unmatched codes, it schedules the next refresh while the view's refreshing
 * flag is set.
 */
package com.mobvista.sdk.ad;

import android.os.Handler;
import android.os.Message;

import com.mobvista.sdk.Msg;
import com.mobvista.sdk.model.AdData;

final class AdViewMessageHandler extends Handler {
	final AdView adView;

	AdViewMessageHandler(AdView adView) {
		super();
		this.adView = adView;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 200) {
			AdView.postAdShown(adView);
			adView.currentAd = (AdData) msg.obj;
			AdView.showAd(adView, adView.currentAd);
		} else if (msg.what == 300) {
			AdView.postNoAd(adView);
		} else if (msg.what == 500) {
			Msg errorMsg = new Msg();
			errorMsg.setStatus(500);
			// A null obj becomes a fixed fallback text, so the Msg never carries null.
			String message = (msg.obj == null) ? "unkown error" : msg.obj.toString();
			errorMsg.setMsg(message);
			AdView.notifyMsg(adView, errorMsg);
		}

		if (adView.refreshing) {
			adView.scheduleRefresh(adView.refreshTime);
		}
	}
}
