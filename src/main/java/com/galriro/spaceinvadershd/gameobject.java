/*
 * Models every game entity (aliens, alien bullets, shield blocks, particles, the player cannon,
 * player bullets and the UFO) with one class whose fields are reused per role, and holds the
 * per-update logic for each. Factory methods create an instance, initialize it so it gets a fresh
 * sprite, copy a template image into that sprite and append it to one of the shared lists under
 * _main._game. Update methods run on coordinating instances such as _main._aliens, _main._player1,
 * _main._ufo1 and _main._particles, walking those lists to move sprites, test overlaps and lower
 * _life. A hit never removes an alien from its list; it only sets _life to 0, so alien loops skip
 * dead entries, while bullets and particles are removed with RemoveAt.
 */
package com.galriro.spaceinvadershd;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class gameobject extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub-name to method table, loaded on the first instance's initialization and then shared by
     * every later instance through the static field.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Builds this instance's BA only once, then raises class_globals so every field is reset and a
	 * new sprite is created; in shell mode it raises CREATE and returns before that reset.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.galriro.spaceinvadershd.gameobject");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "com.galriro.spaceinvadershd.gameobject", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public jimbrown.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _spr = null;
public int _frame = 0;
public float _movespeed = 0f;
public int _colx = 0;
public int _coly = 0;
public int _colw = 0;
public int _colh = 0;
public int _life = 0;
/**
 * Movement sign: 1 moves right and -1 moves left; player_reset sets 0 so the cannon stands still.
 */
public int _direction = 0;
/**
 * For an alien this is the points it is worth; for the instance whose player_updatebullets runs it
 * is the running total.
 */
public int _score = 0;
public int _hiscore = 0;
public int _playershootdelay = 0;
public int _playerinjuredtimeout = 0;
public int _alienanimframetimer = 0;
/**
 * Offset into _main._gfx._alienimage, toggled between 0 and 6 by aliens_update.
 */
public int _alienanimframe = 0;
/**
 * Aliens store their row index (row-1); blocks store the highest Y they may be pushed back up to.
 */
public int _origin = 0;
public float _velx = 0f;
public float _vely = 0f;
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.galriro.spaceinvadershd.main _main = null;
public com.galriro.spaceinvadershd.utils _utils = null;
public com.galriro.spaceinvadershd.stopscore _stopscore = null;
public com.galriro.spaceinvadershd.ads _ads = null;
public com.galriro.spaceinvadershd.statemanager _statemanager = null;
/**
 * Row sets both points and colour: row 1 gives score 6 and origin 0, row 6 gives score 1 and
 * origin 5. X is col*width-_vw, so col 3, width 40 and _vw 480 place the alien at -360.
 */
public String  _alien_add(jimbrown.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _newalientype,int _col,int _row) throws Exception{
com.galriro.spaceinvadershd.gameobject _newalien = null;
_newalien = new com.galriro.spaceinvadershd.gameobject();
_newalien._initialize(ba);
_newalien._spr.Copy(_newalientype);
_newalien._spr.Position((int) (_col*_newalientype.getWidth()-_main._vw),(int) (_row*_newalientype.getHeight()+24));
_newalien._score = (int) ((7-_row));
_newalien._origin = (int) (_row-1);
_newalien._life = (int) (1);
_main._game._alienlist.Add((Object)(_newalien));
return "";
}
/**
 * Marks the alien dead rather than removing it, so list indexes stay stable for the other loops;
 * an _origin outside 0 to 5 matches no case and produces no explosion.
 */
