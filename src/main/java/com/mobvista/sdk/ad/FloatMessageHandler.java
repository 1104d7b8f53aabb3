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
			FloatAdView.access$000(floatAdView);
			floatAdView.currentAd = (AdResponse) msg.obj;
			FloatAdView.access$900(floatAdView, floatAdView.currentAd);
		} else if (msg.what == 300) {
			FloatAdView.access$1000(floatAdView);
		} else if (msg.what == 500) {
			Msg errorMsg = new Msg();
			errorMsg.setStatus(500);
			errorMsg.setMsg((msg.obj == null) ? "unkown error" : msg.obj.toString());
			FloatAdView.access$500(floatAdView, errorMsg);
		}
	}
}
