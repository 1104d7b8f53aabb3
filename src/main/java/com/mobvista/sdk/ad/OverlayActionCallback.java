package com.mobvista.sdk.ad;

/**
 * Told by RichMediaWebView when the ad in it is clicked.
 */
interface OverlayActionCallback {
	/**
	 * Called once the ad shown in the rich media view is clicked.
	 */
	void onOverlayAction();
}