public String  _alien_destroy() throws Exception{
_life = (int) (0);
// explosion colour depends on the alien's row
switch (BA.switchObjectToInt(_origin,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5))) {
case 0: {
_main._particles._particles_explode(_spr.getX(),_spr.getY(),(int) (4),(int) (185),(int) (255),(int) (155));
 break; }
case 1: {
_main._particles._particles_explode(_spr.getX(),_spr.getY(),(int) (4),(int) (255),(int) (255),(int) (0));
 break; }
case 2: {
_main._particles._particles_explode(_spr.getX(),_spr.getY(),(int) (4),(int) (255),(int) (0),(int) (0));
 break; }
case 3: {
_main._particles._particles_explode(_spr.getX(),_spr.getY(),(int) (4),(int) (0),(int) (255),(int) (155));
 break; }
case 4: {
_main._particles._particles_explode(_spr.getX(),_spr.getY(),(int) (4),(int) (0),(int) (0),(int) (255));
 break; }
case 5: {
_main._particles._particles_explode(_spr.getX(),_spr.getY(),(int) (4),(int) (255),(int) (0),(int) (155));
 break; }
}
;
return "";
}
/**
 * Spawns at this alien's position; Rnd(110,150) yields 110 to 149, so with _speedincrease 0 the
 * bullet falls 1.10 to 1.49 per update.
 */
public String  _alien_firenewbullet() throws Exception{
com.galriro.spaceinvadershd.gameobject _newbullet = null;
_newbullet = new com.galriro.spaceinvadershd.gameobject();
_newbullet._initialize(ba);
_newbullet._spr.Copy(_main._gfx._alienbulletimage);
_newbullet._spr.Position(_spr.getX(),_spr.getY());
_newbullet._life = (int) (1);
_newbullet._movespeed = (float) (_main._game._speedincrease+(anywheresoftware.b4a.keywords.Common.Rnd((int) (110),(int) (150)))/(double)100);
_main._game._alienbulletlist.Add((Object)(_newbullet));
_main._sfx._play(_main._sfx._alienshoot);
return "";
}
/**
 * Direction 1 means a new wave always starts moving right.
 */
public String  _aliens_reset() throws Exception{
_main._game._alienlist.Clear();
_main._game._alienbulletlist.Clear();
_main._aliens._direction = (int) (1);
return "";
}
/**
 * Called from aliens_update when an alien would cross an edge; reversing direction first means
 * later aliens in the same pass are tested against the opposite edge.
 */
