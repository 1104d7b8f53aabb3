package com.mobvista.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Root of the ad requests: the fields AdTracker sends, by their query parameter names.
 */
public class AdRequest {
	/**
	 * Insertion order is kept, so query parameters go out in the order they were set, type first.
	 */
	protected final Map<String, String> params = new LinkedHashMap<String, String>();

	protected AdRequest(AdType type) {
		params.put("type", type.toString());
	}

	public void setUserAgent(String userAgent) {
		params.put("user_agent", userAgent);
	}
}
