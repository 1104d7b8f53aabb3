package com.mobvista.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * The HTTP client for ad requests. The server's address is the system property mobvista.server
 * (default http://ads.example/api). A request is a GET of that address with the query parameters
 *   type        the AdType's name: banner, text, overlay, appwall, full_screen, floatwall
 *   device_id   the device id (AdFactory.getDeviceId)
 *   user_agent  the WebView's user agent (banner and text views)
 *   session_id, user_id   (app wall, full screen and float wall requests)
 *   ads         ids of the banners already clicked in the view's slot, comma-separated
 * Parameters that were never set are left out. The reply is one JSON object:
 *   {"code": 200 | 300 | 500, "type": "<AdType name>", "message": "<error text>", "data": ...}
 * data is one ad object, or for full_screen an array of item objects. Fields of an ad object:
 *   every ad (AdData):   "id", "track_url" (requested when the ad is shown)
 *   banner (BannerAd):   "image_url", "click_url"
 *   text (TextAd):       "text", "click_url"
 *   overlay and full_screen items (AdItem): "app_name" (the advertised app's package name, for the
 *                        install check), "image_url", "click_url", "impression_url" (requested when
 *                        the item is clicked), "click_track_url" (requested when it is first shown)
 *   appwall, floatwall (AdResponse): "url" (the page to show)
 * An ad object without its main field (banner and item: image_url, text: text, the others: url)
 * parses to null, which the callers report as no ad (300).
 */
public class AdTracker {
	/**
	 * Applies separately to connecting and to each read, not to the request as a whole.
	 */
	private static final int TIMEOUT_MS = 15000;

	public HttpResponse request(AdRequest request) throws IOException, JSONException {
		// The property is read on every call, so a change takes effect with the next request.
		StringBuilder url = new StringBuilder(System.getProperty("mobvista.server", "http://ads.example/api"));
		char separator = '?';
		for (Map.Entry<String, String> param : request.params.entrySet()) {
			// Null values are left out, but an empty string is still sent as "key=".
			if (param.getValue() != null) {
				// Values are URL-encoded as UTF-8 while keys are appended unchanged. For example,
				// "a b" is sent as "a+b".
				url.append(separator).append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
				separator = '&';
			}
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		try {
			// An HTTP error status throws IOException here, so the caller never gets an
			// HttpResponse for it.
			InputStream in = connection.getInputStream();
			// The \A delimiter reads the whole body as one token. An empty body throws
			// NoSuchElementException.
			String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			return new HttpResponse(new JSONObject(body));
		} finally {
			connection.disconnect();
		}
	}
}
