/*
 * Exercises the stopscore service's and clstopscores' high-score flow against a local
 * HighScoreServer: posting a leader, fetching it back online, falling back to saved settings
 * offline, entering a nick through a dialog, and keeping settings on disk. Before each test a
 * fresh server starts on a free port, highscore.url points at it, static process state is reset,
 * mobile data is marked connected and the service is started. After each test the service is
 * destroyed, the server stopped and the property cleared. Results of HTTP posts arrive through the
 * main looper, so assertions on them go through await.
 */
package com.galriro.spaceinvadershd;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import java.io.File;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import servers.HighScoreServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UtilsTest.ShadowMyIP.class)
public class TopScoresTest {
	Application app = RuntimeEnvironment.getApplication();
	HighScoreServer server = new HighScoreServer();
	/**
	 * One test replaces this controller to simulate a restart, so stop destroys whichever one is
	 * current.
	 */
	ServiceController<stopscore> service;

	@Before
	public void start() throws Exception {
		// start(0) binds any free port and returns it, so each test gets its own URL.
		System.setProperty("highscore.url", "http://127.0.0.1:" + server.start(0) + "/default1.aspx");
		// These static fields outlive a test, and resetting them before create keeps one test's
		// process state out of the next.
		stopscore.processBA = null;
		main.processGlobalsRun = false;
		UtilsTest.ShadowMyIP.ip = "127.0.0.1";
		// With data connected, utils reports a connection, so the code under test takes its online
		// path.
		UtilsTest.dataState(TelephonyManager.DATA_CONNECTED);
		service = Robolectric.buildService(stopscore.class).create().startCommand(0, 1);
	}

	@After
	public void stop() {
		service.destroy();
		server.stop();
		System.clearProperty("highscore.url");
	}

	/** Runs the UI thread's messages until done holds (the HTTP posts run on worker threads). */
	static void await(BooleanSupplier done) throws InterruptedException {
		// At most 1000 rounds of a 5 ms sleep plus an idle, about five seconds, before giving up.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(5);
			// Runs the messages posted to the main thread, which is where the worker threads'
			// results arrive.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checks again so that a timeout fails the test instead of returning quietly.
		assertTrue(done.getAsBoolean());
	}

