package com.mobvista.sdk.ad;

import android.view.animation.Animation;

import com.mobvista.sdk.model.BannerAd;

/**
 * Once the old banner has slid out, loads the new one and slides it in.
 */
final class SlideOutListener implements Animation.AnimationListener {
	final AdView adView;

	SlideOutListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// currentAd must be a BannerAd here, or the cast throws.
		BannerAd bannerAd = (BannerAd) adView.currentAd;
		adView.imageLoader.loadBitmap(bannerAd.getImageUrl(), new BannerImageCallback(adView, bannerAd));
		// The slide-in starts at once; the image follows when the loader answers.
		adView.animateIn();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
