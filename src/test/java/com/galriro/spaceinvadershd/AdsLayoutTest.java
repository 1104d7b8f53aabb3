/*
 * Starts the ads screen against a local ad server and checks the pnlx panel is pinned to the
 * window's top-right, 240 px wide.
 */
package com.galriro.spaceinvadershd;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdsLayoutTest {
	@Test
	public void adsLayoutPinsPanelToTopRight() throws Exception {
		servers.AdServer server = new servers.AdServer();
		server.start(0);
		// Set before setupActivity, which creates the activity, so the setting is in place when
		// the screen starts.
		System.setProperty("mobvista.server", server.apiUrl());
		ads activity = Robolectric.setupActivity(ads.class);
		View pnlx = ads._views.get("pnlx").vw.getObject();
		View root = activity.getWindow().getDecorView();
		assertEquals(root.getWidth() - pnlx.getWidth(), pnlx.getLeft());
		assertEquals(0, pnlx.getTop());
		assertEquals(240, pnlx.getWidth());
		server.stop();
	}
}
