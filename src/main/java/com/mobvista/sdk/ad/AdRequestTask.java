/*
 * Performs one ad request for a floating ad view off the UI thread and reports the outcome to that
 * view as a status message. Code 200 carries the parsed ad, 300 means no ad, and 500 carries an
 * error text.
 */
package com.mobvista.sdk.ad;

import com.mobvista.sdk.AdRequest;
import com.mobvista.sdk.HttpResponse;
import com.mobvista.sdk.model.AdResponse;

import java.io.IOException;

import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

final class AdRequestTask implements Runnable {
	final FloatAdView floatAdView;

	AdRequestTask(FloatAdView adView) {
		this.floatAdView = adView;
	}

	@Override
	public final void run() {

		try {

			AdRequest request = FloatAdView.buildRequest(floatAdView);

			HttpResponse response = floatAdView.adRequester.request(request);

			// A null response is reported as error 500, the same code used for exceptions.
			if (response == null)
				FloatAdView.sendMessage(floatAdView, 500, "Ad Respone is null");
			else {

				if (response.getCode() == 200) {
					// The load time is stamped on any 200 reply, even when the body then parses to
					// no ad.
					floatAdView.lastLoadTime = System.currentTimeMillis();
					// The data must be a JSONObject; any other type throws ClassCastException,
					// which the last catch reports as 500.
					AdResponse ad = AdResponse.fromJson((JSONObject) response.getData());
					if (ad != null) {
						FloatAdView.sendMessage(floatAdView, 200, ad);
					} else {
						// Both "no ad" cases send 300 with no payload, so the handler receives a
						// null obj.
						floatAdView.messageHandler.sendEmptyMessage(300);
					}
				} else if (response.getCode() == 300) {
					floatAdView.messageHandler.sendEmptyMessage(300);
				} else if (response.getCode() == 500) {
					// Response codes other than 200, 300 and 500 send no message at all.
					FloatAdView.sendMessage(floatAdView, 500, response.getMessage());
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
			// Any exception not caught above is reported with its localized message.
			FloatAdView.sendMessage(floatAdView, 500, e.getLocalizedMessage());
			e.printStackTrace();
		}
	}
}
