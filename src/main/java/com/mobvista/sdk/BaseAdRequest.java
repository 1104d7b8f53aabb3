package com.mobvista.sdk;

/**
 * A request that names the device it comes from.
 */
public class BaseAdRequest extends AdRequest {
	/**
	 * Adds only the device id; session and user ids come from the subclass in the ad package.
	 */
	protected BaseAdRequest(AdType type) {
		super(type);
	}

	public void setDeviceId(String deviceId) {
		params.put("device_id", deviceId);
	}
}
