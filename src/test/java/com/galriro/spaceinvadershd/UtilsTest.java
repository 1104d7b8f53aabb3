/*
 * Tests the utils module: string helpers at their edges, device size and id, the share and rate
 * intents, and connection checks under Robolectric. ShadowMyIP replaces
 * ServerSocketWrapper.GetMyIP with a static field, so the Wi-Fi address is under test control.
 * TopScoresTest also uses this shadow and dataState. Each test gets a new BA on the application,
 * and the address is reset to loopback.
 */
package com.galriro.spaceinvadershd;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import anywheresoftware.b4a.BA;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UtilsTest.ShadowMyIP.class)
public class UtilsTest {
	/** The Wi-Fi address GetMyIP reports, so that no test reads this machine's interfaces. */
	@Implements(className = "anywheresoftware.b4a.objects.SocketWrapper$ServerSocketWrapper", isInAndroidSdk = false)
	public static class ShadowMyIP {
		/**
		 * This field is static, so a value set in one test would carry over; start resets it.
		 */
		static String ip = "127.0.0.1";

		@Implementation
		protected String GetMyIP() {
			return ip;
		}
	}

	Application app = RuntimeEnvironment.getApplication();
	BA ba;

	@Before
	public void start() {
		ba = new BA(app, null, null, "com.galriro.spaceinvadershd", "com.galriro.spaceinvadershd.utils");
		ShadowMyIP.ip = "127.0.0.1";
	}

	static void dataState(int state) {
		// Sets the data state on the shadow of the application's TelephonyManager, which the
		// connection checks read.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDataState(state);
	}

	@Test
	public void stringHelpersAtTheEdges() throws Exception {
		assertEquals("ab", utils._left(ba, "abc", 2));
		// Left and Right cap the count at the string's length instead of failing.
		assertEquals("abc", utils._left(ba, "abc", 9));
		assertEquals("c", utils._right(ba, "abc", 1));
		assertEquals("abc", utils._right(ba, "abc", 9));
		// Mid starts at index 1 and cuts its length of 5 down to the two characters left, giving
		// "bc". A negative start gives "".
		assertEquals("bc", utils._mid(ba, "abc", 1, 5));
		assertEquals("", utils._mid(ba, "abc", -1, 1));
		// The search starts at index 2 and skips the first "b" at 1, finding the second one at
		// 0-based index 4.
		assertEquals(4, utils._instr(ba, "abcabc", "b", 2));
		assertEquals("yes", utils._iif(ba, true, "yes", "no"));
		assertEquals("no", utils._iif(ba, false, "yes", "no"));
		// Each letter–digit pair is swapped by the groups: "a1" becomes "1a".
		assertEquals("1a 2b", utils._regexreplace(ba, "([a-z])(\\d)", "a1 b2", "$2$1"));
	}

	@Test
	@Config(qualifiers = "w480dp-h640dp-mdpi")
	public void deviceSizeAndId() throws Exception {
		// 480×640 dp at mdpi (160 dpi) is 3×4 inches, so the diagonal is 5 inches.
		assertEquals(5.0, utils._devicesize(ba), 0.01);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("9774d56d682e549c", utils._getdeviceid(ba));
	}

	@Test
	public void shareAndRateStartTheirIntents() throws Exception {
		utils._share_click(ba);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Space Invaders HD Free game", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=com.galriro.spaceinvadershd", send.getStringExtra(Intent.EXTRA_TEXT));
		utils._rate_click(ba);
		Intent rate = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.galriro.spaceinvadershd", rate.getDataString());
	}

	@Test
	public void conLanAndConnectedFollowDataStateAndWifi() throws Exception {
		dataState(TelephonyManager.DATA_CONNECTED);
		assertTrue(utils._conlan(ba));
		assertTrue(utils._connected(ba));
		dataState(TelephonyManager.DATA_DISCONNECTED);
		assertFalse(utils._conlan(ba));
		assertFalse(utils._connected(ba));
		// A suspended data state counts as not connected.
		dataState(TelephonyManager.DATA_SUSPENDED);
		assertFalse(utils._connected(ba));
		// A non-loopback address with Wi-Fi on counts as a LAN connection, even while mobile data
		// is still suspended.
		ShadowMyIP.ip = "192.168.1.7";
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.WIFI_ON, 1);
		assertTrue(utils._conlan(ba));
		assertTrue(utils._connected(ba));
	}
}
