/*
 * Hides the loading indicator for every message, then shows an error for code 1 (time out) or code
 * 2 (obj text, or a fallback when obj is null).
 */
package com.mobvista.sdk.ad;

import android.os.Handler;
import android.os.Message;

final class FullScreenHandler extends Handler {

	final FullScreenAdActivity activity;
	
	
	FullScreenHandler (FullScreenAdActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {

		activity.hideLoading();

		if (message.what == 1) {

			FullScreenAdActivity.showError(activity, "request time out");
		} else if (message.what == 2) {
			String str = "unkonw error";
			if (message.obj != null)
				str = message.obj.toString();
			FullScreenAdActivity.showError(activity, str);
		}
	}
}
