package com.mobvista.sdk.util;

import android.content.Context;
import android.provider.Settings;

import com.mobvista.sdk.AdType;
import com.mobvista.sdk.BaseAdRequest;
import com.mobvista.sdk.ad.AdRequest;
import com.mobvista.sdk.ad.AdViewRequest;

/**
 * Knows the device and builds the request for each kind of ad.
 */
public class AdFactory {
	private final String deviceId;

	public AdFactory(Context context) {
		// Read once, so every request this factory builds carries the same id.
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The device's ANDROID_ID; null when the system has none. */
	public String getDeviceId() {
		return deviceId;
	}

	/** An AdViewRequest for banner, an ad.AdRequest for every other type; the device id is set. */
	public BaseAdRequest createRequest(AdType type) {
		BaseAdRequest request = type == AdType.banner ? new AdViewRequest() : new AdRequest(type);
		request.setDeviceId(deviceId);
		return request;
	}
}
