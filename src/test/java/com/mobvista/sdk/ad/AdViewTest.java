/*
 * Tests the ad SDK's AdView against a local AdServer: banner and text ads shown in its web view,
 * the ad type read from layout attributes, no-ad and error replies, refresh scheduling, limits on
 * refresh time and ad type, and click tracking. Before each test the server starts,
 * mobvista.server points at its API and ads._adevent is cleared; the ads activity's event handlers
 * fill that field. Replies arrive through the main looper, so waitFor pumps it in 5 ms steps until
 * its condition holds. idle and waitFor are static so other test classes can import them.
 */
package com.mobvista.sdk.ad;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Xml;

import com.galriro.spaceinvadershd.ads;
import com.mobvista.sdk.AdType;
import com.mobvista.sdk.Msg;
import com.mobvista.sdk.model.BannerAd;
import com.mobvista.sdk.model.TextAd;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.xmlpull.v1.XmlPullParser;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import servers.AdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

// Native graphics: under the legacy mode the activity's window stays GONE, so no refresh would start.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdViewTest {
	AdServer server = new AdServer();
	/**
	 * The server's root URL, used to build the expected image and page URLs.
	 */
	String base;

	@Before
	public void startServer() throws Exception {
		base = "http://127.0.0.1:" + server.start(0);
		System.setProperty("mobvista.server", server.apiUrl());
		// The field is static, so an event from an earlier test would otherwise satisfy a wait.
		ads._adevent = "";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	// The jobs

	@Test
	public void adsScreenBannerShowsImageFromServer() throws Exception {
		Robolectric.setupActivity(ads.class);
		AdView view = ads._banner.getObject();
		waitFor(() -> ads._adevent.equals("onadshow") && shown(view).contains("<img src=\"file:///"));
		assertTrue(server.lastQuery().contains("type=banner"));
		assertEquals(1, server.count("/img/banner1.png"));
		assertTrue(shown(view).contains("href=\"" + base + "/page/banner1\""));
	}

	@Test
	public void textAdViewShowsTextAd() throws Exception {
		final String[] event = {""};
		AdView view = new AdView(Robolectric.setupActivity(Activity.class), AdType.text, 20, new AdListener() {
			@Override public void onAdError(Msg error) { event[0] = "error"; }
			@Override public void onAdShow() { event[0] = "show"; }
			@Override public void onNoAd() { event[0] = "noad"; }
			@Override public void onAdClick() { event[0] = "click"; }
			@Override public void onAdClose() { event[0] = "close"; }
		});
		((Activity) view.getContext()).setContentView(view);
		waitFor(() -> event[0].equals("show") && shown(view).contains("Play the new game today"));
		assertTrue(server.lastQuery().contains("type=text"));
	}

	@Test
	public void layoutAdTypeInAnyCaseShowsItsKind() throws Exception {
		XmlPullParser layout = Xml.newPullParser();
		// The attribute value "Banner" is mixed case.
		layout.setInput(new StringReader("<AdView adtype='Banner' refreshtime='20'/>"));
		// Moves the parser onto the start tag so that the attribute set reads that tag's
		// attributes.
		layout.next();
		AdView view = new AdView(Robolectric.setupActivity(Activity.class), AdType.banner, 20, null);
		// the host's View cannot take a text attribute set: read them as an inflated view does
		Method read = AdView.class.getDeclaredMethod("readAttributes", AttributeSet.class);
		read.setAccessible(true);
		read.invoke(view, Xml.asAttributeSet(layout));
		((Activity) view.getContext()).setContentView(view);
		waitFor(() -> shown(view).contains("<img src=\"file:///"));
		assertTrue(server.lastQuery().contains("type=banner"));
	}

	@Test
	public void noAdReplyRaisesOnNoAd() throws Exception {
		server.replyNoAd();
		Robolectric.setupActivity(ads.class);
		waitFor(() -> ads._adevent.equals("onnoad"));
	}

	@Test
	public void errorReplyRaisesOnAdErrorWithMessage() throws Exception {
		server.replyError("no ads today");
		Robolectric.setupActivity(ads.class);
		// The event string carries the server's error message after "onaderror: ".
		waitFor(() -> ads._adevent.equals("onaderror: no ads today"));
	}

	// The rules they rest on

	@Test
	public void everyReplySchedulesNextRefreshWhileRefreshing() throws Exception {
		AdView view = new AdView(RuntimeEnvironment.getApplication(), AdType.text, 20, null);
		// With a zero refresh time, a scheduled reload comes due without a wait.
		view.refreshTime = 0;
		// Pairs of message code and payload: 200 with a text ad, 300 with null, and 500 with an
		// error string. While refreshing, each of them must lead to one more request.
		Object[][] replies = {{200, TextAd.fromJson(new JSONObject("{'id':'t1','text':'hi'}"))}, {300, null}, {500, "down"}};
		for (int i = 0; i < replies.length; i++) {
			// refreshing is true only while the reply is handled, so the reply to the request it
			// triggers arrives with refreshing false and schedules nothing.
			view.refreshing = true;
			view.statusHandler.handleMessage(Message.obtain(null, (Integer) replies[i][0], replies[i][1]));
			view.refreshing = false;
			// A copy the lambda can capture, since i changes.
			int requests = i + 1;
			waitFor(() -> server.count("/api") == requests);
		}
		// Their replies came while not refreshing: none scheduled another load.
		for (int i = 0; i < 40; i++) {
			idle();
		}
		// Still exactly one request per handled reply.
		assertEquals(3, server.count("/api"));
	}

	@Test
	public void refreshTimeMustBeFifteenToThirtySeconds() {
		assertEquals(20, new AdView(RuntimeEnvironment.getApplication(), (AdListener) null).refreshTime);
		AdView view = new AdView(RuntimeEnvironment.getApplication(), AdType.banner, 15, null);
		view.setRefreshTime(30);
		assertEquals(30, view.refreshTime);
		// 14 and 31 are rejected and leave 30 in place, so only 15 to 30 is accepted.
		for (long bad : new long[] {14, 31}) {
			try {
				view.setRefreshTime(bad);
				fail("accepted " + bad);
			} catch (IllegalArgumentException expected) {
				assertEquals(30, view.refreshTime);
			}
		}
	}

	@Test
	public void adTypeMustBeBannerOrText() {
		AdView view = new AdView(RuntimeEnvironment.getApplication(), AdType.banner, 20, null);
		view.setAdType(AdType.text);
		for (AdType bad : new AdType[] {AdType.overlay, AdType.appwall}) {
			try {
				view.setAdType(bad);
				fail("accepted " + bad);
			} catch (IllegalArgumentException expected) {
				// adType is kept as a string, and it stays "text" after each rejected type.
				assertEquals("text", view.adType);
			}
		}
	}

	@Test
	public void clickedBannerIsKeptOnceAndSentWithNextRequest() throws Exception {
		AdView view = new AdView(RuntimeEnvironment.getApplication(), AdType.banner, 20, null);
		BannerAd ad = BannerAd.fromJson(new JSONObject("{'id':'b1','image_url':'" + base + "/img/b1.png'}"));
		view.currentAd = ad;
		// Two clicks on the same ad: the holder keeps the ad once, and both clicks reach the page,
		// as the count of 2 shows.
		AdView.trackClick(view, base + "/page/b1");
		AdView.trackClick(view, base + "/page/b1");
		assertEquals(Collections.singletonList(ad), view.bannerHolder.getAds());
		assertTrue(ad.isClicked());
		waitFor(() -> server.count("/page/b1") == 2);
		new RefreshTask(view).run();
		// Wrapping the query in "&" makes the match a whole parameter, wherever it sits in the
		// query.
		assertTrue(server.lastQuery(), ("&" + server.lastQuery() + "&").contains("&ads=b1&"));
	}

	static String shown(AdView view) {
		// The last HTML handed to loadDataWithBaseURL, which is what the web view shows.
		return shadowOf(view.webView).getLastLoadDataWithBaseURL().data;
	}

	static void idle() throws InterruptedException {
		Thread.sleep(5);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			idle();
		}
		// Checks again so that a timeout fails the test instead of returning quietly.
		assertTrue(done.getAsBoolean());
	}
}
