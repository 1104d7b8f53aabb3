/*
 * Dismisses the activity's loading dialog when the cover-flow adapter reports an ad prepared, and
 * moves the selection to that ad's position.
 */
package com.mobvista.sdk.ad;

import com.mobvista.sdk.widget.AdPreparedCallback;

final class AdPreparedListener implements AdPreparedCallback {
	final FullScreenAdActivity activity;

	AdPreparedListener(FullScreenAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAdPrepared(int position) {
		// The selection moves only while the dialog is still showing, so callbacks after it has
		// closed leave the user's selection alone.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
			activity.coverFlow.setSelection(position);
		}
	}
}
