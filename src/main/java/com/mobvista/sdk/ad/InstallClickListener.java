package com.mobvista.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Opens the package installer for the APK the install prompt shows; the button's tag holds it.
 */
final class InstallClickListener implements View.OnClickListener {
	final AdView adView;

	InstallClickListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public final void onClick(View v) {
		// The tag is turned into a path with String.valueOf, so a missing tag gives the path
		// "null".
		install(adView.getContext(), new File(String.valueOf(v.getTag())));
	}

	static void install(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK is needed because callers pass view or handler contexts that may not be
		// activities.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
