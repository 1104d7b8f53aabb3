/*
 * Static helper module: getObject throws, so the module is only called through its static methods,
 * each taking a BA that most of them ignore. It provides connectivity checks, screen size and
 * device id, Left/Mid/Right/InStr-style string helpers, a blocking pause, and intents for rating
 * and sharing. _process_globals fills the _wsec constants.
 */
package com.galriro.spaceinvadershd;

import anywheresoftware.b4a.BA;

public class utils {
private static utils mostCurrent = new utils();
    
       
	
	/**
	 * Holds three security kind codes; Initialize zeroes them, and _process_globals sets them to
	 * 0, 1 and 2.
	 */
	public static class _wtype{
		public boolean IsInitialized;
public int OPEN;
public int WEP;
public int WPA;
public void Initialize() {
IsInitialized = true;
OPEN = 0;
WEP = 0;
WPA = 0;
}
public String toString() {
		return BA.TypeToString(this, false);
	}}
public anywheresoftware.b4a.keywords.Common __c = null;
public static com.galriro.spaceinvadershd.utils._wtype _wsec = null;
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.galriro.spaceinvadershd.main _main = null;
public com.galriro.spaceinvadershd.stopscore _stopscore = null;
public com.galriro.spaceinvadershd.ads _ads = null;
public com.galriro.spaceinvadershd.statemanager _statemanager = null;
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Reports offline only when mobile data is not CONNECTED and the socket helper's IP is the
 * loopback address. Every other combination counts as connected. stopscore._remotedb relies on
 * this check.
 */
public static boolean  _conlan(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _wifi = null;
_phone = new anywheresoftware.b4a.phone.Phone();
_wifi = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
// No mobile data and only the loopback address means offline
if (_phone.GetDataState().equals("CONNECTED") == false && _wifi.GetMyIP().equals("127.0.0.1")) { 
anywheresoftware.b4a.keywords.Common.Log("No connection");
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
anywheresoftware.b4a.keywords.Common.Log("Connected");
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * Returns true when mobile data is CONNECTED or the wifi_on setting equals "1". Every other case
 * returns false, whatever the data state.
 */
public static boolean  _connected(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
_phone = new anywheresoftware.b4a.phone.Phone();
if (_phone.GetDataState().equals("CONNECTED") == false && _phone.GetSettings("wifi_on").equals(BA.NumberToString(1)) == false) { 
if (_phone.GetDataState().equals("DISCONNECTED")) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else if (_phone.GetDataState().equals("SUSPENDED")) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Runs one ping through the shell; any standard output at all counts as reachable, and the text
 * itself is not examined.
 */
public static boolean  _conping(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _out = null;
_phone = new anywheresoftware.b4a.phone.Phone();
_out = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_out.Initialize();
_phone.Shell("ping -c 1 www.google.com",(String[])(anywheresoftware.b4a.keywords.Common.Null),(java.lang.StringBuilder)(_out.getObject()),(java.lang.StringBuilder)(anywheresoftware.b4a.keywords.Common.Null));
if (_out.getLength()!=0) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Pixels divided by scale give dip, and dividing by 160 gives inches per side. For example,
 * 1080x1920 at scale 3 gives 2.25 and 4, and sqrt(5.0625 + 16) ≈ 4.59.
 */
public static float  _devicesize(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
_lv = new anywheresoftware.b4a.keywords.LayoutValues();
_lv = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(_ba);
// Screen diagonal in inches
if (true) return (float) (anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power((double) (_lv.Height/(double)_lv.Scale/(double)160),2)+anywheresoftware.b4a.keywords.Common.Power((double) (_lv.Width/(double)_lv.Scale/(double)160),2)));
return 0f;
}
/**
 * stopscore._sethigh uses this settings value as the row key.
 */
public static String  _getdeviceid(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _ph = null;
_ph = new anywheresoftware.b4a.phone.Phone();
if (true) return _ph.GetSettings("android_id");
return "";
}
public static String  _iif(anywheresoftware.b4a.BA _ba,boolean _expr,String _val1,String _val2) throws Exception{
if (_expr) { 
if (true) return _val1;
 }else {
if (true) return _val2;
 };
return "";
}
/**
 * Returns a zero-based index, or -1 when the text is not found.
 */
public static int  _instr(anywheresoftware.b4a.BA _ba,String _oldstring,String _findme,int _start) throws Exception{
if (true) return _oldstring.indexOf(_findme,_start);
return 0;
}
/**
 * Clamps the length to the text, so _left("abc", 5) returns "abc".
 */
public static String  _left(anywheresoftware.b4a.BA _ba,String _txt,long _length) throws Exception{
long _l = 0L;
_l = _length;
if (_length>_txt.length()) { 
_l = _txt.length();};
if (true) return (_txt.substring((int) (0),(int) (_l)));
return "";
}
/**
 * A start outside the text or a length of zero or less gives "". The end is clamped, so
 * _mid("hello", 3, 10) returns "lo".
 */
public static String  _mid(anywheresoftware.b4a.BA _ba,String _txt,int _i,int _length) throws Exception{
if (_length>0 && _i>-1 && _i<_txt.length()) { 
if (true) return (_txt.substring(_i,Math.min(_i+_length,_txt.length())));
 }else {
if (true) return "";
 };
return "";
}
public static String  _pause(anywheresoftware.b4a.BA _ba,int _ms) throws Exception{
long _t2 = 0L;
anywheresoftware.b4a.keywords.Common.Log("Pause : "+BA.NumberToString(_ms));
_t2 = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// Busy-waits for the given number of seconds while still processing events
while (!(anywheresoftware.b4a.keywords.Common.DateTime.getNow()>=_t2+_ms*1000)) {
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
return "";
}
public static String  _process_globals() throws Exception{
// _wsec stays null until this runs.
_wsec = new com.galriro.spaceinvadershd.utils._wtype();
_wsec.OPEN = (int) (0);
_wsec.WEP = (int) (1);
_wsec.WPA = (int) (2);
return "";
}
public static String  _rate_click(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// Opens this package's store listing through a market: VIEW intent.
_i.Initialize(_i.ACTION_VIEW,"market://details?id=com.galriro.spaceinvadershd");
anywheresoftware.b4a.keywords.Common.StartActivity(_ba,(Object)(_i.getObject()));
return "";
}
/**
 * The replacement follows Matcher.replaceAll rules, so $ and backslash in _replacement are treated
 * specially.
 */
public static String  _regexreplace(anywheresoftware.b4a.BA _ba,String _pattern,String _source,String _replacement) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_m = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_m = anywheresoftware.b4a.keywords.Common.Regex.Matcher(_pattern,_source);
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _m.getObject();
// Calls java.util.regex.Matcher.replaceAll through reflection
if (true) return BA.ObjectToString(_r.RunMethod2("replaceAll",_replacement,"java.lang.String"));
return "";
}
/**
 * Clamps the length to the text, so _right("hello", 3) returns "llo" and a longer length returns
 * the whole text.
 */
public static String  _right(anywheresoftware.b4a.BA _ba,String _txt,long _length) throws Exception{
long _l = 0L;
_l = _length;
if (_length>_txt.length()) { 
_l = _txt.length();};
if (true) return (_txt.substring((int) (_txt.length()-_l)));
return "";
}
/**
 * Sends a plain-text subject and store link through a chooser titled "Share using".
 */
public static String  _share_click(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize(_in.ACTION_SEND,"");
_in.SetType("text/plain");
_in.PutExtra("android.intent.extra.SUBJECT","Space Invaders HD Free game");
_in.PutExtra("android.intent.extra.TEXT","https://play.google.com/store/apps/details?id=com.galriro.spaceinvadershd");
_in.WrapAsIntentChooser("Share using");
anywheresoftware.b4a.keywords.Common.StartActivity(_ba,(Object)(_in.getObject()));
return "";
}
}
