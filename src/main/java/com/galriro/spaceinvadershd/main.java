/*
 * Runs the game activity. On create it reads the screen size and puts a sprite view on screen. It
 * then creates the sound pool, a 16 ms timer and the game modules and objects, places three blocks
 * and draws the title screen. The timer stays off until a touch outside play starts a new game;
 * from then on each tick updates the game and, while playing, redraws it. During play, touches
 * steer the player toward the finger and show a thumb marker. initializeProcessGlobals runs the
 * process globals of four modules once per process, whichever activity starts first.
 */
package com.galriro.spaceinvadershd;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class main extends android.app.Activity {
	public static main mostCurrent;
	static boolean processGlobalsRun = false;
	BA activityBA;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		activityBA = new BA(this, null, null, "com.galriro.spaceinvadershd", "com.galriro.spaceinvadershd.main");
		activityBA.loadHtSubs(this.getClass());
		initializeProcessGlobals();
		BA.LogInfo("** Activity (main) Create **");
		activityBA.raiseEvent(null, "activity_create", true);
	}
	public static Class<?> getObject() {
		return main.class;
	}
	public static void initializeProcessGlobals() {
		// The flag is set before the calls, so a re-entrant call returns at once. If a call fails,
		// the error is rethrown unchecked and the flag stays set, so the globals are not retried.
		if (main.processGlobalsRun == false) {
			main.processGlobalsRun = true;
			try {
				main._process_globals();
				utils._process_globals();
				stopscore._process_globals();
				statemanager._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.Timer _time = null;
public static anywheresoftware.b4a.audio.SoundPoolWrapper _sfxpool = null;
public static int _vw = 0;
public static int _vh = 0;
public static int _hiscore = 0;
public static boolean _thumbshown = false;
public static jimbrown.b4a.gamespriteview.GameSpriteViewWrapper _gsv = null;
public static com.galriro.spaceinvadershd.graphics _gfx = null;
public static com.galriro.spaceinvadershd.sounds _sfx = null;
public static com.galriro.spaceinvadershd.gamecontrol _game = null;
public static com.galriro.spaceinvadershd.levelhandler _level = null;
public static com.galriro.spaceinvadershd.gameobject _player1 = null;
public static com.galriro.spaceinvadershd.gameobject _aliens = null;
public static com.galriro.spaceinvadershd.gameobject _blocks = null;
public static com.galriro.spaceinvadershd.gameobject _ufo1 = null;
public static com.galriro.spaceinvadershd.gameobject _particles = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
_vw = mostCurrent.getResources().getDisplayMetrics().widthPixels;
_vh = mostCurrent.getResources().getDisplayMetrics().heightPixels;
_gsv = new jimbrown.b4a.gamespriteview.GameSpriteViewWrapper();
_gsv.Initialize(mostCurrent.activityBA,"gsv");
mostCurrent.setContentView(_gsv.getObject());
// The sounds module loads its samples into this pool, so it is created first.
_sfxpool = new anywheresoftware.b4a.audio.SoundPoolWrapper();
_time = new anywheresoftware.b4a.objects.Timer();
// A 16 ms interval gives about 60 ticks a second. In this code only _newgame enables the timer.
_time.Initialize(mostCurrent.activityBA,"time",(long) (16));
_gfx = new com.galriro.spaceinvadershd.graphics();
_gfx._initialize(mostCurrent.activityBA);
_sfx = new com.galriro.spaceinvadershd.sounds();
_sfx._initialize(mostCurrent.activityBA);
_game = new com.galriro.spaceinvadershd.gamecontrol();
_game._initialize(mostCurrent.activityBA);
_level = new com.galriro.spaceinvadershd.levelhandler();
_level._initialize(mostCurrent.activityBA);
_player1 = new com.galriro.spaceinvadershd.gameobject();
_player1._initialize(mostCurrent.activityBA);
_aliens = new com.galriro.spaceinvadershd.gameobject();
_aliens._initialize(mostCurrent.activityBA);
_blocks = new com.galriro.spaceinvadershd.gameobject();
_blocks._initialize(mostCurrent.activityBA);
_ufo1 = new com.galriro.spaceinvadershd.gameobject();
_ufo1._initialize(mostCurrent.activityBA);
_particles = new com.galriro.spaceinvadershd.gameobject();
_particles._initialize(mostCurrent.activityBA);
_player1._player_setup();
_ufo1._ufo_setup();
// Three blocks, a third of the screen apart
for (int _i = 1; _i <= 3; _i++) {
_blocks._block_add(_i);
}
_game._reset();
// The mode is set after _reset, so whatever _reset leaves in _mode is replaced by the title
// screen.
_game._mode = _game._titlescreen;
_changebackground("title.png");
// This single render draws the title frame. The timer is not running, so nothing redraws it until
// play starts or _sethiscore is called.
_render();
return "";
}
public static String  _changebackground(String _file) throws Exception{
_gsv.SetBackground(Common.LoadBitmap(Common.File.getDirAssets(),_file));
return "";
}
public static String  _sethiscore(int _score) throws Exception{
_hiscore = _score;
_render();
return "";
}
public static String  _gsv_touch(int _action,float _x,float _y) throws Exception{
// Outside play only a touch-down (action 0) counts; moves and releases are ignored.
if (_game._mode!=_game._playing) { 
// A touch on the title or game over screen starts a new game
if (_action==0) { 
_newgame();};
return "";
 };
// Action 1 is a release: the player stops and the thumb marker is hidden. Any other action steers.
if (_action==1) { 
_player1._direction = (int) (0);
_thumbshown = Common.False;
 }else {
// Steer toward the finger
_player1._direction = (int) (Math.signum(_x-_player1._spr.getX()));
_gfx._thumbcontrolimage.Position((int) (_x),(int) (_y));
_thumbshown = Common.True;
 };
return "";
}
public static String  _newgame() throws Exception{
// Score and level go back to zero, but _hiscore is not touched here.
_player1._score = (int) (0);
_level._levelnumber = (int) (0);
_game._mode = _game._playing;
_sfx._playflag = Common.True;
_gsv.SetBackground(null);
_time.setEnabled(Common.True);
return "";
}
public static String  _time_tick() throws Exception{
_game._update();
// Once update leaves play mode, ticks still update the game but nothing is drawn.
if (_game._mode==_game._playing) { 
_render();};
return "";
}
public static String  _render() throws Exception{
// The draw order sets the layering: blocks, aliens, bullets, UFO, player and particles, then the
// HUD and text on top.
_drawlist(_game._blocklist);
for (int _i = 0; _i < _game._alienlist.getSize(); _i++) {
com.galriro.spaceinvadershd.gameobject _alien = (com.galriro.spaceinvadershd.gameobject)(_game._alienlist.Get(_i));
// Dead aliens stay in the list and are only skipped when drawing.
if (_alien._life>0) { 
_gsv.DrawSprite(_alien._spr);};
}
_drawlist(_game._playerbulletlist);
_drawlist(_game._alienbulletlist);
if (_ufo1._life>0) { 
_gsv.DrawSprite(_ufo1._spr);};
_gsv.DrawSprite(_player1._spr);
_drawlist(_game._particlelist);
// One small ship per life left, along the bottom edge
for (int _i = 0; _i < _player1._life; _i++) {
// With 3 lives the icons sit at x 24, 60 and 96, each 20 pixels above the bottom edge.
_gfx._playerlifeimage.Position((int) (24+_i*36),(int) (_vh-20));
_gsv.DrawSprite(_gfx._playerlifeimage);
}
if (_thumbshown) { 
_gsv.DrawSprite(_gfx._thumbcontrolimage);};
_gsv.DrawText("SCORE "+BA.NumberToString(_player1._score),(int) (8),(int) (18),(float) (14),android.graphics.Color.WHITE);
// The hi score starts at the middle of the screen, for example x=360 on a 720 px wide screen.
_gsv.DrawText("HI "+BA.NumberToString(_hiscore),(int) (_vw/2),(int) (18),(float) (14),android.graphics.Color.WHITE);
if (_game._mode==_game._titlescreen) { 
_gsv.DrawText("TOUCH TO PLAY",(int) (_vw/2-60),(int) (_vh/2),(float) (20),android.graphics.Color.YELLOW);};
if (_game._mode==_game._gameover) { 
_gsv.DrawText("GAME OVER",(int) (_vw/2-50),(int) (_vh/2),(float) (20),android.graphics.Color.YELLOW);};
_gsv.Invalidate();
return "";
}
/**
 * Each element is cast to gameobject, so a list holding anything else throws ClassCastException.
 */
public static String  _drawlist(anywheresoftware.b4a.objects.collections.List _list) throws Exception{
for (int _i = 0; _i < _list.getSize(); _i++) {
_gsv.DrawSprite(((com.galriro.spaceinvadershd.gameobject)(_list.Get(_i)))._spr);
}
return "";
}
public static String  _process_globals() throws Exception{
// _vw and _vh stay 0 until _activity_create reads the display size.
_vw = 0;
_vh = 0;
_hiscore = 0;
return "";
}
}
