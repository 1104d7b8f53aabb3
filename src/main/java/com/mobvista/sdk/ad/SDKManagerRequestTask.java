/*
 * Runs one ad request on a scheduler thread and reports the outcome to SDKManager's
 * messageHandler. It builds the request for the given AdType, sends it through adRequester, and
 * maps the result to message codes: 200 with parsed AdData, 300 for no ad, and 500 with an error
 * text. Timeouts and any other exception are also reported as 500.
 */
package com.mobvista.sdk.ad;

import android.os.Message;

import com.mobvista.sdk.AdType;
import com.mobvista.sdk.BaseAdRequest;
import com.mobvista.sdk.HttpResponse;
import com.mobvista.sdk.model.AdData;
import com.mobvista.sdk.model.AdItem;
import com.mobvista.sdk.model.AdResponse;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

final class SDKManagerRequestTask implements Runnable {
	final SDKManager manager;
	private AdType adType;

	public SDKManagerRequestTask(SDKManager manager, AdType adType) {
		super();
		this.manager = manager;
		this.adType = adType;
	}

	@Override
	public final void run() {
		try {
			BaseAdRequest request;
			// Overlay requests carry only the device id; other types are cast to AdRequest for
			// session and user ids, so createRequest must return an AdRequest for them.
			if (adType == AdType.overlay) {
				request = manager.adFactory.createRequest(adType);
			} else {
				request = manager.adFactory.createRequest(adType);
				((AdRequest) request).setSessionId(manager.sessionId);
				((AdRequest) request).setUserId(manager.userId);
			}

			request.setDeviceId(manager.deviceId);

			// A blocking network call, acceptable here because run executes on a scheduler thread.
			HttpResponse response = manager.adRequester.request(request);
			
			if (response.getCode() == 200) {
				AdData adData = null;
				// The response's type, not the requested type, chooses the parser: "overlay", in
				// any case, gives an AdItem and anything else an AdResponse. Data that is not a
				// JSONObject throws and is reported as 500.
				if (AdType.overlay.toString().equalsIgnoreCase(response.getType())) {
					adData = AdItem.fromJson((JSONObject) response.getData());
				} else {
					adData = AdResponse.fromJson((JSONObject) response.getData());
				}

				// A null parse result is reported the same way as a 300 "no ad" response.
				if (adData != null) {
					Message message = new Message();
					message.what = 200;
					message.obj = adData;
					manager.messageHandler.sendMessage(message);
				} else {
					manager.messageHandler.sendEmptyMessage(300);
				}
			} else if (response.getCode() == 300) {
				manager.messageHandler.sendEmptyMessage(300);
			} else if (response.getCode() == 500) {
				Message message = new Message();
				message.what = 500;
				message.obj = response.getMessage();
				manager.messageHandler.sendMessage(message);
			}
		} catch (SocketTimeoutException e) {
			Message message = new Message();
			message.what =  500;
			// A timeout gets a fixed text, since its exception message is not passed on.
			message.obj = "request time out";
			manager.messageHandler.sendMessage(message);
		} catch (Exception e) {
			Message message = new Message();
			message.what =  500;
			// getLocalizedMessage may return null, in which case the handler substitutes its
			// fallback text.
			message.obj = e.getLocalizedMessage();
			manager.messageHandler.sendMessage(message);
			e.printStackTrace();
		}
	}
}