public String  _aliens_shuntdown() throws Exception{
com.galriro.spaceinvadershd.gameobject _alien = null;
int _index = 0;
_main._aliens._direction = (int) (_main._aliens._direction*-1);
_alien = new com.galriro.spaceinvadershd.gameobject();
{
final int step4 = 1;
final int limit4 = (int) (_main._game._alienlist.getSize()-1);
_index = (int) (0) ;
for (;_index <= limit4 ;_index = _index + step4 ) {
_alien = (com.galriro.spaceinvadershd.gameobject)(_main._game._alienlist.Get(_index));
// Every alien shifts by +_movespeed whatever the new direction, then drops 18.
_alien._spr.setX((int) (_alien._spr.getX()+_main._aliens._movespeed));
_alien._spr.setY((int) (_alien._spr.getY()+18));
 }
};
// Each shunt speeds the wave by 0.1, so 3.0 becomes 3.1, capped at 15.
_main._aliens._movespeed = (float) (_main._aliens._movespeed+0.1);
if (_main._aliens._movespeed>15) { 
_main._aliens._movespeed = (float) (15);};
_main._sfx._play(_main._sfx._alienshunt);
return "";
}
public String  _aliens_update() throws Exception{
com.galriro.spaceinvadershd.gameobject _alien = null;
int _numaliensleft = 0;
int _firechance = 0;
int _index = 0;
// After 24 updates the frame flips and the timer restarts.
_main._aliens._alienanimframetimer = (int) (_main._aliens._alienanimframetimer+1);
if (_main._aliens._alienanimframetimer==24) { 
// switch between the two animation frames
_main._aliens._alienanimframe = (int) (6-_main._aliens._alienanimframe);
_main._aliens._alienanimframetimer = (int) (0);
 };
_firechance = 0;
// Only the alien whose list index equals this roll may fire, so at most one bullet per update; at
// level 5 the roll is 1 to 1399, making a shot likelier as levels rise.
_firechance = anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (1600-(_main._level._levelnumber*40)));
_numaliensleft = 0;
_numaliensleft = (int) (0);
_alien = new com.galriro.spaceinvadershd.gameobject();
{
final int step11 = 1;
final int limit11 = (int) (_main._game._alienlist.getSize()-1);
_index = (int) (0) ;
for (;_index <= limit11 ;_index = _index + step11 ) {
_alien = (com.galriro.spaceinvadershd.gameobject)(_main._game._alienlist.Get(_index));
if (_alien._life>0) { 
_numaliensleft = (int) (_numaliensleft+1);
// Image index is row plus frame offset: origin 2 with frame 6 reads image 8.
_alien._spr.setBitmap(_main._gfx._alienimage[_alien._origin+_main._aliens._alienanimframe].getBitmap());
_alien._spr.CopyRegion(_main._gfx._alienimage[_alien._origin+_main._aliens._alienanimframe]);
_alien._spr.MidAnchor();
if (_main._aliens._direction==-1) { 
// When moving left, the edge test fires once position plus speed reaches 0 or below.
if (_alien._spr.getX()+_main._aliens._movespeed<=0) { 
_main._aliens._aliens_shuntdown();};
 }else {
if (_alien._spr.getX()+_main._aliens._movespeed>_main._vw) { 
_main._aliens._aliens_shuntdown();};
 };
_alien._spr.setX((int) (_alien._spr.getX()+(_main._aliens._movespeed*_main._aliens._direction)));
if (_main._game._mode==_main._game._playing && _firechance==_index) { 
_alien._alien_firenewbullet();};
// The Y test is a cheap filter before Overlaps, and is skipped entirely while the player is
// invulnerable.
if (_main._player1._playerinjuredtimeout==0 && _alien._spr.getY()>_main._player1._spr.getY()-30) { 
if (_alien._spr.Overlaps(_main._player1._spr)) { 
_main._particles._particles_explode(_main._player1._spr.getX(),_main._player1._spr.getY(),(int) (3),(int) (255),(int) (40),(int) (255));
_main._particles._particles_explode(_main._player1._spr.getX(),_main._player1._spr.getY(),(int) (4),(int) (160),(int) (140),(int) (30));
_main._particles._particles_explode(_main._player1._spr.getX(),_main._player1._spr.getY(),(int) (5),(int) (6),(int) (140),(int) (230));
_main._player1._life = (int) (_main._player1._life-1);
_main._player1._playerinjuredtimeout = (int) (80);
_main._sfx._play(_main._sfx._playerdie);
_alien._alien_destroy();
// Returning here leaves the remaining aliens unmoved for this update and skips the level-complete
// check.
if (true) return "";
 };
 };
// An alien that passes the bottom of the view is marked dead, so it no longer counts toward
// _numaliensleft.
if (_alien._spr.getY()>_main._vh) { 
_alien._alien_destroy();};
 };
 }
};
// No living alien was counted, so the wave is cleared and the next level starts.
if (_numaliensleft==0) { 
_main._level._nextlevel();
 };
