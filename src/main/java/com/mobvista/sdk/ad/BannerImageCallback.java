/*
 * Once the banner image has loaded, builds an HTML page that shows the local image full width with
 * no margins and loads it into the view's web view. A tap on the image follows the link, which the
 * view's web view client handles as the click.
 */
package com.mobvista.sdk.ad;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mobvista.sdk.imagecache.ImageCallback;
import com.mobvista.sdk.model.BannerAd;

/**
 * Shows the cached banner image inside a link to the banner's click URL.
 */
final class BannerImageCallback implements ImageCallback {
	final AdView adView;
	final BannerAd bannerAd;

	BannerImageCallback(AdView adView, BannerAd bannerAd) {
		this.adView = adView;
		this.bannerAd = bannerAd;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String imageUrl, String localPath) {
		// A failed load (null bitmap) leaves the web view's current page unchanged.
		if (bitmap != null) {
			// The click URL is HTML-escaped so characters such as & or quotes cannot break the
			// href attribute.
			String html = "<!DOCTYPE html><html><head><style>img{width:100%;} html,body,img,a{margin:0;padding:0}</style></head><body><a href=\"${rericturl}\"><img src=\"${img}\" /></a></body></html>"
					.replace("${img}", "file:///" + localPath)
					.replace("${rericturl}", TextUtils.htmlEncode(bannerAd.getClickUrl()));
			adView.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		}
	}
}
