package com.mobvista.sdk.ad;

import com.mobvista.sdk.model.AdData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ads of one view that were clicked; filled on the UI thread, read by the refresh task.
 */
final class AdSlot {
	/**
	 * Copy-on-write lets the refresh task iterate while the UI thread adds or removes, without any
	 * locking.
	 */
	private final List<AdData> ads = new CopyOnWriteArrayList<AdData>();

	void addAd(AdData ad) {
		ads.add(ad);
	}

	void removeAd(AdData ad) {
		ads.remove(ad);
	}

	List<AdData> getAds() {
		return ads;
	}
}
