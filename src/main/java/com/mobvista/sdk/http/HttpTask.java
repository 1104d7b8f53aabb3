/*
 * run blocks for the whole exchange, waiting up to 15 seconds to connect and 15 per read.
 */
package com.mobvista.sdk.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests a tracking URL once; the reply is not used.
 */
public final class HttpTask implements Runnable {
	private final String url;

	public HttpTask(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Reading the status code sends the request; any IOException is only printed.
			connection.getResponseCode();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
