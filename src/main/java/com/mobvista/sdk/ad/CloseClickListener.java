package com.mobvista.sdk.ad;

import android.view.View;

/**
 * Close button of FullScreenAdActivity; finishing the activity ends the full screen ad.
 */
final class CloseClickListener implements View.OnClickListener {
	final FullScreenAdActivity activity;

	CloseClickListener(FullScreenAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The back key is blocked, so this button is the only way out.
		activity.finish();
	}
}
