/*
 * When the overlay's rich-media view reports an ad action, sends the current ad's impression URL
 * on the overlay's scheduler. It skips the request when there is no ad or the URL is empty.
 */
package com.mobvista.sdk.ad;

import android.text.TextUtils;

import com.mobvista.sdk.http.HttpTask;

import java.util.concurrent.TimeUnit;

final class OverlayActionListener implements OverlayActionCallback {
	final OverlayAdPopup overlay;
	OverlayActionListener(OverlayAdPopup overlay) {
		this.overlay = overlay;
	}
	@Override
	public final void onOverlayAction() {
		if (overlay.currentAd != null && !TextUtils.isEmpty(overlay.currentAd.getImpressionUrl())) {
			overlay.scheduler.schedule(new HttpTask(overlay.currentAd.getImpressionUrl()), 0, TimeUnit.SECONDS);
		}
	}
}
