/*
 * Runs a background Android service that holds the high-score state in static fields: the player's
 * nick and score, and the leader's nick and score. It persists these through the statemanager
 * settings and exchanges them with a remote server by posting query text over HTTP. onCreate sets
 * up the shared processBA once per process and raises service_create, which loads the stored nick
 * and score. _getleader and _sethigh build queries and hand them to _remotedb, which posts them as
 * an httpjob tagged with a job name. The reply arrives in _jobdone, which switches on that name,
 * and _lg_updhighscore formats the scores for display.
 */
package com.galriro.spaceinvadershd;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class stopscore extends android.app.Service {
	/**
	 * Relays any broadcast to the service, attaching the received intent as an extra so that
	 * handleStart can unwrap it and pass it to service_start.
	 */
	public static class stopscore_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, stopscore.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach the other modules through
     * it, so they need a created service.
     */
    static stopscore mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
     public static Class<?> getObject() {
		return stopscore.class;
	}

	@Override
	public void onCreate() {
		
        mostCurrent = this;
		// processBA is static, so the process-wide setup runs only for the first service instance
		// in the process: global init of main, the sub lookup table and ServiceHelper. Later
		// onCreate calls reuse it.
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.galriro.spaceinvadershd", "com.galriro.spaceinvadershd.stopscore");
			try {
				// Any reflective failure aborts creation with a RuntimeException.
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Fills htSubs, which handleStart searches for service_start.
			processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
		}
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galriro.spaceinvadershd.stopscore", processBA, _service);
            
        }
		BA.LogInfo("** Service (stopscore) Create **");
            processBA.raiseEvent(null, "service_create");
        
    }
	@Override
    public void onStart(android.content.Intent intent, int startId) {
		handleStart(intent);
    }
    
    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
    	handleStart(intent);
        // With START_NOT_STICKY the system does not recreate the service after killing it unless a
        // new start request arrives.
        return android.app.Service.START_NOT_STICKY;
    }
    /**
     * Raises service_start only if that sub exists. A sub that takes a parameter gets the
     * broadcast intent the receiver wrapped, or else the start intent itself; with a null intent
     * the wrapper is passed uninitialized.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (stopscore) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}



	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (stopscore) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		// After this, any static sub that reads mostCurrent fails until the service is created
		// again.
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _table = "";
public static String  _leader = "";
public static String  _leaderscore = "";
public static String  _myname = "";
public static String  _myscore = "";
public static String  _quotes = "";
public static String  _serverurl = "";
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.galriro.spaceinvadershd.main _main = null;
public com.galriro.spaceinvadershd.utils _utils = null;
public com.galriro.spaceinvadershd.ads _ads = null;
public com.galriro.spaceinvadershd.statemanager _statemanager = null;
/**
 * Returns the stored email setting, or an empty string when none is stored.
 */
public static String  _email() throws Exception{
if (true) return (mostCurrent._statemanager._getsetting2(processBA,"email",""));
return "";
}
public static String  _emailset(String _val) throws Exception{
mostCurrent._statemanager._setsetting(processBA,"email",_val);
mostCurrent._statemanager._savesettings(processBA);
return "";
}
/**
 * _remotedb returns false only when offline, and then the cached leader is used at once. When it
 * returns true, the leader arrives later through _jobdone under "getLeader". The "0" default lets
 * Double.parseDouble in _lg_updhighscore succeed when no score is stored.
 */
public static String  _getleader() throws Exception{
boolean _job = false;
_job = false;
_job = _remotedb("Select TOP 1 * FROM "+_table+" order by score desc","getLeader");
// Offline: fall back to the last stored leader
if (_job==Common.False) { 
_leader = mostCurrent._statemanager._getsetting2(processBA,"leader","");
_leaderscore = mostCurrent._statemanager._getsetting2(processBA,"leaderscore","0");
_lg_updhighscore();
Common.Log(_leader+_leaderscore);
 };
return "";
}
/**
 * Reads and logs the stored nick; the value is not returned, and the method always returns an
 * empty string.
 */
public static String  _getnick() throws Exception{
String _x = "";
_x = "";
_x = mostCurrent._statemanager._getsetting2(processBA,"nick","");
Common.Log("Nick: "+_x);
if ((_x).equals("")) { 
};
return "";
}
/**
 * httpjob completion callback: the job name passed to _remotedb selects the branch. A successful
 * body is parsed as a JSON array; for getLeader its first element is a map with Nick and Score
 * keys, which are cached, saved and formatted.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jsonparser = null;
anywheresoftware.b4a.objects.collections.List _list = null;
anywheresoftware.b4a.objects.collections.Map _map = null;
if (_job._success==Common.True) { 
Common.Log("jobsuccess:"+_job._getstring());
_jsonparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_jsonparser.Initialize(_job._getstring());
_list = new anywheresoftware.b4a.objects.collections.List();
_list = _jsonparser.NextArray();
_map = new anywheresoftware.b4a.objects.collections.Map();
// The name's index in the list picks the case: "setHigh" gives 0 and "getLeader" gives 1, and any
// other name matches no case.
switch (BA.switchObjectToInt(_job._jobname,"setHigh","getLeader")) {
case 0: {
Common.Log("Podaci poslani");
 break; }
case 1: {
// an empty table has no leader to take
if (_list.getSize()==0) break;
_map.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_list.Get((int) (0))));
_leader = BA.ObjectToString(_map.Get((Object)("Nick")));
_leaderscore = BA.ObjectToString(_map.Get((Object)("Score")));
mostCurrent._statemanager._setsetting(processBA,"leader",_leader);
mostCurrent._statemanager._setsetting(processBA,"leaderscore",_leaderscore);
mostCurrent._statemanager._savesettings(processBA);
_lg_updhighscore();
 break; }
}
;
 }else {
Common.Log("error :"+_job._errormessage);
 };
// Runs after both success and failure, so the job is released on every path.
_job._release();
return "";
}
/**
 * Shows a modal name dialog. Only input of 1 to 10 characters is stored and saved; for example, an
 * 11-character name shows the toast and keeps the old name.
 */
