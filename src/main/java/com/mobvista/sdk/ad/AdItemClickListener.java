/*
 * Handles a tap on an ad in the full-screen cover flow. It reads the tapped AdItem from the
 * activity's shared adList. If the install check reports the app missing, it shows the loading
 * dialog and starts a download that reports through the activity's resultHandler; otherwise it
 * hides the dialog. In both cases it then sends the ad's impression URL on the activity's
 * scheduler.
 */
package com.mobvista.sdk.ad;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mobvista.sdk.http.HttpTask;
import com.mobvista.sdk.model.AdItem;
import com.mobvista.sdk.util.DownloadUtils;
import com.mobvista.sdk.util.InstallUtils;

import java.util.concurrent.TimeUnit;

final class AdItemClickListener implements AdapterView.OnItemClickListener {
	final FullScreenAdActivity activity;
	AdItemClickListener(FullScreenAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position indexes adList directly, so adList must stay in the same order as the
		// adapter the cover flow displays.
		AdItem clickedAd = (AdItem) activity.adList.get(position);
		// The app name is passed to the install check.
		activity.clickedAppName= clickedAd.getAppName();
		boolean isInstalled = InstallUtils.isInstalled(activity, clickedAd.getClickUrl(), activity.clickedAppName);
		if (!isInstalled) {
			activity.showLoading();
			DownloadUtils.download(activity.resultHandler, clickedAd.getClickUrl());
		} else {
			activity.hideLoading();
		}

		if (clickedAd != null && !TextUtils.isEmpty(clickedAd.getImpressionUrl())) {
			//统计click次数
			activity.scheduler.schedule(new HttpTask(clickedAd.getImpressionUrl()), 0, TimeUnit.SECONDS);
		}
	}

}