return "";
}
public String  _aliens_updatebullets() throws Exception{
com.galriro.spaceinvadershd.gameobject _currentbullet = null;
com.galriro.spaceinvadershd.gameobject _block = null;
int _index = 0;
int _index2 = 0;
_currentbullet = new com.galriro.spaceinvadershd.gameobject();
_block = new com.galriro.spaceinvadershd.gameobject();
{
final int step4 = 1;
final int limit4 = (int) (_main._game._alienbulletlist.getSize()-1);
_index = (int) (0) ;
for (;_index <= limit4 ;_index = _index + step4 ) {
_currentbullet = (com.galriro.spaceinvadershd.gameobject)(_main._game._alienbulletlist.Get(_index));
// Block overlap is tested only once the bullet is low enough to reach the blocks' row.
if (_currentbullet._spr.getY()>_main._blocks._origin-_main._gfx._blockimage.getHeight()) { 
{
final int step9 = 1;
final int limit9 = (int) (_main._game._blocklist.getSize()-1);
_index2 = (int) (0) ;
// The bullet's _life is set to 0 on a hit, but the loop keeps testing the remaining blocks with
// it.
for (;_index2 <= limit9 ;_index2 = _index2 + step9 ) {
_block = (com.galriro.spaceinvadershd.gameobject)(_main._game._blocklist.Get(_index2));
if (_currentbullet._spr.Overlaps(_block._spr)) { 
_currentbullet._life = (int) (0);
// move block down
_block._spr.setY((int) (_block._spr.getY()+8));
if (_block._spr.getY()>_main._player1._spr.getY()) { 
_block._spr.setY(_main._player1._spr.getY());};
_main._sfx._play(_main._sfx._abblockhit);
_main._particles._particles_explode(_block._spr.getX(),_block._spr.getY(),(int) (1),(int) (100),(int) (100),(int) (100));
 };
 }
};
 };
// Same invulnerability gate and Y prefilter as the alien-body collision, with a 10-pixel margin.
if (_main._player1._playerinjuredtimeout==0 && _currentbullet._spr.getY()>_main._player1._spr.getY()-10) { 
if (_currentbullet._spr.Overlaps(_main._player1._spr)) { 
_main._particles._particles_explode(_main._player1._spr.getX(),_main._player1._spr.getY(),(int) (3),(int) (255),(int) (40),(int) (40));
_main._sfx._play(_main._sfx._playerdie);
_main._player1._life = (int) (_main._player1._life-1);
// period of invulnerability
_main._player1._playerinjuredtimeout = (int) (80);
_currentbullet._life = (int) (0);
 };
 };
// Bullets fall by their own _movespeed each update.
_currentbullet._spr.setY((int) (_currentbullet._spr.getY()+_currentbullet._movespeed));
// At most one bullet is removed per call; the break also stops the loop from reading past the now
// shorter list, leaving later bullets unmoved until the next update.
if (_currentbullet._spr.getY()>_main._vh || _currentbullet._life<=0) { 
_main._game._alienbulletlist.RemoveAt(_index);
if (true) break;
 };
 }
};
return "";
}
public String  _block_add(int _curblock) throws Exception{
com.galriro.spaceinvadershd.gameobject _newblock = null;
_newblock = new com.galriro.spaceinvadershd.gameobject();
_newblock._initialize(ba);
_newblock._spr.Copy(_main._gfx._blockimage);
// Blocks sit at thirds of the width: _vw 480, width 40 and curblock 1 give x 160-80 = 80. Y sits
// 86 pixels plus the cannon height above the bottom.
_newblock._spr.Position((int) (_curblock*(_main._vw/(double)3)-_newblock._spr.getWidth()*2),(int) (_main._vh-86-_main._gfx._playerimage[(int) (0)].getHeight()));
// Upper limit 14 pixels above the start, used by player_updatebullets as a clamp and by
// player_update as the reset position.
_newblock._origin = (int) (_newblock._spr.getY()-14);
_main._game._blocklist.Add((Object)(_newblock));
return "";
}
public String  _blocks_resetpositions() throws Exception{
com.galriro.spaceinvadershd.gameobject _block = null;
int _index = 0;
_block = new com.galriro.spaceinvadershd.gameobject();
{
final int step3 = 1;
final int limit3 = (int) (_main._game._blocklist.getSize()-1);
_index = (int) (0) ;
for (;_index <= limit3 ;_index = _index + step3 ) {
_block = (com.galriro.spaceinvadershd.gameobject)(_main._game._blocklist.Get(_index));
// Restores only Y to the same base as block_add; X and _origin are left as they were.
_block._spr.setY((int) (_main._vh-86-_main._gfx._playerimage[(int) (0)].getHeight()));
 }
};
return "";
}
/**
 * Runs on every initialize, so each entity owns its own sprite and copying an image into one never
 * touches another.
 */
