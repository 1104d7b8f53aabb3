package com.mobvista.sdk.ad;

import android.os.Handler;
import android.os.Message;

import com.mobvista.sdk.util.DownloadUtils;

import java.io.File;

/**
 * Ends the loading dialog of a clicked item's download: a finished download opens the installer, a
 * failed one shows its error.
 */
final class ResultHandler extends Handler {
	final FullScreenAdActivity activity;

	ResultHandler(FullScreenAdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The dialog is hidden on both outcomes; any other code leaves it showing.
		if (msg.what == DownloadUtils.DONE) {
			activity.hideLoading();
			InstallClickListener.install(activity, (File) msg.obj);
		} else if (msg.what == DownloadUtils.FAILED) {
			activity.hideLoading();
			// String.valueOf turns a missing error text into "null".
			FullScreenAdActivity.showError(activity, String.valueOf(msg.obj));
		}
	}
}
