/*
 * Looks up the cache file for the key in the loader's cache directory, decodes it, and sends the
 * bitmap to the handler. When no file is found or decoding returns null, no message is sent.
 */
package com.mobvista.sdk.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class LoadTask implements Runnable {

	private final String imageKey;
	private final Handler handler;
	final BitmapLoader loader;
	

	LoadTask(BitmapLoader loader, String url, Handler handler) {
		this.loader = loader;
		this.imageKey = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Bitmap bitmap = null;
		File cacheFile = CacheFiles.find(loader.cache.getCacheDir(), imageKey);
		if (cacheFile != null) {
			bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
		}

		if (bitmap != null) {
			Message msg = handler.obtainMessage();
			msg.obj = bitmap;
			handler.sendMessage(msg);
		}
	}
}
