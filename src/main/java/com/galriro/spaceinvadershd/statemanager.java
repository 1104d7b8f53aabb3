/*
 * Keeps key/value settings in a Properties object backed by a private file in the app's files
 * directory. The properties are loaded on the first get, set or save and then kept in memory.
 * _setsetting changes only memory, so values persist only after _savesettings writes the whole set
 * back.
 */
package com.galriro.spaceinvadershd;

import anywheresoftware.b4a.BA;

public class statemanager {
private static statemanager mostCurrent = new statemanager();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
public static java.util.Properties _settings = null;
public static String _settingsfile = "settings.txt";
public static String  _getsetting2(anywheresoftware.b4a.BA _ba,String _key,String _defaultvalue) throws Exception{
_loadsettings(_ba);
// A key that is missing from the file returns the given default.
if (true) return _settings.getProperty(_key,_defaultvalue);
return "";
}
public static String  _setsetting(anywheresoftware.b4a.BA _ba,String _key,String _value) throws Exception{
_loadsettings(_ba);
_settings.setProperty(_key,_value);
return "";
}
public static String  _savesettings(anywheresoftware.b4a.BA _ba) throws Exception{
java.io.OutputStream _out = null;
_loadsettings(_ba);
// Settings live in the application's own files, whichever activity or service asks
_out = BA.applicationContext.openFileOutput(_settingsfile,android.content.Context.MODE_PRIVATE);
try {
_settings.store(_out,null);
} finally {
_out.close();
}
return "";
}
public static String  _loadsettings(anywheresoftware.b4a.BA _ba) throws Exception{
java.io.File _f = null;
java.io.InputStream _in = null;
// Once loaded, the file is not read again until _process_globals clears _settings.
if (_settings!=null) { 
if (true) return "";};
_settings = new java.util.Properties();
_f = new java.io.File(BA.applicationContext.getFilesDir(),_settingsfile);
// A missing file, as on a first run, leaves the settings empty.
if (_f.exists()) { 
_in = new java.io.FileInputStream(_f);
try {
_settings.load(_in);
} finally {
_in.close();
}
 };
return "";
}
public static String  _process_globals() throws Exception{
_settings = null;
_settingsfile = "settings.txt";
return "";
}
}
