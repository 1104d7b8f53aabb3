/*
 * Tests the install prompt that AdView shows while an APK sits in the public mvdl folder. A banner
 * then shows the APK's icon and label instead of a web view, and it counts its prompts per package
 * in the apk_tip_count preferences. The prompt's button starts the package installer on the file.
 * Before each test the server starts and starracer.apk is copied from test resources into that
 * folder. Text views ignore the folder and show ads.
 */
package com.mobvista.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.galriro.spaceinvadershd.ads;
import com.mobvista.sdk.AdType;
import com.mobvista.sdk.util.ResourceUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.AdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstallPromptTest {
	AdServer server = new AdServer();
	File apk;

	/*
	 * starracer.apk is a real APK that PackageManager.getPackageArchiveInfo parses: package
	 * com.example.starracer, label "Star Racer", a green shape as icon; built with
	 * aapt package -M AndroidManifest.xml -S res -I framework-res.apk -F starracer.apk.
	 */
	@Before
	public void downloadApk() throws Exception {
		server.start(0);
		System.setProperty("mobvista.server", server.apiUrl());
		// The public external folder that AdView scans for downloaded APKs.
		File dir = Environment.getExternalStoragePublicDirectory("mvdl");
		dir.mkdirs();
		apk = new File(dir, "starracer.apk");
		Files.copy(getClass().getResourceAsStream("starracer.apk"), apk.toPath());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	// The job

	@Test
	public void adsScreenBannerPromptsInstallOfDownloadedApk() {
		ads activity = Robolectric.setupActivity(ads.class);
		AdView view = ads._banner.getObject();
		// While prompting, the banner has no web view.
		assertNull(view.webView);
		// The icon's fill is the green of the APK's shape drawable.
		assertEquals(0xFF00A040, ((GradientDrawable) view.findViewById(id("mobvista_img")).getBackground()).getColor().getDefaultColor());
		assertEquals("Star Racer is downloaded. Install it now?", text(view));
		// The first prompt stores a count of 1 under the APK's package name.
		assertEquals(1, tips().getInt("com.example.starracer", 0));
		view.findViewById(id("mobvista_btn")).performClick();
		// The click starts an ACTION_VIEW on the file with the package-archive MIME type.
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	// The rule it rests on

	@Test
	public void promptShowsEachApkAtMostSixTimes() {
		// With the count at 5, the next view prompts a sixth time and stores 6. The view after
		// that shows empty text, and the count stays at 6.
		tips().edit().putInt("com.example.starracer", 5).commit();
		assertEquals("Star Racer is downloaded. Install it now?", text(new AdView(RuntimeEnvironment.getApplication())));
		assertEquals("", text(new AdView(RuntimeEnvironment.getApplication())));
		assertEquals(6, tips().getInt("com.example.starracer", 0));
	}

	@Test
	public void textViewShowsAdsNotThePrompt() {
		AdView view = new AdView(RuntimeEnvironment.getApplication(), AdType.text, 20, null);
		// A text view has no prompt text view, and its web view is its first child.
		assertNull(view.findViewById(id("mobvista_text2")));
		assertSame(view.webView, view.getChildAt(0));
		// so attaching it starts the refresh
		assertEquals(0, view.apkInfo.getApkCount());
	}

	static SharedPreferences tips() {
		// Prompt counts are kept in this preferences file, keyed by package name.
		return RuntimeEnvironment.getApplication().getSharedPreferences("apk_tip_count", Context.MODE_PRIVATE);
	}

	static int id(String name) {
		return ResourceUtils.getViewId(RuntimeEnvironment.getApplication(), name);
	}

	static String text(AdView view) {
		// The prompt's message text, or "" when no prompt was filled in.
		return ((TextView) view.findViewById(id("mobvista_text2"))).getText().toString();
	}
}
