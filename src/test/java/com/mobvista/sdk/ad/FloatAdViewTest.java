package com.mobvista.sdk.ad;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.galriro.spaceinvadershd.ads;
import com.mobvista.sdk.util.ResourceUtils;
import com.obrelor.appFlood.mobvista;

import anywheresoftware.b4a.BA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import servers.AdServer;

import static com.mobvista.sdk.ad.AdViewTest.idle;
import static com.mobvista.sdk.ad.AdViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests FloatAdView's button and wall popup, both through the mobvista wrapper and on its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatAdViewTest {
	AdServer server = new AdServer();
	Activity activity;
	BA ba;

	@Before
	public void start() throws Exception {
		server.start(0);
		System.setProperty("mobvista.server", server.apiUrl());
		ads._adevent = "";
		// The wrapper raises its events on this BA; the ads module's ad_* subs record them in ads._adevent.
		activity = Robolectric.setupActivity(Activity.class);
		ba = new BA(activity, null, null, "com.galriro.spaceinvadershd", "x");
		ba.loadHtSubs(ads.class);
	}

	@After
	public void stop() {
		server.stop();
	}

	// The job

	@Test
	public void floatAdButtonDragsOpensWallClosesAndFollowsActivity() throws Exception {
		mobvista.FloatAd ad = new mobvista.FloatAd();
		ad.Initialize(ba, "ad");
		FloatAdView fv = ad.getObject();
		waitFor(() -> ads._adevent.equals("onadshow"));
		assertTrue(server.lastQuery().contains("type=floatwall"));
		assertTrue(fv.floatButton.isShown());
		assertEquals(0xC0404040, color(fv)); // btn_assistive
		// A drag moves the button with the finger; the release sticks it to the left edge.
		touch(fv, MotionEvent.ACTION_DOWN, 300, 250);
		touch(fv, MotionEvent.ACTION_MOVE, 60, 250);
		// A finger at 60 that touches 20 px inside the button puts the button's left edge at 40.
		assertEquals(40, at(fv).x);
		touch(fv, MotionEvent.ACTION_UP, 60, 250);
		// 60 lies in the left half, so the release moves x to 0.
		assertEquals(0, at(fv).x);
		drag(fv, 0, 0); // a tap
		assertTrue(fv.popupWindow.isShowing());
		assertEquals(View.GONE, fv.floatButton.getVisibility());
		WebView page = fv.popupWindow.getContentView().findViewById(ResourceUtils.getViewId(activity, "mobvista_webview"));
		// The wall page sits beside /api on the same server.
		assertEquals(server.apiUrl().replace("/api", "/page/floatwall1"), shadowOf(page).getLastLoadedUrl());
		closeButton(fv).performClick();
		idle();
		assertFalse(fv.popupWindow.isShowing());
		assertEquals(View.VISIBLE, fv.floatButton.getVisibility());
		assertEquals("onadclose", ads._adevent);
		// onPause hides the button and onResume shows it again.
		ad.onPause();
		assertEquals(View.GONE, fv.floatButton.getVisibility());
		ad.onResume();
		assertEquals(View.VISIBLE, fv.floatButton.getVisibility());
		ad.onDestroy();
		idle();
		// onDestroy takes the button off the window.
		assertFalse(fv.floatButton.isAttachedToWindow());
		ad.Initialize2(ba, "ad", "btn_assistivetouch_pressed"); // a drawable of the host app, by name
		assertEquals(0xFF2080E0, color(ad.getObject()));
		// The second initialise sends a second request.
		waitFor(() -> server.count("/api") == 2);
	}

	// The rules it rests on

	@Test
	public void releaseSticksButtonToNearestEdge() throws Exception {
		FloatAdView fv = shown();
		// {finger x, y at release, button x, y}: right half, within 100 px of the top, of the bottom
		// (the touch lands 20 px inside the button; the listener reads y 25 px higher).
		int[][] ends = {{260, 250, fv.screenWidth, 205}, {160, 110, 140, 0}, {160, 460, 140, fv.screenHeight}};
		// For example, y 250 ends at 250 − 20 − 25 = 205. y 110 gives 65, within 100 of the top,
		// so the button goes to 0.
		for (int[] end : ends) {
			touch(fv, MotionEvent.ACTION_DOWN, 160, 250);
			touch(fv, MotionEvent.ACTION_MOVE, end[0], end[1]);
			touch(fv, MotionEvent.ACTION_UP, end[0], end[1]);
			assertEquals(end[2], at(fv).x);
			assertEquals(end[3], at(fv).y);
		}
	}

	@Test
	public void moveUnderFifteenPixelsIsTapAndOpensPopup() throws Exception {
		FloatAdView fv = shown();
		// √(9² + 12²) = 15, not under fifteen, so this is a drag. The move of (0, 14) is 14 and
		// counts as a tap.
		drag(fv, 9, 12);
		assertFalse(fv.popupWindow.isShowing());
		drag(fv, 0, 14);
		assertTrue(fv.popupWindow.isShowing());
	}

	@Test
	public void closeRequestsAgainOnlyAfterThreeHundredSecondsWithoutRequest() throws Exception {
		FloatAdView fv = shown();
		fv.lastLoadTime = System.currentTimeMillis() - 299000; // the last request was 299 s ago
		closeButton(fv).performClick();
		// Forty rounds give any request time to arrive.
		for (int i = 0; i < 40; i++) {
			idle();
		}
		// Only the first load: 299 s is still under the limit.
		assertEquals(1, server.count("/api"));
		fv.lastLoadTime = System.currentTimeMillis() - 301000; // now 301 s ago
		closeButton(fv).performClick();
		waitFor(() -> server.count("/api") == 2);
	}

	/** A float ad whose first reply came and whose button is laid out. */
	FloatAdView shown() throws InterruptedException {
		FloatAdView fv = new FloatAdView(activity, null);
		// lastLoadTime is set once the first reply has come, and a width above 0 means the button
		// is laid out.
		waitFor(() -> fv.lastLoadTime > 0 && fv.floatButton.getWidth() > 0);
		return fv;
	}

	/** A touch at screen point (x, y) that lands 20 px inside the button, as the button follows the finger. */
	static void touch(FloatAdView fv, int action, int x, int y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		// The local point becomes (20, 20), while the point passed to obtain stays as the raw
		// screen point.
		event.setLocation(20, 20);
		fv.floatButton.dispatchTouchEvent(event);
	}

	/** Presses at (100, 250), moves by (dx, dy) and lifts there. */
	static void drag(FloatAdView fv, int dx, int dy) throws InterruptedException {
		touch(fv, MotionEvent.ACTION_DOWN, 100, 250);
		touch(fv, MotionEvent.ACTION_MOVE, 100 + dx, 250 + dy);
		touch(fv, MotionEvent.ACTION_UP, 100 + dx, 250 + dy);
		// Lets a tap's popup show before the caller checks it.
		idle();
	}

	static WindowManager.LayoutParams at(FloatAdView fv) {
		return (WindowManager.LayoutParams) fv.floatButton.getLayoutParams();
	}

	static int color(FloatAdView fv) {
		return ((GradientDrawable) fv.floatButton.getBackground()).getColor().getDefaultColor();
	}

	static View closeButton(FloatAdView fv) {
		return fv.popupWindow.getContentView().findViewById(ResourceUtils.getViewId(fv.context, "mobvista_btn"));
	}
}
