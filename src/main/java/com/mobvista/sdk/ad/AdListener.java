package com.mobvista.sdk.ad;

import com.mobvista.sdk.Msg;

/**
 * The host's callbacks; all run on the UI thread.
 */
public interface AdListener {
	void onAdError(Msg msg);

	void onAdShow();

	/**
	 * Also reached when a 200 reply carries an ad without its main field.
	 */
	void onNoAd();

	void onAdClick();

	void onAdClose();
}
