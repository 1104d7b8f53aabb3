/*
 * Drives the wrapper's interstitial ads end to end under Robolectric against a local AdServer.
 * Before each test, start points the SDK at that server through the mobvista.server property,
 * clears the event record and initializes the SdkManager on a BA whose events run the ads class's
 * subs. Each test calls a show method and then polls with waitFor until the server's request
 * counts, the recorded event or a view's state match. The tests cover the overlay popup, the app
 * wall and the full-screen cover flow, and then the no-ad, error and timeout paths.
 */
package com.mobvista.sdk.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.Button;

import anywheresoftware.b4a.BA;

import com.galriro.spaceinvadershd.ads;
import com.mobvista.sdk.util.ResourceUtils;
import com.obrelor.appFlood.mobvista;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import servers.AdServer;

import static com.mobvista.sdk.ad.AdViewTest.idle;
import static com.mobvista.sdk.ad.AdViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The wrapper's interstitial (MobVistaInterstitial) on a BA whose events run the ads screen's "ad" subs.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterstitialAdsTest {
	AdServer server = new AdServer();
	String base;
	Activity activity;
	BA ba;
	mobvista.SdkManager interstitial = new mobvista.SdkManager();

	@Before
	public void start() throws Exception {
		// Later URL assertions compare against base, which is built from the port that
		// server.start returns.
		base = "http://127.0.0.1:" + server.start(0);
		System.setProperty("mobvista.server", server.apiUrl());
		// _adevent is static, so without this reset a value from an earlier test could satisfy a
		// waitFor at once.
		ads._adevent = "";
		activity = Robolectric.setupActivity(Activity.class);
		ba = new BA(activity, null, null, "", "");
		// loadHtSubs keys ads' underscore-prefixed methods by lower-case name, so the wrapper's
		// events reach the subs that write _adevent.
		ba.loadHtSubs(ads.class);
		interstitial.Initialize(ba);
	}

	@After
	public void stop() {
		// The server is stopped after each test, and the next start gets a fresh one.
		server.stop();
	}

	// The jobs

	@Test
	public void overlayShowsItemImageInPopupTracksClickAndCloses() throws Exception {
		interstitial.showOverlayAd(ba, "ad");
		OverlayAdPopup popup = interstitial.getObject().overlayPopup;
		// Both conditions are needed: the onadshow event and a popup that is actually on screen.
		waitFor(() -> ads._adevent.equals("onadshow") && popup.popupWindow.isShowing());
		assertTrue(server.lastQuery().contains("type=overlay"));
		assertTrue(shadowOf(popup.webView).getLastLoadDataWithBaseURL().data.contains("<img src=\"file:///"));
		// The clicktrack hit is expected once the item is shown, before any click is simulated.
		waitFor(() -> server.count("/clicktrack/overlay1") == 1);
		shadowOf(popup.webView).getWebViewClient().shouldOverrideUrlLoading(popup.webView, base + "/app/overlay1.apk");
		// The impression is counted only after the page's WebViewClient is handed the apk URL.
		waitFor(() -> server.count("/impression/overlay1") == 1);
		popup.popupWindow.getContentView().findViewById(ResourceUtils.getViewId(activity, "mobvista_btn")).performClick();
		assertFalse(popup.popupWindow.isShowing());
		// Closing through the button both hides the popup and clears its WebView.
		assertTrue(shadowOf(popup.webView).wasClearViewCalled());
	}

	@Test
	public void appWallOpensRichMediaActivityWithPageUrl() throws Exception {
		interstitial.showAppWall(ba, "ad");
		waitFor(() -> ads._adevent.equals("onadshow"));
		// The wall opens as a started activity, so it is built from the intent the host activity
		// fired.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		RichMediaActivity wall = Robolectric.buildActivity(RichMediaActivity.class, intent).setup().get();
		WebView web = (WebView) wall.findViewById(ResourceUtils.getViewId(wall, "mobvista_webview"));
		assertEquals(base + "/page/appwall1", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void fullScreenFlowsItemsTracksSelectionDownloadsOnClickAndCloses() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.full_screen2";
		shadowOf(activity.getPackageManager()).installPackage(installed);
		// The first two images are broken in the disk cache, so the third is the first one prepared.
		for (int i = 1; i <= 2; i++) {
			// Each cache file is named by the MD5 of its image URL in unsigned hex; BigInteger(1,
			// ...) keeps the sign positive and toString(16) drops leading zeros.
			byte[] md5 = MessageDigest.getInstance("MD5").digest((base + "/img/full_screen" + i + ".png").getBytes("UTF-8"));
			File file = new File(new File(activity.getCacheDir(), "mvimages"), new BigInteger(1, md5).toString(16));
			file.getParentFile().mkdirs();
			// These bytes do not decode as an image, so both entries count as broken.
			Files.write(file.toPath(), "broken".getBytes());
		}
		FullScreenAdActivity full = startFullScreen();
		// Position 2 is the third item, which is the first with a usable image.
		waitFor(() -> full.adapter != null && !full.loadingDialog.isShowing() && full.coverFlow.getSelectedItemPosition() == 2);
		waitFor(() -> server.count("/clicktrack/full_screen3") == 1);
		full.coverFlow.setSelection(1);
		waitFor(() -> server.count("/clicktrack/full_screen2") == 1);
		full.coverFlow.setSelection(2);
		// After 40 idle passes back on position 2, full_screen3 is still counted once: an item is
		// tracked only the first time it is selected.
		for (int i = 0; i < 40; i++) {
			idle();
		}
		assertEquals(1, server.count("/clicktrack/full_screen3"));

		// Clicking position 0 shows the loading dialog, and the click at position 1 then dismisses
		// it.
		full.coverFlow.performItemClick(null, 0, 0);
		assertTrue(full.loadingDialog.isShowing());
		full.coverFlow.performItemClick(null, 1, 1);
		assertFalse(full.loadingDialog.isShowing());
		waitFor(() -> shadowOf(full).peekNextStartedActivity() != null);
		Intent installer = shadowOf(full).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		// The installer intent points at the apk downloaded under mvdl.
		assertTrue(installer.getData().getPath().endsWith("/mvdl/full_screen1.apk"));
		assertEquals(0, server.count("/app/full_screen2.apk"));

		((Button) full.findViewById(ResourceUtils.getViewId(full, "mobvista_btn"))).performClick();
		assertTrue(full.isFinishing());
	}

	// The rules they rest on

	@Test
	public void fullScreenShowsNoAdsErrorAndTimeoutMessages() throws Exception {
		server.replyNoAd();
		FullScreenAdActivity full = startFullScreen();
		// The check waits for both the toast and the dismissed dialog, since the two may not
		// happen together.
		waitFor(() -> "no ads".equals(ShadowToast.getTextOfLatestToast()) && !full.loadingDialog.isShowing());
		server.replyError("server down");
		FullScreenAdActivity failed = startFullScreen();
		waitFor(() -> "server down".equals(ShadowToast.getTextOfLatestToast()) && !failed.loadingDialog.isShowing());
		// The message AdLoadTask sends on a SocketTimeoutException (AdTracker's read timeout is fixed at 15 s).
		failed.loadingDialog.show();
		failed.errorHandler.sendEmptyMessage(1);
		idle();
		assertEquals("request time out", ShadowToast.getTextOfLatestToast());
		assertFalse(failed.loadingDialog.isShowing());
	}

	@Test
	public void interstitialNoAdAndErrorRaiseWrapperEvents() throws Exception {
		server.replyNoAd();
		interstitial.showOverlayAd(ba, "ad");
		waitFor(() -> ads._adevent.equals("onnoad"));
		server.replyError("server down");
		interstitial.showAppWall(ba, "ad");
		// An error event carries the server's message after the "onaderror: " prefix.
		waitFor(() -> ads._adevent.equals("onaderror: server down"));
	}

	FullScreenAdActivity startFullScreen() throws Exception {
		interstitial.showFullScreenAd(ba, "ad");
		// Each call takes the next started intent, so two calls in one test get two separate
		// activities.
		return Robolectric.buildActivity(FullScreenAdActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}
}
