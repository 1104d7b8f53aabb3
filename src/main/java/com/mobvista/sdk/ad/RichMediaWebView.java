package com.mobvista.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mobvista.sdk.util.DownloadUtils;
import com.mobvista.sdk.util.InstallUtils;

import java.io.File;

/**
 * The overlay's web view: a click on its ad link is reported to the callback, then opens the
 * advertised app when it is installed, or else downloads the link's target and opens the installer.
 */
public class RichMediaWebView extends WebView {
	OverlayActionCallback callback;
	String appName;

	public RichMediaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (callback != null) {
					callback.onOverlayAction();
				}
				// With no app name set, isInstalled is false and every click downloads.
				if (InstallUtils.isInstalled(getContext(), url, appName)) {
					Intent launch = getContext().getPackageManager().getLaunchIntentForPackage(appName);
					if (launch != null) {
						getContext().startActivity(launch);
					}
				} else {
					// The Handler is made on the thread running this method, so the installer
					// starts there; only DONE is acted on.
					DownloadUtils.download(new Handler() {
						@Override
						public void handleMessage(Message msg) {
							if (msg.what == DownloadUtils.DONE) {
								InstallClickListener.install(getContext(), (File) msg.obj);
							}
						}
					}, url);
				}
				return true;
			}
		});
	}

	public void setAdOnClickListener(OverlayActionCallback callback) {
		this.callback = callback;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
