/*
 * Holds every sprite the game draws, all cut from one sheet image loaded from the app assets.
 * Class_globals, raised inside innerInitialize, fills each field and array slot with an empty
 * Sprite. _initialize then gives each sprite the shared bitmap, sets its region on the sheet and
 * calls MidAnchor on it. Other modules read these public fields; levelhandler, for example, picks
 * an alien sprite by wave row.
 */
package com.galriro.spaceinvadershd;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import jimbrown.b4a.gamespriteview.GameSpriteViewWrapper;

public class graphics extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so all instances share it: the first instance fills it through loadHtSubs, and later
     * instances pass the filled map straight to their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is null only on an instance's first initialize. Every call still reaches the
        // class_globals event below, so calling _initialize again replaces all sprites with new
        // empty ones before they are set up again.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.galriro.spaceinvadershd.graphics");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode the CREATE event is raised and the method returns before
            // class_globals, so the sprite fields stay null.
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "com.galriro.spaceinvadershd.graphics", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Two player frames, indexes 0 and 1, taken from neighbouring regions of the sheet.
 */
public GameSpriteViewWrapper.Sprite[] _playerimage = null;
public GameSpriteViewWrapper.Sprite _playerlifeimage = null;
/**
 * Twelve alien frames: indexes 0–5 come from the sheet's top strip and 6–11 from the strip below
 * it.
 */
public GameSpriteViewWrapper.Sprite[] _alienimage = null;
public GameSpriteViewWrapper.Sprite _playerbulletimage = null;
public GameSpriteViewWrapper.Sprite _alienbulletimage = null;
public GameSpriteViewWrapper.Sprite _blockimage = null;
public GameSpriteViewWrapper.Sprite _ufoimage = null;
public GameSpriteViewWrapper.Sprite _particleimage = null;
public GameSpriteViewWrapper.Sprite _thumbcontrolimage = null;
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.galriro.spaceinvadershd.main _main = null;
public com.galriro.spaceinvadershd.utils _utils = null;
public com.galriro.spaceinvadershd.stopscore _stopscore = null;
public com.galriro.spaceinvadershd.ads _ads = null;
public com.galriro.spaceinvadershd.statemanager _statemanager = null;

public String  _class_globals() throws Exception{
// The array sizes are fixed here, and each slot gets its own Sprite, so _initialize can set up any
// index without a null check.
_playerimage = new GameSpriteViewWrapper.Sprite[(int) (2)];
;
{
int d0 = _playerimage.length;
for (int i0 = 0;i0 < d0;i0++) {
_playerimage[i0] = new GameSpriteViewWrapper.Sprite();
}
}
;
_playerlifeimage = new GameSpriteViewWrapper.Sprite();
_alienimage = new GameSpriteViewWrapper.Sprite[(int) (12)];
;
{
int d0 = _alienimage.length;
for (int i0 = 0;i0 < d0;i0++) {
_alienimage[i0] = new GameSpriteViewWrapper.Sprite();
}
}
;
_playerbulletimage = new GameSpriteViewWrapper.Sprite();
_alienbulletimage = new GameSpriteViewWrapper.Sprite();
_blockimage = new GameSpriteViewWrapper.Sprite();
_ufoimage = new GameSpriteViewWrapper.Sprite();
_particleimage = new GameSpriteViewWrapper.Sprite();
_thumbcontrolimage = new GameSpriteViewWrapper.Sprite();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// All images are cut out of one shared sprite sheet
GameSpriteViewWrapper.Sprite _sprite = new GameSpriteViewWrapper.Sprite();
// The sheet is loaded once, and every sprite below takes the same bitmap through getBitmap.
_sprite.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),"gamesprites.png"));
_playerimage[(int) (0)].setBitmap(_sprite.getBitmap());
_playerimage[(int) (0)].Region(0,68,40,36);
_playerimage[(int) (0)].MidAnchor();
_playerimage[(int) (1)].setBitmap(_sprite.getBitmap());
_playerimage[(int) (1)].Region(41,68,40,36);
_playerimage[(int) (1)].MidAnchor();
// Copies player frame 0, so it must come after that frame is set up; it is then scaled to 0.8 of
// that size.
_playerlifeimage.Copy(_playerimage[(int) (0)]);
_playerlifeimage.ScaleSize(0.8f);
_playerbulletimage.setBitmap(_sprite.getBitmap());
_playerbulletimage.Region(98,88,10,22);
_playerbulletimage.MidAnchor();
// Two rows of six alien frames each
{
int step39 = 1;
int limit39 = 5;
// _i runs 0 to 5 inclusive. For example, _i = 2 sets index 2 to region x 64 on the strip at y 0,
// and index 8 to x 64 on the strip at y 32.
for (int _i = (int) (0) ; (step39 > 0 && _i <= limit39) || (step39 < 0 && _i >= limit39); _i = ((int)(0 + _i + step39)) ) {
_alienimage[(int) (_i+0)].setBitmap(_sprite.getBitmap());
_alienimage[(int) (_i+0)].Region(_i*32,0,32,32);
_alienimage[(int) (_i+0)].MidAnchor();
_alienimage[(int) (_i+6)].setBitmap(_sprite.getBitmap());
_alienimage[(int) (_i+6)].Region(_i*32,32,32,32);
_alienimage[(int) (_i+6)].MidAnchor();
 }
};
_alienbulletimage.setBitmap(_sprite.getBitmap());
_alienbulletimage.Region(114,88,14,22);
_alienbulletimage.MidAnchor();
_ufoimage.setBitmap(_sprite.getBitmap());
_ufoimage.Region(82,65,60,22);
_ufoimage.MidAnchor();
_blockimage.setBitmap(_sprite.getBitmap());
_blockimage.Region(149,67,40,22);
_blockimage.MidAnchor();
_particleimage.setBitmap(_sprite.getBitmap());
_particleimage.Region(134,94,7,7);
_particleimage.MidAnchor();
_thumbcontrolimage.setBitmap(_sprite.getBitmap());
_thumbcontrolimage.Region(144,90,44,48);
_thumbcontrolimage.MidAnchor();
_thumbcontrolimage.ScaleSize(1.2f);
_thumbcontrolimage.ARGB(120,255,255,0);
return "";
}
/**
 * Returns SubNotFound for every name after storing the sender, so no sub of this class is reached
 * through this path.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