public String  _class_globals() throws Exception{
_spr = new jimbrown.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
// generic frame number
_frame = 0;
_movespeed = 0f;
_colx = 0;
_coly = 0;
_colw = 0;
_colh = 0;
// life / alive or dead
_life = 0;
_direction = 0;
_score = 0;
_hiscore = 0;
// delay timer for the player's shooting
_playershootdelay = 0;
// invulnerability period after being hit
_playerinjuredtimeout = 0;
_alienanimframetimer = 0;
_alienanimframe = 0;
// for aliens: the row in the image map holding their images
_origin = 0;
// particle velocity
_velx = 0f;
_vely = 0f;
return "";
}
/**
 * Must run before _spr is used, since the sprite is only created during this call.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Always emits eight particles; _speed scales only the position scatter, not the velocity.
 */
public String  _particles_explode(float _xpos,float _ypos,int _speed,int _red,int _green,int _blue) throws Exception{
int _index = 0;
float _spread = 0f;
int _dir = 0;
com.galriro.spaceinvadershd.gameobject _newparticle = null;
_index = 0;
{
final int step2 = 1;
final int limit2 = (int) (8);
_index = (int) (1) ;
for (;_index <= limit2 ;_index = _index + step2 ) {
// The division applies only to the second roll: with _speed 4 the first roll is 1 to 39 and the
// second 0.1 to 3.9, giving a spread of about -2.9 to 38.9, applied equally to X and Y.
_spread = (float) (anywheresoftware.b4a.keywords.Common.Rnd((int) (1),_speed*10)-anywheresoftware.b4a.keywords.Common.Rnd((int) (1),_speed*10)/(double)10);
// Heading in degrees, 1 to 359, read by CosD and SinD below.
_dir = anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (360));
_newparticle = new com.galriro.spaceinvadershd.gameobject();
_newparticle._initialize(ba);
_newparticle._spr.Copy(_main._gfx._particleimage);
_newparticle._movespeed = (float) (2);
// Particles last 50 updates before particles_update removes them.
_newparticle._life = (int) (50);
// Rnd(-1,1) returns -1 or 0, so each velocity component has magnitude 1 or 2 times the direction
// cosine or sine.
_newparticle._velx = (float) (anywheresoftware.b4a.keywords.Common.CosD(_dir)*(_newparticle._movespeed+anywheresoftware.b4a.keywords.Common.Rnd((int) (-1),(int) (1))));
_newparticle._vely = (float) (anywheresoftware.b4a.keywords.Common.SinD(_dir)*(_newparticle._movespeed+anywheresoftware.b4a.keywords.Common.Rnd((int) (-1),(int) (1))));
_newparticle._spr.Position((int) (_xpos+_spread),(int) (_spread+_ypos));
_newparticle._spr.RGB(_red,_green,_blue);
_main._game._particlelist.Add((Object)(_newparticle));
 }
};
return "";
}
public String  _particles_update() throws Exception{
com.galriro.spaceinvadershd.gameobject _particle = null;
int _index = 0;
_particle = new com.galriro.spaceinvadershd.gameobject();
_index = 0;
{
final int step2 = 1;
final int limit2 = (int) (_main._game._particlelist.getSize()-1);
_index = (int) (0) ;
for (;_index <= limit2 ;_index = _index + step2 ) {
_particle = (com.galriro.spaceinvadershd.gameobject)(_main._game._particlelist.Get(_index));
_particle._spr.setX((int) (_particle._spr.getX()+_particle._velx));
_particle._spr.setY((int) (_particle._spr.getY()+_particle._vely));
// Fades 5 alpha per update while alpha is above 5, so a particle stays faintly visible until its
// life ends.
if (_particle._spr.getAlpha()>5) { 
_particle._spr.setAlpha((int) (_particle._spr.getAlpha()-5));};
_particle._life = (int) (_particle._life-1);
if (_particle._life<=0) { 
_main._game._particlelist.RemoveAt(_index);
 };
// the list may have shrunk, stop at its end
if (_index>=_main._game._particlelist.getSize()-1) { 
if (true) break;};
 }
};
return "";
}
/**
 * Places the bullet 8 pixels above the cannon, resets the fire delay, and sets _frame so
 * player_update shows the firing image for six updates.
 */
