package com.mobvista.sdk.imagecache;

import com.mobvista.sdk.util.DownloadUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Maps an image URL to its cache file and fetches the image into it when it is missing.
 */
final class CacheFiles {
	private CacheFiles() {
	}

	/** The cache file for url: the MD5 of the URL in hex. */
	static File file(File dir, String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			// Hex without leading zeros, so a name can be shorter than 32 characters; the same URL
			// always maps to the same file.
			return new File(dir, new BigInteger(1, digest).toString(16));
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns the cached file for url, downloading it first on a miss (into a temporary file that is
	 * renamed when complete); null when the download fails. Runs off the UI thread.
	 */
	static File find(File dir, String url) {
		File file = file(dir, url);
		// A non-empty file counts as a hit; the rename below puts only finished downloads under
		// this name.
		if (file.length() > 0) {
			return file;
		}
		File part = null;
		try {
			dir.mkdirs();
			part = File.createTempFile("img", ".part", dir);
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			DownloadUtils.save(connection, part);
			// A failed rename falls through to deleting the part file and returning null.
			if (part.renameTo(file)) {
				return file;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (part != null) {
			part.delete();
		}
		return null;
	}
}
