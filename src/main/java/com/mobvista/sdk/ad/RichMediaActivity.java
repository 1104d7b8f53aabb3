package com.mobvista.sdk.ad;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mobvista.sdk.model.AdResponse;
import com.mobvista.sdk.util.ResourceUtils;

/**
 * Shows the page of an app-wall ad (the "richmedia_ad" extra) full screen; links open in place.
 */
public class RichMediaActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and view ids are looked up by name at runtime, so renaming the resources breaks
		// this only when it runs.
		setContentView(ResourceUtils.getLayoutId(this, "mobvista_rmadview"));
		WebView webView = findViewById(ResourceUtils.getViewId(this, "mobvista_webview"));
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		AdResponse ad = (AdResponse) getIntent().getSerializableExtra("richmedia_ad");
		// Without the extra, the page stays blank.
		if (ad != null) {
			webView.loadUrl(ad.getUrl());
		}
	}
}
