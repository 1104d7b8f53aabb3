package com.mobvista.sdk.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One ad parsed from the server's JSON (field names in AdTracker's header); Serializable so it can
 * travel in an Intent.
 */
public abstract class AdData implements Serializable {
	private final String id;
	private final String trackUrl;
	/**
	 * Not read from JSON; starts false in each parsed ad.
	 */
	private boolean clicked;

	AdData(JSONObject json) {
		// An absent id or track_url stays null rather than the empty string.
		id = json.optString("id", null);
		trackUrl = json.optString("track_url", null);
	}

	public String getId() {
		return id;
	}

	public String getTrackUrl() {
		return trackUrl;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	/** True when json is present and holds a non-empty value for the ad's main field. */
	static boolean has(JSONObject json, String field) {
		return json != null && json.optString(field, "").length() > 0;
	}
}
