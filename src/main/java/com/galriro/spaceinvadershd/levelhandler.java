/*
 * Tracks the level number and builds each wave of aliens. _nextlevel advances the level, wrapping
 * to 1 after 10, and raises the game's shared speed. It copies that speed, capped at 15, into the
 * aliens' move speed, then clears the game's alien list. Finally it adds an alien for each 'x' in
 * the layout that _getwavedata returns for the new level. _levelnumber starts at 0, so the first
 * _nextlevel call sets up level 1.
 */
package com.galriro.spaceinvadershd;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;

public class levelhandler extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.galriro.spaceinvadershd.levelhandler");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "com.galriro.spaceinvadershd.levelhandler", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public int _levelnumber = 0;
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.galriro.spaceinvadershd.main _main = null;
public com.galriro.spaceinvadershd.utils _utils = null;
public com.galriro.spaceinvadershd.stopscore _stopscore = null;
public com.galriro.spaceinvadershd.ads _ads = null;
public com.galriro.spaceinvadershd.statemanager _statemanager = null;

public String  _class_globals() throws Exception{
_levelnumber = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _nextlevel() throws Exception{
String _wavedata = "";
int _y = 0;
int _x = 0;
// After level 10 the number goes to 11 and is reset to 1 here, so the layouts repeat while the
// speed keeps growing.
_levelnumber = (int) (_levelnumber+1);
if (_levelnumber>10) { 
_levelnumber = (int) (1);
 };
// Each level adds 0.52 to the game's speed with no upper bound. Only the copy in the aliens' move
// speed is capped at 15.
_main._game._speedincrease = (float) (_main._game._speedincrease+0.52);
_main._aliens._movespeed = _main._game._speedincrease;
if (_main._aliens._movespeed>15) { 
_main._aliens._movespeed = 15f;};
// The returned builder is turned into its text, one character per grid cell.
_wavedata = BA.ObjectToString(_getwavedata());
_main._game._alienlist.Clear();
// The wave is read as rows of eight columns; each 'x' places an alien
{
final int step27 = 1;
final int limit27 = (int) (_wavedata.length()-1);
for (int _i = (int) (0) ; (step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27); _i = ((int)(0 + _i + step27)) ) {
_x = (int) (_i%8);
// Dividing by 8.0, adding 1 and truncating gives a 1-based row. For example, i = 13 gives x = 5
// and y = (int) 2.625 = 2. The layouts have six rows, so y - 1 picks alien images 0–5.
_y = (int) (_i/(double)8+1);
// Any character other than 'x' leaves that cell empty.
if (_wavedata.charAt(_i) == BA.ObjectToChar("x")) { 
_main._aliens._alien_add(_main._gfx._alienimage[(int) (_y-1)],_x,_y);
 };
 }
};
return "";
}
public StringBuilderWrapper  _getwavedata() throws Exception{
StringBuilderWrapper _wd = null;
_wd = new StringBuilderWrapper();
_wd.Initialize();
// A level number outside 1–10, such as the initial 0, matches no case and returns an empty
// builder, so _nextlevel would add no aliens.
switch (_levelnumber) {
case 1: {
_wd.Append("xx....xx");
_wd.Append(".xx..xx.");
_wd.Append("..x..x..");
_wd.Append("........");
_wd.Append(".xxxxxx.");
_wd.Append("..xxxx..");
 break;
}
case 2: {
_wd.Append("...xx...");
_wd.Append("...xx...");
_wd.Append("...xx...");
_wd.Append("..xxxx..");
_wd.Append(".xxxxxx.");
_wd.Append("xxxxxxxx");
 break;
}
case 3: {
_wd.Append("..x..x..");
_wd.Append(".xxxxxx.");
_wd.Append("xx.xx.xx");
_wd.Append("xx.xx.xx");
_wd.Append("..x..x..");
_wd.Append(".x.xx.x.");
 break;
}
case 4: {
_wd.Append(".xxxxxx.");
_wd.Append("x..xx..x");
_wd.Append("x.x..x.x");
_wd.Append("xx....xx");
_wd.Append("x......x");
_wd.Append(".x....x.");
 break;
}
case 5: {
_wd.Append("..xxxx..");
_wd.Append(".xxxxxx.");
_wd.Append(".x....x.");
_wd.Append(".xxxxxx.");
_wd.Append("xxxxxxxx");
_wd.Append("..xxxx..");
 break;
}
case 6: {
_wd.Append(".xx..xx.");
_wd.Append(".xxxxxx.");
_wd.Append(".xxxxxx.");
_wd.Append("xxx..xxx");
_wd.Append(".xxxxxx.");
_wd.Append(".xx..xx.");
 break;
}
case 7: {
_wd.Append("xxxxxxxx");
_wd.Append("..x.x.x.");
_wd.Append("xxxxxxxx");
_wd.Append("...x.x..");
_wd.Append("xxxxxxxx");
_wd.Append("..xxxx..");
 break;
}
case 8: {
_wd.Append(".xx.....");
_wd.Append("x..x....");
_wd.Append("x..x.xx.");
_wd.Append(".xx.x..x");
_wd.Append("....x..x");
_wd.Append(".....xx.");
 break;
}
case 9: {
_wd.Append("..xxxx..");
_wd.Append(".xx..xx.");
_wd.Append("xxx..xxx");
_wd.Append("..xxxx..");
_wd.Append("...xx...");
_wd.Append("..xxxx..");
 break;
}
case 10: {
_wd.Append(".xxxxxx.");
_wd.Append("xx.....x");
_wd.Append("x.xx...x");
_wd.Append("x...xx.x");
_wd.Append("x.....xx");
_wd.Append(".xxxxxx.");
 break;
}
}
;
return _wd;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
