package com.galriro.spaceinvadershd;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Drives the game state machine and owns the shared lists of bullets, blocks, aliens and
 * particles.
 */
public class gamecontrol  extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.galriro.spaceinvadershd.gamecontrol");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        if (BA.isShellModeRuntimeCheck(ba)) {
			   ba.raiseEvent2(null, true, "CREATE", true, "com.galriro.spaceinvadershd.gamecontrol", ba);
			   return;
		   }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public int _titlescreen = 0;
public int _playing = 0;
public int _gameover = 0;
public int _initgame = 0;
public int _exitgame = 0;
/**
 * Starts at 0, which equals titlescreen once Initialize has run.
 */
public int _mode = 0;
public float _speedincrease = 0f;
public anywheresoftware.b4a.objects.collections.List _playerbulletlist = null;
public anywheresoftware.b4a.objects.collections.List _blocklist = null;
public anywheresoftware.b4a.objects.collections.List _alienlist = null;
public anywheresoftware.b4a.objects.collections.List _alienbulletlist = null;
public anywheresoftware.b4a.objects.collections.List _particlelist = null;
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.galriro.spaceinvadershd.main _main = null;
public com.galriro.spaceinvadershd.utils _utils = null;
public com.galriro.spaceinvadershd.stopscore _stopscore = null;
public com.galriro.spaceinvadershd.ads _ads = null;
public com.galriro.spaceinvadershd.statemanager _statemanager = null;
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 2;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 3;BA.debugLine="Private titlescreen As Int";
_titlescreen = 0;
 //BA.debugLineNum = 4;BA.debugLine="Private playing As Int";
_playing = 0;
 //BA.debugLineNum = 5;BA.debugLine="Private gameover As Int";
_gameover = 0;
 //BA.debugLineNum = 6;BA.debugLine="Private initgame As Int";
_initgame = 0;
 //BA.debugLineNum = 7;BA.debugLine="Private exitgame As Int";
_exitgame = 0;
 //BA.debugLineNum = 9;BA.debugLine="Public mode As Int";
_mode = 0;
 //BA.debugLineNum = 10;BA.debugLine="Public speedincrease As Float";
_speedincrease = 0f;
 //BA.debugLineNum = 12;BA.debugLine="Public playerbulletlist As List";
_playerbulletlist = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 13;BA.debugLine="Public blocklist As List";
_blocklist = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 14;BA.debugLine="Public alienlist As List";
_alienlist = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 15;BA.debugLine="Public alienbulletlist As List";
_alienbulletlist = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 16;BA.debugLine="Public particlelist As List";
_particlelist = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 18;BA.debugLine="End Sub";
return "";
}
/**
 * The state codes are set here rather than in class_globals, so until Initialize runs they are all
 * 0. The codes are titlescreen 0, playing 1, gameover 3, initgame 4 and exitgame 9.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 20;BA.debugLine="Public Sub Initialize";
 //BA.debugLineNum = 21;BA.debugLine="titlescreen = 0";
_titlescreen = (int) (0);
 //BA.debugLineNum = 22;BA.debugLine="playing = 1";
_playing = (int) (1);
 //BA.debugLineNum = 23;BA.debugLine="gameover = 3";
_gameover = (int) (3);
 //BA.debugLineNum = 24;BA.debugLine="initgame = 4";
_initgame = (int) (4);
 //BA.debugLineNum = 25;BA.debugLine="exitgame = 9";
_exitgame = (int) (9);
 //BA.debugLineNum = 27;BA.debugLine="End Sub";
return "";
}
/**
 * Stops the main timer before resetting the sprites, so no update runs on half-reset objects. This
 * does not change mode, so after a game over mode stays gameover. Of the lists, only the particle
 * list is cleared here.
 */
public String  _reset() throws Exception{
 //BA.debugLineNum = 30;BA.debugLine="Public Sub Reset";
 //BA.debugLineNum = 31;BA.debugLine="main.time.Enabled = False";
_main._time.setEnabled(__c.False);
 //BA.debugLineNum = 32;BA.debugLine="speedincrease = 1.2";
_speedincrease = (float) (1.2);
 //BA.debugLineNum = 33;BA.debugLine="main.player1.Player_reset";
_main._player1._player_reset();
 //BA.debugLineNum = 34;BA.debugLine="main.aliens.Aliens_reset";
_main._aliens._aliens_reset();
 //BA.debugLineNum = 35;BA.debugLine="main.blocks.Blocks_resetpositions";
_main._blocks._blocks_resetpositions();
 //BA.debugLineNum = 36;BA.debugLine="main.ufo1.Ufo_reset";
_main._ufo1._ufo_reset();
 //BA.debugLineNum = 37;BA.debugLine="particlelist.Clear";
_particlelist.Clear();
 //BA.debugLineNum = 38;BA.debugLine="End Sub";
return "";
}
/**
 * Does work only while mode equals playing. Every other state falls through with no action.
 */
public String  _update() throws Exception{
 //BA.debugLineNum = 41;BA.debugLine="Public Sub Update";
 //BA.debugLineNum = 42;BA.debugLine="Select mode";
switch (BA.switchObjectToInt(_mode,_playing)) {
// Case 0 means mode matched the playing value, which is 1. It does not mean the titlescreen value
// 0.
case 0: {
 //BA.debugLineNum = 44;BA.debugLine="If main.player1.life < 1 And main.player1.player";
if (_main._player1._life<1 && _main._player1._playerinjuredtimeout<5) { 
 //BA.debugLineNum = 45;BA.debugLine="mode = gameover";
_mode = _gameover;
 //BA.debugLineNum = 46;BA.debugLine="If main.player1.hiscore < main.player1.score Th";
if (_main._player1._hiscore<_main._player1._score) { 
 //BA.debugLineNum = 47;BA.debugLine="main.player1.hiscore = main.player1.score";
_main._player1._hiscore = (int) (_main._player1._score);
 };
 //BA.debugLineNum = 50;BA.debugLine="CallSub2(main, \"ChangeBackground\",\"gameover.p";
__c.CallSubNew2(getActivityBA(),(Object)(_main.getObject()),"ChangeBackground",(Object)("gameover.png"));
 //BA.debugLineNum = 51;BA.debugLine="CallSub2(main, \"SetHiScore\",main.player1.hisc";
__c.CallSubNew2(getActivityBA(),(Object)(_main.getObject()),"SetHiScore",(Object)(_main._player1._hiscore));
 //BA.debugLineNum = 52;BA.debugLine="Reset";
_reset();
 }else {
 //BA.debugLineNum = 54;BA.debugLine="main.aliens.Aliens_update";
_main._aliens._aliens_update();
 //BA.debugLineNum = 55;BA.debugLine="main.aliens.Aliens_updatebullets";
_main._aliens._aliens_updatebullets();
 //BA.debugLineNum = 56;BA.debugLine="main.ufo1.Ufo_update";
_main._ufo1._ufo_update();
 //BA.debugLineNum = 57;BA.debugLine="main.player1.Player_update";
_main._player1._player_update();
 //BA.debugLineNum = 58;BA.debugLine="main.player1.Player_updatebullets";
_main._player1._player_updatebullets();
 //BA.debugLineNum = 59;BA.debugLine="main.particles.Particles_update";
_main._particles._particles_update();
 };
 break; }
}
// The game ends only once lives are gone and the injury timeout has dropped below 5. The high
// score is raised before SetHiScore, so the new value is shown, and Reset runs last.
;
 //BA.debugLineNum = 64;BA.debugLine="End Sub";
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
