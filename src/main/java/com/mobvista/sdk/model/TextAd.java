package com.mobvista.sdk.model;

import org.json.JSONObject;

/**
 * A line of text linking to its click URL.
 */
public class TextAd extends AdData {
	private final String text;
	private final String clickUrl;

	private TextAd(JSONObject json) {
		super(json);
		// text is never empty after fromJson; clickUrl is "" when absent.
		text = json.optString("text");
		clickUrl = json.optString("click_url");
	}

	/** Null when there is no text ad (no text). */
	public static TextAd fromJson(JSONObject json) {
		return has(json, "text") ? new TextAd(json) : null;
	}

	public String getText() {
		return text;
	}

	public String getClickUrl() {
		return clickUrl;
	}
}
