package com.mobvista.sdk.ad;

import com.mobvista.sdk.AdRequest;
import com.mobvista.sdk.HttpResponse;
import com.mobvista.sdk.model.AdResponse;

import java.io.IOException;

import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs an ad request off the UI thread and reports the outcome as message codes: 200 with the
 * parsed response, 300 with no ad, 500 with an error text.
 */
final class AdRequestTask implements Runnable {
	final FloatAdView floatAdView;

	AdRequestTask(FloatAdView adView) {
		this.floatAdView = adView;
	}

	AdRequestTask(FloatAdView adView, byte unused) {
		this(adView);
	}

	@Override
	public final void run() {

		try {

			AdRequest localAdRequest = FloatAdView.buildRequest(floatAdView);

			HttpResponse localHttpResponse = floatAdView.adRequester.request(localAdRequest);

			if (localHttpResponse == null)
				FloatAdView.sendMessage(floatAdView, 500, "Ad Respone is null");
			else {

				if (localHttpResponse.getCode() == 200) {
					// The time is recorded for any 200 reply, before the body is parsed.
					floatAdView.lastClickTime = System.currentTimeMillis();
					AdResponse response = AdResponse.fromJson((JSONObject) localHttpResponse.getData());
					// A 200 reply whose body does not parse into a response is reported as code
					// 300.
					if (response != null) {
						FloatAdView.sendMessage(floatAdView, 200, response);
					} else {
						floatAdView.messageHandler.sendEmptyMessage(300);
					}
				} else if (localHttpResponse.getCode() == 300) {
					floatAdView.messageHandler.sendEmptyMessage(300);
				} else if (localHttpResponse.getCode() == 500) {
					FloatAdView.sendMessage(floatAdView, 500, localHttpResponse.getMessage());
				}

			}

		} catch (ParseException e) {
			e.printStackTrace();
			FloatAdView.sendMessage(floatAdView, 500, e.getMessage());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			FloatAdView.sendMessage(floatAdView, 500, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			FloatAdView.sendMessage(floatAdView, 500, e.getMessage());
		} catch (JSONException e) {
			e.printStackTrace();
			FloatAdView.sendMessage(floatAdView, 500, e.getMessage());
		} catch (Exception e) {
			// Any other exception, including a failed cast of the body to JSONObject, is also
			// reported as code 500.
			FloatAdView.sendMessage(floatAdView, 500, e.getLocalizedMessage());
			e.printStackTrace();
		}
	}
}
