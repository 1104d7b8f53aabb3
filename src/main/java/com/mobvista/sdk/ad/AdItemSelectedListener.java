/*
 * When the cover flow selects an ad for the first time, sends its click-track URL once and marks
 * the item clicked. Later selections of the same item send nothing more.
 */
package com.mobvista.sdk.ad;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mobvista.sdk.http.HttpTask;
import com.mobvista.sdk.model.AdItem;

import java.util.concurrent.TimeUnit;

final class AdItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final FullScreenAdActivity activity;
	AdItemSelectedListener(FullScreenAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		AdItem clickedAd = (AdItem) activity.adList.get(position);
		// The clicked flag makes tracking happen once per AdItem; AdLoadTask builds new items on
		// each load, so the flags start false each time.
		if (!clickedAd.isClicked()) {
			if (clickedAd != null && !TextUtils.isEmpty(clickedAd.getClickTrackUrl())) {
				activity.scheduler.schedule(new HttpTask(clickedAd.getClickTrackUrl()), 0, TimeUnit.SECONDS);
			}
			clickedAd.setClicked(true);
			// Removing and reinserting the same object at the same index leaves adList's size and
			// order unchanged.
			activity.adList.remove(position);
			activity.adList.add(position, clickedAd);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView arg0) {
	}

}
