/*
 * Loads bitmaps through a disk cache. A cached, non-empty entry is decoded at once; otherwise a
 * LoadTask runs on a two-thread pool. Either way, the bitmap reaches the callback as the obj of a
 * message sent to ImageCallbackHandler.
 */
package com.mobvista.sdk.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BitmapLoader {

	private ExecutorService executor = null;
	DiskCache cache ;
	public BitmapLoader(Context context){
		cache = new DiskCache(context);
	}

	/**
	 * The pool is created lazily on the first cache miss.
	 */
	private ExecutorService getExecutor() {
		if (executor == null) {
			synchronized (ExecutorService.class) {
				if (executor == null)
					executor = Executors.newFixedThreadPool(2);
			}
		}
		return executor;
	}

	public final void loadBitmap(final String path, ImageCallback callback) {
		Bitmap bitmap = null;
		// A zero-length cache entry counts as a miss.
		if (cache.contains(path) && cache.getLength(path)!=0) {
			bitmap = cache.get(path);
		}
		final Handler handler = new ImageCallbackHandler(this, callback, path);
		// Even cache hits go through the handler, so the callback runs on the handler's thread
		// rather than inline.
		if (bitmap != null) {
			Message msg = handler.obtainMessage();
			msg.obj = bitmap;
			handler.sendMessage(msg);
		} else {
			getExecutor().execute(new LoadTask(this,path, handler));
		}
	}
}