public static String  _lg_get(Object _sender) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _d = null;
int _res = 0;
_d = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_res = 0;
_res = _d.Show("","Input your player name","OK","Cancel","",processBA,(android.graphics.Bitmap)(Common.Null));
Common.Log("LG_get res:"+BA.NumberToString(_res));
if (_res==Common.DialogResponse.POSITIVE) { 
Common.Log("len"+BA.NumberToString(_d.getInput().length()));
if (_d.getInput().length()>10 || _d.getInput().length()==0) { 
Common.ToastMessageShow("Nick shold be less than 10 characters.",Common.True);
 }else {
_myname = _d.getInput();
mostCurrent._statemanager._setsetting(processBA,"nick",_myname);
mostCurrent._statemanager._savesettings(processBA);
 };
};
return "";
}
/**
 * Builds "1st " plus the leader, then each score padded to six digits with no grouping. For
 * example, leader Ann at "1234" and Bob at "56" give "1st Ann\n001234\nBob\n000056". If a score
 * fails to parse, the exception is logged and whatever text was built before the failure is
 * returned.
 */
public static String  _lg_updhighscore() throws Exception{
String _list = "";
try { 
_list = "";
// Leader and own score, one per line
_list = "1st "+_leader+BA.ObjectToString(Common.Chr((int) (10)))+Common.NumberFormat2(Double.parseDouble(_leaderscore),(int) (6),(int) (0),(int) (0),Common.False)+BA.ObjectToString(Common.Chr((int) (10)));
_list = _list+_myname+BA.ObjectToString(Common.Chr((int) (10)))+Common.NumberFormat2(Double.parseDouble(_myscore),(int) (6),(int) (0),(int) (0),Common.False);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.Log(Common.LastException(processBA).getMessage());
 };
return _list;
}
/**
 * Sets the process-wide starting values. The server URL comes from the highscore.url system
 * property when set, otherwise the built-in default.
 */
public static String  _process_globals() throws Exception{
_table = "";
_leader = "";
_leaderscore = "";
_myname = "";
_myscore = "";
_quotes = "','";
_serverurl = System.getProperty("highscore.url", "http://highscores.example/default1.aspx");
return "";
}
/**
 * Without a connection, as reported by utils._conlan, it returns false and sends nothing.
 * Otherwise it starts an asynchronous POST of the query and returns true at once, so true means
 * sent, not succeeded. The reply reaches this service's jobdone with the given job name.
 */
public static boolean  _remotedb(String _querry,String _jobname) throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _data = null;
if (mostCurrent._utils._conlan(processBA)==Common.False) { 
if (true) return (Common.False);
 }else {
Common.Log("Query:"+_querry);
_data = new anywheresoftware.b4a.samples.httputils2.httpjob();
_data._initialize(processBA,_jobname,stopscore.getObject());
_data._poststring(_serverurl,_querry);
 };
if (true) return (Common.True);
return false;
}
/**
 * Writes all four cached fields to the settings and saves them in one step.
 */
public static String  _savesettings() throws Exception{
mostCurrent._statemanager._setsetting(processBA,"nick",_myname);
mostCurrent._statemanager._setsetting(processBA,"myscore",_myscore);
mostCurrent._statemanager._setsetting(processBA,"leader",_leader);
mostCurrent._statemanager._setsetting(processBA,"leaderscore",_leaderscore);
mostCurrent._statemanager._savesettings(processBA);
return "";
}
public static String  _service_create() throws Exception{
// the player's stored nick and score, which savesettings writes back
_myname = mostCurrent._statemanager._getsetting2(processBA,"nick","");
_myscore = mostCurrent._statemanager._getsetting2(processBA,"myscore","0");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Builds a single update-or-insert statement keyed by the device id. The values sent as Nick and
 * Score are _leader and _leaderscore, with single quotes doubled so that they stay inside their
 * literals.
 */
public static String  _sethigh() throws Exception{
String _query = "";
// Update the row for this device if it exists, otherwise insert it
_query = "IF EXISTS (Select * FROM "+_table+" WHERE DeviceID='"+mostCurrent._utils._getdeviceid(processBA)+"')";
_query = _query+" UPDATE "+_table+"  SET Nick='"+_leader.replace("'","''")+"',DeviceID='"+mostCurrent._utils._getdeviceid(processBA)+"',Score='"+_leaderscore.replace("'","''")+"',Updated='"+Common.DateTime.Date(Common.DateTime.getNow())+"'";
_query = _query+" WHERE DeviceID='"+mostCurrent._utils._getdeviceid(processBA)+"' Else INSERT INTO "+_table+"";
// _quotes closes one literal and opens the next, so the four values come out as 'a','b','c','d'.
_query = _query+" (Nick,DeviceID,Score,Updated) VALUES ('"+_leader.replace("'","''")+_quotes+mostCurrent._utils._getdeviceid(processBA)+_quotes+_leaderscore.replace("'","''")+_quotes+Common.DateTime.Date(Common.DateTime.getNow())+"')";
Common.Log("setHigh : "+_leader+_leaderscore);
_remotedb(_query,"setHigh");
// Saves settings whether or not the request could be sent.
_savesettings();
return "";
}
}
