package com.mobvista.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad server's reply: code 200 (ad in data), 300 (no ad) or 500 (error in message).
 */
public class HttpResponse {
	private final int code;
	private final String type;
	private final String message;
	private final Object data;

	HttpResponse(JSONObject reply) throws JSONException {
		// "code" is required and a reply without it throws JSONException. The other fields fall
		// back to null.
		code = reply.getInt("code");
		type = reply.optString("type", null);
		message = reply.optString("message", null);
		// JSON null and a missing "data" both become Java null.
		data = reply.isNull("data") ? null : reply.get("data");
	}

	public int getCode() {
		return code;
	}

	public String getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	/** A JSONObject, or a JSONArray of items for full_screen; null when the reply has none. */
	public Object getData() {
		return data;
	}
}
