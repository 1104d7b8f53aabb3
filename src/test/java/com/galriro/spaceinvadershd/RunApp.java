/*
 * A single Robolectric test used as a launcher: run starts a local ad server, replays timed
 * touches while idling the main looper, optionally opens an ad, saves a PNG of the top window
 * under target and prints the game or ad state. Game time passes only when the looper is idled;
 * waitFor mixes real sleeps with idles so work from other threads gets posted back and run.
 */
package com.galriro.spaceinvadershd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import com.mobvista.sdk.model.AdItem;
import com.mobvista.sdk.util.ResourceUtils;
import com.obrelor.appFlood.mobvista;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program in Robolectric, its Android host: the README's start command runs this class
 * (it is left out of the default test run). -Dapp=main|ads, -Dplay=game time in ms,
 * -Dtouches="ms:action:x,y;..." with action down, move or up. -Dapp=stopscore starts the high-score
 * stand-in and the stopscore service, posts -Dnick's -Dscore first (the stand-in starts empty, and an
 * empty table has no leader) and prints the leader. -Dapp=ads -Dad=overlay|appwall|fullscreen|float|install
 * shows that kind from the ads screen and prints its event and what shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
	@Test
	public void run() throws Exception {
		String app = System.getProperty("app", "main");
		// stopscore needs neither the ad server nor an activity, so it returns before they start.
		if (app.equals("stopscore")) {
			leader();
			return;
		}
		long play = Long.parseLong(System.getProperty("play", "3000"));
		servers.AdServer adServer = new servers.AdServer();
		adServer.start(0);
		System.setProperty("mobvista.server", adServer.apiUrl());
		String kind = System.getProperty("ad", "");
		if (kind.equals("install")) { // a downloaded app that is not installed: the banner prompts to install it
			File dir = Environment.getExternalStoragePublicDirectory("mvdl");
			dir.mkdirs();
			// Copies the bundled APK into the public mvdl directory that DownloadUtils downloads
			// into; Files.copy throws if the file is already there.
			Files.copy(RunApp.class.getResourceAsStream("/com/mobvista/sdk/ad/starracer.apk"), new File(dir, "starracer.apk").toPath());
		}
		// Any app value but ads, main included, starts the game.
		android.app.Activity activity = app.equals("ads") ? Robolectric.setupActivity(ads.class) : Robolectric.setupActivity(main.class);
		long now = 0;
		for (String touch : System.getProperty("touches", "").split(";")) {
			if (touch.isEmpty()) continue;
			String[] p = touch.split(":");
			long at = Long.parseLong(p[0]);
			// Times count from the start: 500:down:10,300;800:up:10,300 idles 500 ms, sends the
			// down, idles 300 ms and sends the up.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(at - now));
			now = at;
			String[] xy = p[2].split(",");
			int action = p[1].equals("down") ? MotionEvent.ACTION_DOWN : p[1].equals("up") ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			((View) main._gsv.getObject()).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
		}
		// Idles whatever remains of play: 3000 with a last touch at 800 idles 2200 ms, and 0 when
		// touches ran past play.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, play - now)));
		if (!kind.isEmpty()) activity = showAd(kind);
		View root = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		String file = "target/screen-" + app + (kind.isEmpty() ? "" : "-" + kind) + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		if (app.equals("ads") && kind.isEmpty()) {
			waitFor(() -> !ads._adevent.isEmpty());
			View pnlx = ads._views.get("pnlx").vw.getObject();
			System.out.println("ads: pnlx at " + pnlx.getLeft() + "," + pnlx.getTop() + " of " + root.getWidth() + "; banner event: " + ads._adevent);
			// The banner's first child is its web view; its last loaded HTML is what the banner
			// shows.
			android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) ads._banner.getObject()).getChildAt(0);
			System.out.println("banner shows: " + shadowOf(web).getLastLoadDataWithBaseURL().data);
		} else if (!app.equals("ads")) {
			// Mode values 0, 1 and 3 have names here; 2 prints as ?.
			String[] modes = {"title screen", "playing", "?", "game over"};
			System.out.println("mode: " + modes[main._game._mode] + ", level: " + main._level._levelnumber + ", score: " + main._player1._score
					+ ", lives: " + main._player1._life + ", hi score: " + main._hiscore);
		}
		System.out.println("screenshot: " + file);
	}

	/** Shows the kind through the wrapper on the ads screen's BA; returns the activity on top. */
	static android.app.Activity showAd(String kind) throws Exception {
		ads screen = ads.mostCurrent;
		BA ba = screen.activityBA;
		// Waits for the banner's event before clearing it, except for install, so only the new
		// ad's event gets printed.
		if (!kind.equals("install")) waitFor(() -> !ads._adevent.isEmpty());
		ads._adevent = ""; // the banner's own event
		mobvista.SdkManager manager = new mobvista.SdkManager();
		manager.Initialize(ba);
		// The window count before showing gives the index of the window the overlay or float ad
		// adds.
		int windows = WindowManagerGlobal.getInstance().getWindowViews().size();
		android.app.Activity top = screen;
		String shows;
		if (kind.equals("overlay") || kind.equals("float")) {
			if (kind.equals("overlay")) manager.showOverlayAd(ba, "ad"); else new mobvista.FloatAd().Initialize(ba, "ad");
			waitFor(() -> WindowManagerGlobal.getInstance().getWindowViews().size() > windows);
			View window = WindowManagerGlobal.getInstance().getWindowViews().get(windows);
			WebView web = window.findViewById(ResourceUtils.getViewId(screen, "mobvista_webview"));
			WindowManager.LayoutParams at = (WindowManager.LayoutParams) window.getLayoutParams();
			// A window holding the web view is the overlay popup; otherwise it is the float
			// button, reported by its window position.
			shows = web != null ? "popup " + shadowOf(web).getLastLoadDataWithBaseURL().data : "float button at " + at.x + "," + at.y;
		} else if (kind.equals("appwall") || kind.equals("fullscreen")) {
			if (kind.equals("appwall")) manager.showAppWall(ba, "ad"); else manager.showFullScreenAd(ba, "ad");
			// Robolectric records started activities instead of launching them, so the intent is
			// taken and its activity built and set up here.
			waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
			Intent intent = shadowOf(screen).getNextStartedActivity();
			top = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup().get();
			WebView web = top.findViewById(ResourceUtils.getViewId(top, "mobvista_webview"));
			AdapterView<?> flow = top.findViewById(ResourceUtils.getViewId(top, "gallery_flow"));
			// The wall's web view is there at once; the cover flow is ready once its selected
			// ImageView has a drawable from the image loader.
			waitFor(() -> web != null || flow.getSelectedView() instanceof ImageView && ((ImageView) flow.getSelectedView()).getDrawable() != null);
			AdItem item = web == null ? (AdItem) flow.getSelectedItem() : null;
			shows = web != null ? "page " + shadowOf(web).getLastLoadedUrl()
					: "item " + flow.getSelectedItemPosition() + " " + item.getAppName() + ", image " + item.getImageUrl();
		} else {
			// install reads the prompt text from the banner view's mobvista_text2.
			shows = "install view: " + ((TextView) ads._banner.getObject().findViewById(ResourceUtils.getViewId(screen, "mobvista_text2"))).getText();
		}
		// Only these kinds wait for an event; fullscreen and install print none if it has not come
		// yet.
		if (kind.matches("overlay|appwall|float")) waitFor(() -> !ads._adevent.isEmpty());
		System.out.println(kind + " event: " + (ads._adevent.isEmpty() ? "none" : ads._adevent) + "; shows " + shows);
		return top;
	}

	void leader() throws Exception {
		servers.HighScoreServer server = new servers.HighScoreServer();
		System.setProperty("highscore.url", "http://127.0.0.1:" + server.start(0) + "/default1.aspx");
		// Reports mobile data as connected before the service starts.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDataState(TelephonyManager.DATA_CONNECTED);
		Robolectric.buildService(stopscore.class).create().startCommand(0, 1);
		if (System.getProperty("nick") != null) {
			stopscore._leader = System.getProperty("nick");
			stopscore._leaderscore = System.getProperty("score", "0");
			stopscore._sethigh();
			// Waits until the service logs this line under the B4A tag, then asks for the leader.
			waitFor(() -> ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("Podaci poslani")));
		}
		// Cleared so the wait below ends only once _getleader has filled it in.
		stopscore._leader = "";
		stopscore._getleader();
		waitFor(() -> !stopscore._leader.isEmpty());
		System.out.println("leader: " + stopscore._leader + " " + stopscore._leaderscore);
		server.stop();
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Up to 1000 rounds of a 5 ms sleep and a main-looper idle, at least 5 s in all; a timeout
		// returns quietly, so callers may then read old state.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
