/*
 * Drives the game's main activity in Robolectric: ticks idle the main looper 16 ms per frame,
 * touches go to the game's surface view, and assertions read the game's static fields. A SoundPool
 * shadow records playback rates. Each test that plays touches first, as the game waits on its
 * title screen.
 */
package com.galriro.spaceinvadershd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GameTest.ShadowRates.class)
public class GameTest {
	android.app.Activity activity;

	/** Keeps the playback rate of each sound played. */
	@Implements(SoundPool.class)
	public static class ShadowRates extends ShadowSoundPool {
		static List<Float> rates = new ArrayList<>();

		@Implementation
		protected int _play(int soundId, float left, float right, int priority, int loop, float rate, int playerId) {
			rates.add(rate);
			return super._play(soundId, left, right, priority, loop, rate, playerId);
		}
	}

	@Before
	public void start() {
		activity = Robolectric.setupActivity(main.class);
	}

	static void tick(int frames) {
		// Each step idles the main looper 16 ms, about one frame at 60 fps, so tick(100) runs 1.6
		// s of posted work.
		for (int i = 0; i < frames; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	static void touch(int action, float x, float y) {
		((View) main._gsv.getObject()).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	static gameobject alien(int index) {
		return (gameobject) main._game._alienlist.Get(index);
	}

	/**
	 * Only zeroes each alien's life; the next frame's update clears the wave.
	 */
	static void killWave() {
		for (int i = 0; i < main._game._alienlist.getSize(); i++) alien(i)._life = 0;
	}

	/**
	 * Draws the whole window into a new bitmap so colour checks see what is rendered at one point.
	 */
	int pixel(int x, int y) {
		View root = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		return shot.getPixel(x, y);
	}

	@Test
	public void startsOnTheTitleScreenAndWaits() {
		// The title screen: three lives, three blocks, its background colour, and still no timer
		// or aliens after 100 frames.
		assertEquals(main._game._titlescreen, main._game._mode);
		assertEquals(3, main._player1._life);
		assertEquals(3, main._game._blocklist.getSize());
		assertEquals(Color.rgb(10, 20, 70), pixel(4, main._vh / 2 + 40));
		tick(100);
		assertFalse(main._time.getEnabled());
		assertEquals(0, main._game._alienlist.getSize());
	}

	@Test
	public void touchStartsGameAndAliensMarchToTheEdgeAndShuntDown() {
		// A touch at x 10 starts play; moving there sets direction -1 and releasing sets 0.
		touch(MotionEvent.ACTION_DOWN, 10, 300);
		assertEquals(main._game._playing, main._game._mode);
		touch(MotionEvent.ACTION_MOVE, 10, 300);
		assertEquals(-1, main._player1._direction);
		touch(MotionEvent.ACTION_UP, 10, 300);
		assertEquals(0, main._player1._direction);
		tick(1);
		assertEquals(1, main._level._levelnumber);
		assertEquals(20, main._game._alienlist.getSize());
		int x = alien(0)._spr.getX(), y = alien(0)._spr.getY();
		tick(1);
		assertTrue(alien(0)._spr.getX() > x);
		// At most 2000 frames for the march to reach an edge; when the direction turns to -1 the
		// row has dropped 18 px.
		for (int i = 0; i < 2000 && main._aliens._direction == 1; i++) tick(1);
		assertEquals(-1, main._aliens._direction);
		assertEquals(y + 18, alien(0)._spr.getY());
	}

	@Test
	public void playerBulletKillsAlienAndScoresItsRow() throws Exception {
		touch(MotionEvent.ACTION_DOWN, 160, 300);
		// Cleared here so only sounds from this point on are checked.
		ShadowRates.rates.clear();
		tick(1);
		gameobject target = alien(19);
		// A bullet put on the last alien and one direct update: the alien dies, its score of 1
		// goes to the player and the bullet is removed.
		main._player1._player_firenewbullet();
		gameobject bullet = (gameobject) main._game._playerbulletlist.Get(main._game._playerbulletlist.getSize() - 1);
		bullet._spr.Position(target._spr.getX(), target._spr.getY());
		int bullets = main._game._playerbulletlist.getSize();
		main._game._update();
		assertEquals(0, target._life);
		assertEquals(1, target._score);
		assertEquals(1, main._player1._score);
		assertEquals(bullets - 1, main._game._playerbulletlist.getSize());
		// shot and hit sounds play at normal speed
		assertFalse(ShadowRates.rates.isEmpty());
		for (float rate : ShadowRates.rates) assertEquals(1, rate, 0);
	}

	@Test
	public void clearedWaveLoadsNextLevelAndLevelTenWrapsToOne() {
		touch(MotionEvent.ACTION_DOWN, 160, 300);
		tick(1);
		// Wave sizes by level: 20 at 1, 24 at 2, 26 at 10.
		killWave();
		tick(1);
		assertEquals(2, main._level._levelnumber);
		assertEquals(24, main._game._alienlist.getSize());
		// Setting 9 makes the next cleared wave load level 10, and clearing that wraps to level 1.
		main._level._levelnumber = 9;
		killWave();
		tick(1);
		assertEquals(10, main._level._levelnumber);
		assertEquals(26, main._game._alienlist.getSize());
		killWave();
		tick(1);
		assertEquals(1, main._level._levelnumber);
		assertEquals(20, main._game._alienlist.getSize());
	}

	@Test
	public void losingLastLifeEndsGameKeepsHiScoreAndTouchStartsAgain() {
		touch(MotionEvent.ACTION_DOWN, 160, 300);
		tick(1);
		main._player1._score = 42;
		main._level._levelnumber = 6;
		// Zero lives ends the game on the next frame: both hi scores take the 42, the timer stops
		// and the background colour changes.
		main._player1._life = 0;
		tick(1);
		assertEquals(main._game._gameover, main._game._mode);
		assertEquals(42, main._player1._hiscore);
		assertEquals(42, main._hiscore);
		assertFalse(main._time.getEnabled());
		assertEquals(Color.rgb(90, 10, 10), pixel(4, main._vh / 2 + 40));
		// 50 more frames change nothing; only a touch resets score and lives and restarts the
		// timer.
		tick(50);
		assertEquals(main._game._gameover, main._game._mode);
		touch(MotionEvent.ACTION_DOWN, 160, 300);
		assertEquals(main._game._playing, main._game._mode);
		assertEquals(0, main._player1._score);
		assertEquals(3, main._player1._life);
		assertTrue(main._time.getEnabled());
		tick(1);
		assertEquals(1, main._level._levelnumber);
	}

	@Test
	public void alienBulletHitsPlayerOnlyWithinTheAnchoredBoxes() throws Exception {
		touch(MotionEvent.ACTION_DOWN, 160, 300);
		// The alien sits 27 px right of the player, so its bullet misses at first; moved one pixel
		// left, it hits.
		main._aliens._spr.Position(main._player1._spr.getX() + 27, main._player1._spr.getY());
		main._aliens._alien_firenewbullet();
		gameobject bullet = (gameobject) main._game._alienbulletlist.Get(0);
		// Speed 0 keeps the bullet in place so each update tests the same spot, and a hit removes
		// it.
		bullet._movespeed = 0;
		main._aliens._aliens_updatebullets();
		assertEquals(3, main._player1._life);
		bullet._spr.setX(bullet._spr.getX() - 1);
		main._aliens._aliens_updatebullets();
		assertEquals(2, main._player1._life);
		assertEquals(0, main._game._alienbulletlist.getSize());
	}

	@Test
	public void gameLoopsRemoveSpentBulletsAndParticles() throws Exception {
		touch(MotionEvent.ACTION_DOWN, 160, 300);
		main._particles._particles_explode(100, 100, 4, 255, 0, 0);
		assertEquals(8, main._game._particlelist.getSize());
		for (int i = 0; i < 60; i++) main._particles._particles_update();
		assertEquals(0, main._game._particlelist.getSize());
		// Placed below the screen height, so both bullets start off screen; the first update
		// leaves one and the second none.
		main._aliens._spr.Position(10, main._vh + 10);
		main._aliens._alien_firenewbullet();
		main._aliens._alien_firenewbullet();
		main._aliens._aliens_updatebullets();
		assertEquals(1, main._game._alienbulletlist.getSize());
		main._aliens._aliens_updatebullets();
		assertEquals(0, main._game._alienbulletlist.getSize());
	}
}
