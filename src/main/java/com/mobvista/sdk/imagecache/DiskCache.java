/*
 * Each lookup rebuilds the URL's file name through CacheFiles; nothing here writes entries.
 */
package com.mobvista.sdk.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Images kept as files in the app's cache directory, one per URL.
 */
final class DiskCache {
	private final File dir;

	DiskCache(Context context) {
		dir = new File(context.getCacheDir(), "mvimages");
		dir.mkdirs();
	}

	boolean contains(String url) {
		return CacheFiles.file(dir, url).exists();
	}

	long getLength(String url) {
		return CacheFiles.file(dir, url).length();
	}

	/**
	 * BitmapFactory returns null when the file is missing or cannot be decoded.
	 */
	Bitmap get(String url) {
		return BitmapFactory.decodeFile(CacheFiles.file(dir, url).getAbsolutePath());
	}

	File getCacheDir() {
		return dir;
	}
}