public String  _player_firenewbullet() throws Exception{
com.galriro.spaceinvadershd.gameobject _newbullet = null;
_newbullet = new com.galriro.spaceinvadershd.gameobject();
_newbullet._initialize(ba);
_newbullet._spr.Copy(_main._gfx._playerbulletimage);
_newbullet._spr.Position(_spr.getX(),(int) (_spr.getY()-8));
_newbullet._movespeed = (float) (4.8);
_main._game._playerbulletlist.Add((Object)(_newbullet));
_main._sfx._play(_main._sfx._playershoot);
// flash the cannon
_frame = (int) (6);
_playershootdelay = (int) (0);
return "";
}
/**
 * Moves by speed times direction, then clamps X to the screen edges.
 */
public String  _player_move() throws Exception{
_spr.setX((int) (_spr.getX()+(_movespeed*_direction)));
if (_spr.getX()<1) { 
_spr.setX((int) (1));};
if (_spr.getX()>_main._vw-_spr.getWidth()+4) { 
_spr.setX((int) (_main._vw-32));};
return "";
}
public String  _player_reset() throws Exception{
_spr.setBitmap(_main._gfx._playerimage[(int) (0)].getBitmap());
_spr.CopyRegion(_main._gfx._playerimage[(int) (0)]);
_spr.MidAnchor();
// Starts the cannon at 65 percent of the width: _vw 480 gives x 312.
_spr.setX((int) ((_main._vw/(double)100)*65));
_spr.setY((int) (_main._vh-(_spr.getHeight()*2)));
_movespeed = (float) (3);
_direction = (int) (0);
// Three lives, with invulnerability and the fire delay both cleared.
_life = (int) (3);
_playerinjuredtimeout = (int) (0);
_playershootdelay = (int) (0);
// Clears leftover player bullets so none carry over into a new game.
_main._game._playerbulletlist.Clear();
return "";
}
public String  _player_setup() throws Exception{
// Always writes to _main._player1, whichever instance it is called on.
_main._player1._spr.Copy(_main._gfx._playerimage[(int) (0)]);
return "";
}
public String  _player_update() throws Exception{
com.galriro.spaceinvadershd.gameobject _currentblock = null;
int _index = 0;
// Shows the firing image while _frame counts down from 6, then reverts to the idle image.
if (_frame>0) { 
_frame = (int) (_frame-1);
// firing image
_spr.setBitmap(_main._gfx._playerimage[(int) (1)].getBitmap());
_spr.CopyRegion(_main._gfx._playerimage[(int) (1)]);
_spr.MidAnchor();
 }else {
_spr.setBitmap(_main._gfx._playerimage[(int) (0)].getBitmap());
_spr.CopyRegion(_main._gfx._playerimage[(int) (0)]);
_spr.MidAnchor();
 };
_spr.setX((int) (_spr.getX()+(_movespeed*_direction)));
// AnchorX is half the width after MidAnchor, so the cannon edge stays 4 pixels inside each side.
if (_spr.getX()-_spr.AnchorX<4) { 
_spr.setX((int) (_spr.AnchorX+4));};
if (_spr.getX()+_spr.AnchorX>_main._vw-4) { 
_spr.setX((int) (_main._vw-_spr.AnchorX-4));};
// Invulnerability counts down from 80 one step per update.
if (_playerinjuredtimeout>0) { 
_playerinjuredtimeout = (int) (_playerinjuredtimeout-1);};
if (_main._game._mode==_main._game._playing && _playerinjuredtimeout==0) { 
// at most 5 bullets on screen
if (_main._game._playerbulletlist.getSize()<5) { 
_playershootdelay = (int) (_playershootdelay+1);
// The delay only advances while under the five-bullet limit; at level 1 it fires every 25 updates,
// and higher levels fire faster.
if (_playershootdelay>=(26-_main._level._levelnumber)) { 
_player_firenewbullet();};
 };
if (_playerinjuredtimeout==0) { 
_currentblock = new com.galriro.spaceinvadershd.gameobject();
{
final int step11 = 1;
final int limit11 = (int) (_main._game._blocklist.getSize()-1);
_index = (int) (0) ;
for (;_index <= limit11 ;_index = _index + step11 ) {
_currentblock = (com.galriro.spaceinvadershd.gameobject)(_main._game._blocklist.Get(_index));
// The block's lower half must reach the cannon's top before the Overlaps test; on a hit the player
// loses a life and the block snaps back to its _origin.
if (_currentblock._spr.getY()+_currentblock._spr.getHeight()/(double)2>_spr.getY()-8 && _spr.Overlaps(_currentblock._spr)) { 
_main._particles._particles_explode(_spr.getX(),_spr.getY(),(int) (3),(int) (255),(int) (40),(int) (255));
_playerinjuredtimeout = (int) (80);
_main._sfx._play(_main._sfx._playerdie);
_life = (int) (_life-1);
_currentblock._spr.setY(_currentblock._origin);
 };
 }
};
 };
 };
return "";
}
/**
 * Each bullet is tested against blocks, then living aliens, then the UFO, and only then moves up;
 * any removal returns at once, so at most one bullet is removed per call and the later bullets are
 * not processed that call.
 */
