package com.mobvista.sdk.ad;

import android.text.TextUtils;

import com.mobvista.sdk.AdType;
import com.mobvista.sdk.BaseAdRequest;
import com.mobvista.sdk.model.AdData;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner request; it tells the server which banners of this view were already clicked.
 */
public class AdViewRequest extends BaseAdRequest {
	public AdViewRequest() {
		super(AdType.banner);
	}

	/**
	 * Ids are joined in list order, so ads 7 and 9 give "7,9". An empty list sends "ads=" and a
	 * null list throws.
	 */
	public void setAds(List<AdData> ads) {
		List<String> ids = new ArrayList<String>();
		for (AdData ad : ads) {
			ids.add(ad.getId());
		}
		params.put("ads", TextUtils.join(",", ids));
	}
}
