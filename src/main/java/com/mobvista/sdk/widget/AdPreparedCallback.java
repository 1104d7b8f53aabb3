package com.mobvista.sdk.widget;

/**
 * Told once per cover-flow item when its image is ready.
 */
public interface AdPreparedCallback {
	/**
	 * position is the adapter index; calls come in arrival order, not index order.
	 */
	void onAdPrepared(int position);
}
