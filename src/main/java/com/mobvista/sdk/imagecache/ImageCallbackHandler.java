package com.mobvista.sdk.imagecache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Hands the bitmap in a message to the callback, with the image's cache file path.
 */
final class ImageCallbackHandler extends Handler {
	private final BitmapLoader loader;
	private final ImageCallback callback;
	private final String path;

	ImageCallbackHandler(BitmapLoader loader, ImageCallback callback, String path) {
		this.loader = loader;
		this.callback = callback;
		this.path = path;
	}

	/**
	 * Runs on the looper of the thread that made this Handler.
	 */
	@Override
	public void handleMessage(Message msg) {
		// path is the image URL; its file is found by the same MD5 mapping the download used.
		String localPath = CacheFiles.file(loader.cache.getCacheDir(), path).getAbsolutePath();
		callback.onImageLoaded((Bitmap) msg.obj, path, localPath);
	}
}
