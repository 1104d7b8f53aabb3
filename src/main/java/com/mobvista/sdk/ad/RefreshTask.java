package com.mobvista.sdk.ad;

import com.mobvista.sdk.HttpResponse;
import com.mobvista.sdk.model.AdData;
import com.mobvista.sdk.model.BannerAd;
import com.mobvista.sdk.model.TextAd;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

/**
 * Loads one banner or text ad off the UI thread and reports exactly one message to the view's
 * status handler: 200 with the parsed ad, 300 with no ad, 500 with an error text.
 */
final class RefreshTask implements Runnable {
	final AdView adView;

	RefreshTask(AdView adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		try {
			HttpResponse response = adView.tracker.request(AdView.buildRequest(adView));
			if (response == null) {
				// A null response is reported as a 500 with a fixed text.
				AdView.sendMessage(adView, 500, "Ad Respone is null");
			} else if (response.getCode() == 200) {
				// A JSONArray here throws ClassCastException, which the last catch reports as 500.
				JSONObject data = (JSONObject) response.getData();
				// Parsed the way showAd casts it: banner views get a BannerAd, all others a TextAd.
				AdData ad = adView.adType.equals("banner") ? BannerAd.fromJson(data) : TextAd.fromJson(data);
				AdView.sendMessage(adView, ad != null ? 200 : 300, ad);
			} else if (response.getCode() == 300) {
				AdView.sendMessage(adView, 300, null);
			} else {
				// Any code other than 200 and 300 is an error carrying the server's message.
				AdView.sendMessage(adView, 500, response.getMessage());
			}
		} catch (SocketTimeoutException e) {
			AdView.sendMessage(adView, 500, "request time out");
		} catch (Exception e) {
			e.printStackTrace();
			AdView.sendMessage(adView, 500, e.getLocalizedMessage());
		}
	}
}
