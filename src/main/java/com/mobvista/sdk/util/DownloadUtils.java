package com.mobvista.sdk.util;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an app into the public "mvdl" directory, where ApkScanner finds it, on a thread of its
 * own, and reports to the handler: DONE (obj = the File) or FAILED (obj = the error text).
 */
public final class DownloadUtils {
	public static final int DONE = 2;
	public static final int FAILED = 3;

	private DownloadUtils() {
	}

	public static void download(final Handler handler, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String name = Uri.parse(url).getLastPathSegment();
				// A URL ending in /game saves as game.apk, one ending in /b.apk keeps its name,
				// and one with no path saves as download.apk; an existing file of that name is
				// overwritten.
				name = name == null ? "download.apk" : name.endsWith(".apk") ? name : name + ".apk";
				File dir = Environment.getExternalStoragePublicDirectory("mvdl");
				File file = new File(dir, name);
				try {
					dir.mkdirs();
					save((HttpURLConnection) new URL(url).openConnection(), file);
					handler.obtainMessage(DONE, file).sendToTarget();
				} catch (IOException e) {
					// A partial file is removed before FAILED is sent.
					file.delete();
					handler.obtainMessage(FAILED, e.toString()).sendToTarget();
				}
			}
		}).start();
	}

	/** Writes the body that connection answers into file, then disconnects. */
	public static void save(HttpURLConnection connection, File file) throws IOException {
		InputStream in = connection.getInputStream();
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		// Reads 8 KiB at a time until read returns no bytes.
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		out.close();
		in.close();
		connection.disconnect();
	}
}
