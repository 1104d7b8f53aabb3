/*
 * Loads the game's sound effects into the sound pool held by main and plays them by id.
 * _initialize sets the pool up for 5 streams and stores the id that each Load returns in a field.
 * Callers pass one of those ids to _play. _playflag starts false, so _play makes no sound until
 * the flag is set to true.
 */
package com.galriro.spaceinvadershd;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class sounds extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.galriro.spaceinvadershd.sounds");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "com.galriro.spaceinvadershd.sounds", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Gates all playback in _play; the sounds stay loaded whether it is set or not.
 */
public boolean _playflag = false;
/**
 * These ids are all 0 until _initialize fills them from the pool's Load results.
 */
public int _playershoot = 0;
public int _alienshoot = 0;
public int _alienshunt = 0;
public int _playerdie = 0;
public int _alienhit = 0;
public int _aliendie = 0;
public int _blockhit = 0;
public int _abblockhit = 0;
public int _ufoappear = 0;
public int _ufodie = 0;
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.galriro.spaceinvadershd.main _main = null;
public com.galriro.spaceinvadershd.utils _utils = null;
public com.galriro.spaceinvadershd.stopscore _stopscore = null;
public com.galriro.spaceinvadershd.ads _ads = null;
public com.galriro.spaceinvadershd.statemanager _statemanager = null;

public String  _class_globals() throws Exception{
_playflag = false;
_playershoot = 0;
_alienshoot = 0;
_alienshunt = 0;
_playerdie = 0;
_alienhit = 0;
_aliendie = 0;
_blockhit = 0;
_abblockhit = 0;
_ufoappear = 0;
_ufodie = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// The pool is set up here, so _initialize must run before any _play call uses it.
_main._sfxpool.Initialize((int) (5));
_playershoot = _main._sfxpool.Load(__c.File.getDirAssets(),"playershoot.wav");
_alienshoot = _main._sfxpool.Load(__c.File.getDirAssets(),"alienshoot.wav");
_alienshunt = _main._sfxpool.Load(__c.File.getDirAssets(),"shuntdown.wav");
_playerdie = _main._sfxpool.Load(__c.File.getDirAssets(),"killplayer.wav");
_alienhit = _main._sfxpool.Load(__c.File.getDirAssets(),"hitalien.wav");
_aliendie = _main._sfxpool.Load(__c.File.getDirAssets(),"killalien.wav");
_blockhit = _main._sfxpool.Load(__c.File.getDirAssets(),"hitblock.wav");
_abblockhit = _main._sfxpool.Load(__c.File.getDirAssets(),"ab_hitblock.wav");
_ufoappear = _main._sfxpool.Load(__c.File.getDirAssets(),"ufo.wav");
_ufodie = _main._sfxpool.Load(__c.File.getDirAssets(),"killufo.wav");
return "";
}
/**
 * _sound is expected to be one of the id fields set by _initialize.
 */
public String  _play(int _sound) throws Exception{
// Sounds are only played while PlayFlag is set
if (_playflag) { 
// Full volume on both channels at priority 1, played once (loop 0) at normal speed (rate 1).
_main._sfxpool.Play(_sound,(float) (1),(float) (1),(int) (1),(int) (0),(float) (1));};
return "";
}
/**
 * Returns SubNotFound for every name after storing the sender.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
