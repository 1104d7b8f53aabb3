package com.mobvista.sdk.ad;

import android.os.Handler;
import android.os.Message;

import com.mobvista.sdk.util.DownloadUtils;

import java.io.File;

/**
 * Receives the downloads started from the popup's links and opens the installer once one is done.
 */
final class FloatSecondaryHandler extends Handler {
	final FloatAdView floatAdView;

	FloatSecondaryHandler(FloatAdView floatAdView) {
		super();
		this.floatAdView = floatAdView;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Only DONE is handled, so a failed download shows nothing. obj must be the downloaded
		// File.
		if (msg.what == DownloadUtils.DONE) {
			InstallClickListener.install(floatAdView.context, (File) msg.obj);
		}
	}
}
