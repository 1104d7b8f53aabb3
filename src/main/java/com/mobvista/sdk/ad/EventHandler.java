package com.mobvista.sdk.ad;

import android.os.Handler;
import android.os.Message;

import com.mobvista.sdk.util.DownloadUtils;

import java.io.File;

/**
 * Receives the downloads started from the ad page's links and opens the installer once one is done.
 */
final class EventHandler extends Handler {
	final AdView adView;

	EventHandler(AdView adView) {
		super();
		this.adView = adView;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Every other code, failures included, is ignored. For DONE, obj must be the downloaded
		// File.
		if (msg.what == DownloadUtils.DONE) {
			InstallClickListener.install(adView.getContext(), (File) msg.obj);
		}
	}
}
