/*
 * Applies SDKManager request results on the handler's thread. Code 200 posts UpdateRunnable, then
 * opens RichMediaActivity with an AdResponse in the "richmedia_ad" extra, or loads an AdItem into
 * the overlay popup. Code 300 posts HideRunnable, and code 500 posts ErrorRunnable with a Msg of
 * status 500; other codes are ignored.
 */
package com.mobvista.sdk.ad;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mobvista.sdk.Msg;
import com.mobvista.sdk.model.AdData;
import com.mobvista.sdk.model.AdItem;
import com.mobvista.sdk.model.AdResponse;

final class SDKManagerHandler extends Handler {
	final SDKManager sdkManager;
	SDKManagerHandler(SDKManager sdkManager) {
		super();
		this.sdkManager = sdkManager;
	}
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 200) {
			// The instanceof checks below choose the display path; any other AdData type only gets
			// the UpdateRunnable.
			AdData adData = (AdData) msg.obj;
			sdkManager.uiHandler.post(new UpdateRunnable(this.sdkManager));

			if (adData instanceof AdResponse) {
				AdResponse adResponse = (AdResponse) adData;
				Intent intent = new Intent(sdkManager.context, RichMediaActivity.class);
				// The response travels inside the Intent, so AdResponse must be Parcelable or
				// Serializable.
				intent.putExtra("richmedia_ad", adResponse);

				try {
					this.sdkManager.context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.w("MobvistaSDK", "Could not handle intent action: " + intent.getAction()
							+ ". Perhaps you forgot to declare com.mobvista.sdk.ad.RichMediaActivity in your Android manifest file.");
				}
			} else if (adData instanceof AdItem) {
				// loadContent needs currentAd set first, so the order of these two calls matters.
				sdkManager.overlayPopup.setCurrentAd((AdItem) adData);
				sdkManager.overlayPopup.loadContent();
			}
		} else if (msg.what == 300) {
			sdkManager.uiHandler.post(new HideRunnable(sdkManager));
		} else if (msg.what == 500) {
			Msg errorMsg = new Msg();
			errorMsg.setStatus(500);

			// A null obj becomes a fixed fallback text, so the Msg never carries null.
			String message = (msg.obj == null) ? "unkonw error" : msg.obj.toString();
			errorMsg.setMsg(message);

			sdkManager.uiHandler.post(new ErrorRunnable(sdkManager, errorMsg));
		}

	}

}
