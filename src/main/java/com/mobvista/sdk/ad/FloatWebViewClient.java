package com.mobvista.sdk.ad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A link in the popup's ad page is a click on an ad: it is reported and its target opened.
 */
final class FloatWebViewClient extends WebViewClient {
	final FloatAdView floatAdView;

	FloatWebViewClient(FloatAdView floatAdView) {
		this.floatAdView = floatAdView;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (floatAdView.listener != null) {
			floatAdView.listener.onAdClick();
		}
		// APK links download through downloadHandler. Returning true keeps the popup on its own
		// page.
		AdWebViewClient.open(floatAdView.context, floatAdView.downloadHandler, url);
		return true;
	}
}
