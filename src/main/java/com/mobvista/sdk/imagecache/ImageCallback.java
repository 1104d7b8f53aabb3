package com.mobvista.sdk.imagecache;

import android.graphics.Bitmap;

/**
 * Receives a loaded image on the loader's calling thread; localPath is its file in the cache.
 */
public interface ImageCallback {
	/**
	 * imageUrl is the URL the image was requested under.
	 */
	void onImageLoaded(Bitmap bitmap, String imageUrl, String localPath);
}