	static long logged(String start) {
		// Counts lines with the B4A tag that start with the prefix. The log is not cleared here,
		// so counts add up over the whole test.
		return ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.startsWith(start)).count();
	}

	/** The setting as saved in the settings file. */
	static String saved(String key) throws Exception {
		// Dropping the cached settings makes _getsetting2 read the file again, so the file's value
		// is returned rather than the in-memory one. The "?" default makes a missing key visible.
		statemanager._settings = null;
		return statemanager._getsetting2(stopscore.processBA, key, "?");
	}

	void device(String id) {
		// The device id is read from ANDROID_ID, so setting it before each post makes the two
		// posts come from different devices.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	void setHigh(String id, String nick, String score) throws Exception {
		device(id);
		stopscore._leader = nick;
		stopscore._leaderscore = score;
		stopscore._sethigh();
	}

	@Test
	public void setHighThenGetLeaderOnlineStoresTheServersLeaderAndOfflineUsesTheStoredOne() throws Exception {
		// Two devices post. The server keeps O'Hara's 1500 as leader, and Zed's 900 is sent last.
		setHigh("dev-a", "O'Hara", "1500");
		setHigh("dev-b", "Zed", "900");
		await(() -> logged("Podaci poslani") == 2);
		// Locally, setHigh stores whichever nick was sent last, whatever its score.
		assertEquals("Zed", saved("leader"));
		stopscore._getleader();
		// _getleader fills the fields asynchronously with the server's leader, not the last nick
		// posted, and saves it to settings.
		await(() -> stopscore._leader.equals("O'Hara"));
		assertEquals("1500", stopscore._leaderscore);
		assertEquals("O'Hara", saved("leader"));
		assertEquals("1500", saved("leaderscore"));
		UtilsTest.dataState(TelephonyManager.DATA_DISCONNECTED);
		// Blanking the fields first proves that the offline values below come from storage.
		stopscore._leader = stopscore._leaderscore = "";
		// With data disconnected, _getleader reads the saved leader at once, so no await is
		// needed.
		stopscore._getleader();
		assertEquals("O'Hara", stopscore._leader);
		assertEquals("1500", stopscore._leaderscore);
	}

	@Test
	public void failedPostLogsTheJobsErrorAndChangesNothing() throws Exception {
		int closed;
		// Binding port 0 and closing the socket leaves a port with no listener, so the connection
		// is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		System.setProperty("highscore.url", "http://127.0.0.1:" + closed + "/default1.aspx");
		// Process globals are run again after the property changes, so the service uses the closed
		// port's URL.
		stopscore._process_globals();
		stopscore._getleader();
		await(() -> logged("error :java.net.ConnectException") == 1);
		assertEquals("", stopscore._leader);
		// No settings file is written when the post fails.
		assertFalse(new File(app.getFilesDir(), "settings.txt").exists());
	}

	/** Calls LG_get and, from inside its modal dialog, types nick and presses OK. */
	static void answer(String nick) throws Exception {
		// _lg_get does not return until its modal dialog is closed, so the answer is posted to the
		// main looper first and runs while the dialog is waiting.
		new Handler(Looper.getMainLooper()).post(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(dialog).getView()).setText(nick);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
		stopscore._lg_get(null);
	}

	@Test
	public void lgGetStoresTheNickOnOkAndToastsAnEmptyOrOverLongOne() throws Exception {
		answer("Ann");
		assertEquals("Ann", saved("nick"));
		assertEquals(0, ShadowToast.shownToastCount());
		// An empty nick and an 11-character nick each show a toast, and the saved nick stays
		// "Ann".
		answer("");
		assertEquals(1, ShadowToast.shownToastCount());
		answer("Eleven_char");
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Nick shold be less than 10 characters.", ShadowToast.getTextOfLatestToast());
		assertEquals("Ann", saved("nick"));
	}

	@Test
	public void emailNickAndScoreReadBackSavedSettingsAndOutlastARestartAndSetHigh() throws Exception {
		stopscore._emailset("ann@example.com");
		// The cache is dropped so that _email reads back the value written to the file.
		statemanager._settings = null;
		assertEquals("ann@example.com", stopscore._email());
		stopscore._myname = "Ann";
		stopscore._myscore = "120";
		stopscore._savesettings();
		statemanager._settings = null;
		stopscore._getnick();
		assertEquals(1, logged("Nick: Ann"));
		// Destroying the service, blanking the fields and creating the service again (without a
		// start command) stands in for a restart. The saved nick and score must survive it and the
		// setHigh that follows.
		service.destroy();
		stopscore._myname = stopscore._myscore = "";
		service = Robolectric.buildService(stopscore.class).create();
		setHigh("dev-a", "Zed", "900");
		assertEquals("Ann", saved("nick"));
		assertEquals("120", saved("myscore"));
		// Each score is zero-padded to six digits: 900 becomes 000900 and 120 becomes 000120. The
		// leader line is prefixed with "1st".
		assertEquals("1st Zed\n000900\nAnn\n000120", stopscore._lg_updhighscore());
	}

	@Test
	public void clsTopScoresSetHighGetLeaderAndSaveSettings() throws Exception {
		// The same flow runs on a separate clstopscores instance that uses the service's BA for
		// settings.
		statemanager._setsetting(stopscore.processBA, "nick", "Ann");
		statemanager._setsetting(stopscore.processBA, "myscore", "120");
		clstopscores scores = new clstopscores();
		scores._initialize(stopscore.processBA);
		device("dev-c");
		scores._leader = "Cat";
		scores._leaderscore = "3000";
		scores._sethigh();
		assertEquals("Ann", saved("nick"));
		assertEquals("120", saved("myscore"));
		await(() -> logged("Podaci poslani") == 1);
		scores._leader = scores._leaderscore = "";
		scores._getleader();
		await(() -> scores._leader.equals("Cat"));
		assertEquals("3000", scores._leaderscore);
		assertEquals("1st Cat\n003000\nAnn\n000120", scores._lg_updhighscore());
		UtilsTest.dataState(TelephonyManager.DATA_DISCONNECTED);
		scores._leader = scores._leaderscore = "";
		scores._getleader();
		assertEquals("Cat", scores._leader);
		assertEquals("3000", scores._leaderscore);
	}
}
