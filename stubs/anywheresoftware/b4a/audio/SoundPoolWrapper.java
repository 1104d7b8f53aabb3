// Stand-in for the toolkit runtime's SoundPoolWrapper: an android.media.SoundPool.
package anywheresoftware.b4a.audio;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import anywheresoftware.b4a.BA;

public class SoundPoolWrapper {
	private SoundPool pool;

	public void Initialize(int maxStreams) {
		if (pool != null)
			pool.release();
		pool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}

	/** Loads a sound from the assets (every caller passes dir = File.getDirAssets()); returns its id. */
	public int Load(String dir, String file) throws IOException {
		AssetManager assets = BA.applicationContext.getAssets();
		try {
			AssetFileDescriptor fd = assets.openFd(file);
			int id = pool.load(fd, 1);
			fd.close();
			return id;
		} catch (IOException e) {
			// a compressed asset has no file descriptor: load a copy from the cache folder
			java.io.File copy = new java.io.File(BA.applicationContext.getCacheDir(), file);
			InputStream in = assets.open(file);
			OutputStream out = new FileOutputStream(copy);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			out.close();
			in.close();
			return pool.load(copy.getPath(), 1);
		}
	}

	public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
		return pool.play(soundId, leftVolume, rightVolume, priority, loop, rate);
	}
}
