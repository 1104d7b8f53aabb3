package com.mobvista.sdk.ad;

import android.view.Gravity;
import android.view.View;

/**
 * A tap on the float button (drags are consumed by the touch listener) shows the popup at the
 * current screen size and hides the button.
 */
final class FloatButtonClickListener implements View.OnClickListener {
	final FloatAdView floatAdView;

	FloatButtonClickListener(FloatAdView floatAdView) {
		this.floatAdView = floatAdView;
	}

	@Override
	public final void onClick(View v) {
		// Size is recomputed on each tap so that a rotation since the last show is applied. The
		// button stays hidden while the popup is open.
		floatAdView.updateScreenSize();
		floatAdView.computePopupSize();
		floatAdView.popupWindow.setWidth(floatAdView.popupWidth);
		floatAdView.popupWindow.setHeight(floatAdView.popupHeight);
		floatAdView.popupWindow.showAtLocation(floatAdView.floatButton, Gravity.CENTER, 0, 0);
		floatAdView.floatButton.setVisibility(View.GONE);
	}
}
