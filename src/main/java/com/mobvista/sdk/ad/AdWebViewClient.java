package com.mobvista.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mobvista.sdk.util.DownloadUtils;

/**
 * A link in the banner or text page is a click on the current ad: it is tracked, reported and
 * opened. Each ad page that finishes loading counts as one impression.
 */
final class AdWebViewClient extends WebViewClient {
	final AdView adView;

	AdWebViewClient(AdView adView) {
		this.adView = adView;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		AdView.trackClick(adView, url);
		AdView.postAdClick(adView);
		open(adView.getContext(), adView.downloadHandler, url);
		// Returning true keeps the banner WebView from navigating to the link itself.
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// The empty page loaded before the first ad is not an impression.
		if (adView.currentAd != null) {
			AdView.trackCurrentAd(adView);
		}
	}

	// APK links are downloaded with the result sent to handler; other links open in a browser.
	static void open(Context context, Handler handler, String url) {
		// Only the path is checked, case-insensitively, so "/x/Game.APK?ref=1" is downloaded. A
		// URI with no path, such as mailto:, goes to the browser.
		String path = Uri.parse(url).getPath();
		if (path != null && path.toLowerCase().endsWith(".apk")) {
			DownloadUtils.download(handler, url);
		} else {
			// NEW_TASK is needed because the context may not be an activity.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
