package com.mobvista.sdk.model;

import org.json.JSONObject;

/**
 * An image banner linking to its click URL.
 */
public class BannerAd extends AdData {
	private final String imageUrl;
	private final String clickUrl;

	private BannerAd(JSONObject json) {
		super(json);
		// imageUrl is never empty after fromJson; clickUrl is "" when absent, not null.
		imageUrl = json.optString("image_url");
		clickUrl = json.optString("click_url");
	}

	/** Null when there is no banner (no image_url). */
	public static BannerAd fromJson(JSONObject json) {
		return has(json, "image_url") ? new BannerAd(json) : null;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}
}
