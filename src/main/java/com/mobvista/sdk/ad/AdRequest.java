package com.mobvista.sdk.ad;

import com.mobvista.sdk.AdType;
import com.mobvista.sdk.BaseAdRequest;

/**
 * A request that also carries the host's session and user ids (app wall, full screen, float wall).
 */
public class AdRequest extends BaseAdRequest {
	/**
	 * Public, unlike the parents' constructors, so callers can build a request of any AdType.
	 */
	public AdRequest(AdType type) {
		super(type);
	}

	public void setSessionId(String sessionId) {
		params.put("session_id", sessionId);
	}

	public void setUserId(String userId) {
		params.put("user_id", userId);
	}
}