public String  _player_updatebullets() throws Exception{
com.galriro.spaceinvadershd.gameobject _currentbullet = null;
int _index = 0;
com.galriro.spaceinvadershd.gameobject _block = null;
int _index2 = 0;
com.galriro.spaceinvadershd.gameobject _curalien = null;
int _index3 = 0;
_currentbullet = new com.galriro.spaceinvadershd.gameobject();
{
final int step3 = 1;
final int limit3 = (int) (_main._game._playerbulletlist.getSize()-1);
_index = (int) (0) ;
for (;_index <= limit3 ;_index = _index + step3 ) {
_currentbullet = (com.galriro.spaceinvadershd.gameobject)(_main._game._playerbulletlist.Get(_index));
_block = new com.galriro.spaceinvadershd.gameobject();
{
final int step7 = 1;
final int limit7 = (int) (_main._game._blocklist.getSize()-1);
_index2 = (int) (0) ;
for (;_index2 <= limit7 ;_index2 = _index2 + step7 ) {
_block = (com.galriro.spaceinvadershd.gameobject)(_main._game._blocklist.Get(_index2));
if (_currentbullet._spr.Overlaps(_block._spr)) { 
// move block up
_block._spr.setY((int) (_block._spr.getY()-2));
if (_block._spr.getY()<_block._origin) { 
_block._spr.setY(_block._origin);};
_main._sfx._play(_main._sfx._blockhit);
_main._particles._particles_explode(_block._spr.getX(),_block._spr.getY(),(int) (1),(int) (150),(int) (150),(int) (100));
_main._game._playerbulletlist.RemoveAt(_index);
if (true) return "";
 };
 }
};
_curalien = new com.galriro.spaceinvadershd.gameobject();
{
final int step10 = 1;
final int limit10 = (int) (_main._game._alienlist.getSize()-1);
_index3 = (int) (0) ;
for (;_index3 <= limit10 ;_index3 = _index3 + step10 ) {
_curalien = (com.galriro.spaceinvadershd.gameobject)(_main._game._alienlist.Get(_index3));
if (_curalien._life>0) { 
if (_currentbullet._spr.Overlaps(_curalien._spr)) { 
_curalien._life = (int) (_curalien._life-1);
// alien_add gives every alien _life 1, so the grey partial-hit branch is reached only by aliens
// given more life elsewhere.
if (_curalien._life<1) { 
// Points go to the _score of the instance this method is called on.
_score = (int) (_score+_curalien._score);
_main._sfx._play(_main._sfx._aliendie);
_curalien._alien_destroy();
 }else {
_main._particles._particles_explode(_curalien._spr.getX(),_curalien._spr.getY(),(int) (48),(int) (155),(int) (155),(int) (155));
_main._sfx._play(_main._sfx._alienhit);
 };
_main._game._playerbulletlist.RemoveAt(_index);
if (true) return "";
 };
 };
 }
};
if (_main._ufo1._life>0) { 
if (_currentbullet._spr.Overlaps(_main._ufo1._spr)) { 
// The UFO is worth the _score set by ufo_setup, 50.
_score = (int) (_score+_main._ufo1._score);
_main._ufo1._life = (int) (0);
_main._particles._particles_explode(_main._ufo1._spr.getX(),_main._ufo1._spr.getY(),(int) (3),(int) (255),(int) (255),(int) (255));
_main._sfx._play(_main._sfx._ufodie);
_main._game._playerbulletlist.RemoveAt(_index);
if (true) return "";
 };
 };
// Player bullets rise 4.8 per update and are dropped once above the top edge.
_currentbullet._spr.setY((int) (_currentbullet._spr.getY()-_currentbullet._movespeed));
if (_currentbullet._spr.getY()<0) { 
_main._game._playerbulletlist.RemoveAt(_index);
if (true) return "";
 };
 }
};
return "";
}
/**
 * Only a dead UFO respawns; Rnd(10,100) yields 10 to 99, and 49 of those 90 values exceed 50, so
 * leftward entry from the right is slightly less likely.
 */
