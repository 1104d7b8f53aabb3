package com.mobvista.sdk.model;

import org.json.JSONObject;

/**
 * An app-wall, float-wall or rich-media ad: a page to show.
 */
public class AdResponse extends AdData {
	private final String url;

	private AdResponse(JSONObject json) {
		super(json);
		// Never empty here, since fromJson builds an ad only when url has a value.
		url = json.optString("url");
	}

	/** Null when there is no ad (no url). */
	public static AdResponse fromJson(JSONObject json) {
		return has(json, "url") ? new AdResponse(json) : null;
	}

	public String getUrl() {
		return url;
	}
}
