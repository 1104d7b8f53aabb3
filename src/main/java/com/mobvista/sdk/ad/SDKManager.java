/*
 * Public entry point for app-wall, overlay and full-screen ads. App-wall and overlay requests run
 * as SDKManagerRequestTask on a two-thread scheduler. Results return through messageHandler, which
 * opens RichMediaActivity or fills overlayPopup. Full-screen ads simply start
 * FullScreenAdActivity, which loads its own ads.
 */
package com.mobvista.sdk.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.mobvista.sdk.AdTracker;
import com.mobvista.sdk.AdType;
import com.mobvista.sdk.util.AdFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SDKManager {
	OverlayAdPopup overlayPopup;
	/**
	 * Replaced on each show call, so a newer call overwrites the listener of a request still
	 * pending.
	 */
	AdListener listener;
	Context context;
	AdTracker adRequester;
	AdFactory adFactory;

	String deviceId;
	String sessionId;
	String userId;

	private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);
	/**
	 * Binds to the looper of the thread that creates the manager, which is where result runnables
	 * are posted.
	 */
	final Handler uiHandler = new Handler();
	Handler messageHandler = new SDKManagerHandler(this);

	public SDKManager(Context context) {
		super();
		this.context = context;
		adRequester = new AdTracker();

		adFactory = new AdFactory(this.context);
		deviceId = adFactory.getDeviceId();
	}

	private void scheduleAdRequest(AdType adType) {
		// A zero delay runs the request on a scheduler thread as soon as one is free.
		scheduler.schedule(new SDKManagerRequestTask(this, adType), 0, TimeUnit.SECONDS);
	}

	public void showAppWall() {
		showAppWall(null);
	}
	
	public void showAppWall(AdListener listener) {
		this.listener = listener;
		// The listener is stored before the request is queued, so it is in place before a result
		// can arrive.
		scheduleAdRequest(AdType.appwall);
	}
	
	public void showFullScreenAd() {
		Intent intent = new Intent(context, FullScreenAdActivity.class);
		try {
			this.context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w("MobvistaSDK", "Could not handle intent action: " + intent.getAction()
					+ ". Perhaps you forgot to declare com.mobvista.sdk.ad.FullScreenAdActivity in your Android manifest file.");
		}
	}

	public void showOverlayAd(AdListener listener) {
		this.listener = listener;
		// The popup is built once and reused, and it exists before the overlay request is queued,
		// so the handler can fill it when an AdItem arrives.
		if (overlayPopup == null) {
			overlayPopup = new OverlayAdPopup(this.context);
		}
		scheduleAdRequest(AdType.overlay);
	}
}
