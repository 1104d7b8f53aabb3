package com.mobvista.sdk.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stops the refresh cycle when the screen goes off and restarts it when the user unlocks, if the
 * view's window is visible and no cycle is running.
 */
final class ScreenReceiver extends BroadcastReceiver {
	final AdView adView;

	ScreenReceiver(AdView adView) {
		this.adView = adView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// USER_PRESENT, not SCREEN_ON, so the cycle waits for the unlock.
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			adView.stopRefresh();
		} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) && adView.visible && !adView.refreshing) {
			// Checking refreshing keeps a second cycle from starting beside a running one.
			adView.startRefresh();
		}
	}
}
