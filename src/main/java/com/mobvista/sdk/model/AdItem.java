/*
 * Only fromJson builds an item, and only when image_url is non-empty, so getImageUrl never returns
 * empty.
 */
package com.mobvista.sdk.model;

import org.json.JSONObject;

/**
 * One app ad of the overlay or the full-screen cover flow.
 */
public class AdItem extends AdData {
	private final String appName;
	private final String imageUrl;
	private final String clickUrl;
	private final String impressionUrl;
	private final String clickTrackUrl;

	private AdItem(JSONObject json) {
		super(json);
		// Used as a package name when checking whether the app is installed.
		appName = json.optString("app_name", null);
		imageUrl = json.optString("image_url");
		// click_url falls back to an empty string when missing, while app name and both tracking
		// URLs fall back to null.
		clickUrl = json.optString("click_url");
		impressionUrl = json.optString("impression_url", null);
		clickTrackUrl = json.optString("click_track_url", null);
	}

	/** Null when there is no item (no image_url). */
	public static AdItem fromJson(JSONObject json) {
		return has(json, "image_url") ? new AdItem(json) : null;
	}

	public String getAppName() {
		return appName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public String getImpressionUrl() {
		return impressionUrl;
	}

	public String getClickTrackUrl() {
		return clickTrackUrl;
	}
}