public String  _ufo_appear() throws Exception{
if (_life==0) { 
_spr.setX((int) (-30));
_movespeed = (float) (3.2);
if (anywheresoftware.b4a.keywords.Common.Rnd((int) (10),(int) (100))>50) { 
// move left instead of right
_movespeed = (float) (-_movespeed);
// Entering from 30 pixels beyond either edge keeps the spawn point inside the despawn margin used
// by ufo_update.
_spr.setX((int) (_main._vw+30));
 };
_spr.setY((int) (24));
_life = (int) (1);
_main._sfx._play(_main._sfx._ufoappear);
 };
return "";
}
/**
 * Acts on _main._ufo1 regardless of the instance used.
 */
public String  _ufo_reset() throws Exception{
_main._ufo1._life = (int) (0);
return "";
}
/**
 * Prepares the shared UFO sprite once, starting it dead so it first appears only through
 * ufo_update's roll.
 */
public String  _ufo_setup() throws Exception{
_main._ufo1._spr.Copy(_main._gfx._ufoimage);
_main._ufo1._life = (int) (0);
_main._ufo1._score = (int) (50);
return "";
}
public String  _ufo_update() throws Exception{
// UFO not alive yet: random chance it appears
if (_life==0) { 
// Rnd(1,1000) has 999 outcomes, so each update gives a 1 in 999 chance of appearing.
if (anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (1000))==8) { 
_ufo_appear();};
 }else {
_spr.setX((int) (_spr.getX()+_movespeed));
// The 50-pixel margin outside the view lets the UFO fully leave the screen before it despawns.
if (_spr.getX()>=-50 && _spr.getX()<=_main._vw+50) { 
 }else {
// gone off screen, despawn
_life = (int) (0);
 };
 };
return "";
}
/**
 * Records the sender and reports that no sub is handled here, leaving dispatch to the method
 * table.
 */
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
