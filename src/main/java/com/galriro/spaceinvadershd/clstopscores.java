package com.galriro.spaceinvadershd;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Holds the top-score state for one game: the remote leader, the player's own name and score, and
 * the SQL sent to the score server. Every value is kept as a String, even the scores.
 */
public class clstopscores  extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Runs only once per instance because of the null check on ba. A second Initialize skips
     * straight to re-running class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.galriro.spaceinvadershd.clstopscores");
            // htSubs is static, so the reflective sub table is built by the first instance and
            // shared by all later ones.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        // In shell mode this returns before class_globals, so the fields keep their Java defaults.
        if (BA.isShellModeRuntimeCheck(ba)) {
			   ba.raiseEvent2(null, true, "CREATE", true, "com.galriro.spaceinvadershd.clstopscores", ba);
			   return;
		   }
        }
        // Resets every global, so any value read before this point would be overwritten.
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public String _table = "";
public String _leader = "";
public String _leaderscore = "";
public String _myname = "";
public String _myscore = "";
public String _quotes = "";
public String _serverurl = "";
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.galriro.spaceinvadershd.main _main = null;
public com.galriro.spaceinvadershd.utils _utils = null;
public com.galriro.spaceinvadershd.stopscore _stopscore = null;
public com.galriro.spaceinvadershd.ads _ads = null;
public com.galriro.spaceinvadershd.statemanager _statemanager = null;
/**
 * Sets quotes to the three characters "','" so that VALUES lists can be joined in one piece. For
 * example, a, b and c give ('a','b','c'). The server URL comes from the highscore.url system
 * property, with a built-in fallback.
 */
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 2;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 3;BA.debugLine="Private table As String, leader As String, leader";
_table = "";
_leader = "";
_leaderscore = "";
_myname = "";
_myscore = "";
 //BA.debugLineNum = 9;BA.debugLine="quotes =  Chr(&H27)& \",\" &Chr(&H27) 'single quote";
_quotes = BA.ObjectToString(__c.Chr((int) (0x27)))+","+BA.ObjectToString(__c.Chr((int) (0x27)));
 //BA.debugLineNum = 10;BA.debugLine="serverurl = server address";
_serverurl = System.getProperty("highscore.url", "http://scores.example/default1.aspx");
 //BA.debugLineNum = 11;BA.debugLine="End Sub";
return "";
}
/**
 * Asks the server for the top row. If remoteDB returns False because there is no connection, it
 * falls back to the stored leader instead. The default "0" keeps Double.parseDouble in
 * LG_updHighscore from failing on an empty score.
 */
public String  _getleader() throws Exception{
String _sql = "";
 //BA.debugLineNum = 122;BA.debugLine="Sub getleader";
 //BA.debugLineNum = 123;BA.debugLine="Dim sql As String";
_sql = "";
 //BA.debugLineNum = 124;BA.debugLine="sql = \"Select TOP 1 * FROM \"& table&\" order by s";
_sql = "Select TOP 1 * FROM "+_table+" order by score desc";
 //BA.debugLineNum = 125;BA.debugLine="If remoteDB(sql,\"getLeader\") = True Then";
if (_remotedb(_sql,"getLeader")==__c.True) { 
 }else {
 //BA.debugLineNum = 129;BA.debugLine="leader = statemanager.getsetting2(\"leader\",\"\" )";
_leader = _statemanager._getsetting2(getActivityBA(),"leader","");
 //BA.debugLineNum = 130;BA.debugLine="leaderscore = statemanager.getsetting2(\"leadersc";
_leaderscore = _statemanager._getsetting2(getActivityBA(),"leaderscore","0");
 //BA.debugLineNum = 132;BA.debugLine="LG_updHighscore";
_lg_updhighscore();
 //BA.debugLineNum = 133;BA.debugLine="Log(leader & leaderscore)";
__c.Log(_leader+_leaderscore);
 };
 //BA.debugLineNum = 135;BA.debugLine="End Sub";
return "";
}
public String  _getnick() throws Exception{
String _nick = "";
 //BA.debugLineNum = 239;BA.debugLine="Sub getNick";
 //BA.debugLineNum = 241;BA.debugLine="Dim nick As String = statemanager.getsetting2(\"ni";
_nick = _statemanager._getsetting2(getActivityBA(),"nick","");
 //BA.debugLineNum = 242;BA.debugLine="Log (\"Nick: \"& nick)";
__c.Log("Nick: "+_nick);
 //BA.debugLineNum = 243;BA.debugLine="If nick = \"\" Then";
if ((_nick).equals("")) { 
 }else {
 };
 //BA.debugLineNum = 253;BA.debugLine="End Sub";
return "";
}
/**
 * Loads the stored nick and score. Unset values become "" and "0".
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// Must come first: class_globals, raised in here, clears myname and myscore, and would wipe values
// loaded before it.
innerInitialize(_ba);
 //BA.debugLineNum = 13;BA.debugLine="Public Sub Initialize";
// the player's stored nick and score, which savesettings writes back
_myname = _statemanager._getsetting2(getActivityBA(),"nick","");
_myscore = _statemanager._getsetting2(getActivityBA(),"myscore","0");
 //BA.debugLineNum = 15;BA.debugLine="End Sub";
return "";
}
/**
 * Receives the result of every HttpJob started by remoteDB, keyed by the Task name given there.
 * Job.Release runs on both the success and the error path.
 */
public String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.collections.List _wl = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _map = null;
 //BA.debugLineNum = 31;BA.debugLine="Sub JobDone(Job As HttpJob)";
 //BA.debugLineNum = 32;BA.debugLine="If Job.Success Then";
if (_job._success ) { 
 //BA.debugLineNum = 33;BA.debugLine="Log(\"jobsuccess:\" &Job.GetString )";
__c.Log("jobsuccess:"+_job._getstring());
 //BA.debugLineNum = 35;BA.debugLine="Dim Wl As List";
_wl = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 36;BA.debugLine="Dim parser As JSONParser";
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
 //BA.debugLineNum = 37;BA.debugLine="parser.Initialize(Job.GetString)";
_parser.Initialize(_job._getstring());
 //BA.debugLineNum = 38;BA.debugLine="Wl = parser.NextArray 'got leader name from remo";
_wl = _parser.NextArray();
 //BA.debugLineNum = 40;BA.debugLine="Dim map As Map";
_map = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 41;BA.debugLine="Select Case Job.JobName";
switch (BA.switchObjectToInt(_job._jobname,"setHigh","getLeader")) {
// Index 0 is "setHigh", which only logs. Any job name other than the two listed matches no case
// and does nothing.
case 0: {
 //BA.debugLineNum = 44;BA.debugLine="Log(\"Podaci poslani\")";
__c.Log("Podaci poslani");
 break; }
// Stores the leader before redrawing. The settings are saved right away, so an offline getleader
// later reads these values.
case 1: {
 //BA.debugLineNum = 45;BA.debugLine="Case \"getLeader\"";
// an empty table has no leader to take
if (_wl.getSize()==0) break;
 //BA.debugLineNum = 46;BA.debugLine="map = Wl.Get(0)";
_map.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_wl.Get((int) (0))));
 //BA.debugLineNum = 47;BA.debugLine="leader = map.Get(\"Nick\")";
_leader = BA.ObjectToString(_map.Get((Object)("Nick")));
 //BA.debugLineNum = 48;BA.debugLine="leaderscore = map.Get(\"Score\")";
_leaderscore = BA.ObjectToString(_map.Get((Object)("Score")));
 //BA.debugLineNum = 49;BA.debugLine="statemanager.setsetting(\"leader\", leader)";
_statemanager._setsetting(getActivityBA(),"leader",_leader);
 //BA.debugLineNum = 50;BA.debugLine="statemanager.setsetting(\"leaderscore\", leaderscor";
_statemanager._setsetting(getActivityBA(),"leaderscore",_leaderscore);
 //BA.debugLineNum = 51;BA.debugLine="statemanager.savesettings";
_statemanager._savesettings(getActivityBA());
 //BA.debugLineNum = 52;BA.debugLine="LG_updHighscore";
_lg_updhighscore();
 break; }
}
;
 } else {
 //BA.debugLineNum = 55;BA.debugLine="Log (\"error :\"& Job.ErrorMessage)";
__c.Log("error :"+_job._errormessage);
 };
 //BA.debugLineNum = 58;BA.debugLine="Job.Release";
_job._release();
 //BA.debugLineNum = 59;BA.debugLine="End Sub";
return "";
}
public String  _lg_get(Object _focus) throws Exception{
int _res = 0;
anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;
 //BA.debugLineNum = 207;BA.debugLine="Sub LG_get(focus As Object)";
 //BA.debugLineNum = 209;BA.debugLine="Dim id As InputDialog";
_id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
 //BA.debugLineNum = 211;BA.debugLine="Log(\"LG_get res:\"& res)";
__c.Log("LG_get res:"+BA.NumberToString(_res));
 //BA.debugLineNum = 226;BA.debugLine="End Sub";
return "";
}
/**
 * Builds two display lines, the leader and the player, with each score shown as a whole number of
 * at least six digits. For example, "1234" becomes "001234".
 */
public String  _lg_updhighscore() throws Exception{
String _leadert = "";
String _myscoret = "";
 //BA.debugLineNum = 228;BA.debugLine="Sub LG_updHighscore()";
 //BA.debugLineNum = 229;BA.debugLine="Try";
try { //BA.debugLineNum = 230;BA.debugLine="Dim leaderT As String = \"1st \"&leader &CRLF& NF(";
// Double.parseDouble throws on an empty or non-numeric score. That jumps to the catch, so myscoreT
// is then never built.
_leadert = "1st "+_leader+__c.CRLF+__c.NumberFormat2(Double.parseDouble(_leaderscore),(int) (6),(int) (0),(int) (0),__c.False);
 //BA.debugLineNum = 231;BA.debugLine="Dim myscoreT As String = myname &CRLF&NF(Val(myscor";
_myscoret = _myname+__c.CRLF+__c.NumberFormat2(Double.parseDouble(_myscore),(int) (6),(int) (0),(int) (0),__c.False);
 } 
       catch (Exception e6) {
			// After a parse failure the method still returns, giving whatever strings were built
			// so far joined by CRLF. If the leader score failed, that is just the line break.
			ba.setLastException(e6); //BA.debugLineNum = 236;BA.debugLine="Log(LastException.Message)";
__c.Log(__c.LastException(getActivityBA()).getMessage());
 };
 //BA.debugLineNum = 238;BA.debugLine="End Sub";
return _leadert+__c.CRLF+_myscoret;
}
/**
 * True only means the request was posted. The answer arrives later in JobDone, under the name
 * passed as Task, so Task must match a case there to be handled.
 */
public boolean  _remotedb(String _sql,String _task) throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _db = null;
 //BA.debugLineNum = 62;BA.debugLine="Sub remoteDB (sql As String, Task As String) As Bo";
 //BA.debugLineNum = 63;BA.debugLine="If utils.ConLan = False Then Return False";
if (_utils._conlan(getActivityBA())==__c.False) { 
// With no connection no job is created, so JobDone never runs for this task.
if (true) return __c.False;};
 //BA.debugLineNum = 65;BA.debugLine="Log(\"Query:\"& sql)";
__c.Log("Query:"+_sql);
 //BA.debugLineNum = 67;BA.debugLine="Dim db As HttpJob 'gets leader name";
_db = new anywheresoftware.b4a.samples.httputils2.httpjob();
 //BA.debugLineNum = 68;BA.debugLine="db.Initialize(Task, Me)";
_db._initialize(ba,_task,this);
 //BA.debugLineNum = 69;BA.debugLine="db.PostString(serverurl,sql)";
_db._poststring(_serverurl,_sql);
 //BA.debugLineNum = 70;BA.debugLine="Return True";
if (true) return __c.True;
 //BA.debugLineNum = 72;BA.debugLine="End Sub";
return false;
}
/**
 * Writes all four values and then saves. All four keys are rewritten on every call, including an
 * empty leader.
 */
public String  _savesettings() throws Exception{
 //BA.debugLineNum = 226;BA.debugLine="Sub savesettings";
 //BA.debugLineNum = 227;BA.debugLine="statemanager.setsetting(\"nick\", myname)";
_statemanager._setsetting(getActivityBA(),"nick",_myname);
 //BA.debugLineNum = 228;BA.debugLine="statemanager.setsetting(\"myscore\", myscore)";
_statemanager._setsetting(getActivityBA(),"myscore",_myscore);
 //BA.debugLineNum = 230;BA.debugLine="statemanager.setsetting(\"leader\", leader)";
_statemanager._setsetting(getActivityBA(),"leader",_leader);
 //BA.debugLineNum = 231;BA.debugLine="statemanager.setsetting(\"leaderscore\", leaderscor";
_statemanager._setsetting(getActivityBA(),"leaderscore",_leaderscore);
 //BA.debugLineNum = 232;BA.debugLine="statemanager.savesettings";
_statemanager._savesettings(getActivityBA());
 //BA.debugLineNum = 233;BA.debugLine="End Sub";
return "";
}
/**
 * Sends one statement that updates this device's row if one exists and inserts it otherwise. The
 * row is keyed by DeviceID, and it holds leader and leaderscore. Quotes in the nick are doubled,
 * so O'Neil is sent as O''Neil. savesettings runs whether or not the request could be sent.
 */
public String  _sethigh() throws Exception{
String _sql = "";
 //BA.debugLineNum = 145;BA.debugLine="Sub setHigh()";
 //BA.debugLineNum = 146;BA.debugLine="Dim sql As String";
_sql = "";
 //BA.debugLineNum = 147;BA.debugLine="sql = \"IF EXISTS\"";
_sql = "IF EXISTS";
 //BA.debugLineNum = 148;BA.debugLine="sql = sql &\" \"&\"(Select * FROM \"& table &\" WHERE";
_sql = _sql+" "+"(Select * FROM "+_table+" WHERE DeviceID='"+_utils._getdeviceid(getActivityBA())+"')";
 //BA.debugLineNum = 150;BA.debugLine="sql = sql &\" UPDATE \"& table &\"  SET Nick='\"&lead";
// single quotes in values are doubled so they stay inside the SQL string literals
_sql = _sql+" UPDATE "+_table+"  SET Nick='"+_leader.replace("'", "''")+"',DeviceID='"+_utils._getdeviceid(getActivityBA())+"',Score='"+_leaderscore.replace("'", "''")+"',Updated='"+__c.DateTime.Date(__c.DateTime.getNow())+"'";
 //BA.debugLineNum = 151;BA.debugLine="sql = sql &\" WHERE DeviceID='\"&utils.getdeviceid";
_sql = _sql+" WHERE DeviceID='"+_utils._getdeviceid(getActivityBA())+"'";
 //BA.debugLineNum = 153;BA.debugLine="sql = sql &\" Else INSERT INTO \"& table";
_sql = _sql+" Else INSERT INTO "+_table;
 //BA.debugLineNum = 154;BA.debugLine="sql = sql &\" (Nick,DeviceID,Score,Updated) VALUES";
_sql = _sql+" (Nick,DeviceID,Score,Updated) VALUES ('"+_leader.replace("'", "''")+_quotes+_utils._getdeviceid(getActivityBA())+_quotes+_leaderscore.replace("'", "''")+_quotes+__c.DateTime.Date(__c.DateTime.getNow())+"')";
 //BA.debugLineNum = 157;BA.debugLine="Log(\"setHigh : \"& leader & leaderscore)";
__c.Log("setHigh : "+_leader+_leaderscore);
 //BA.debugLineNum = 158;BA.debugLine="remoteDB(sql,\"setHigh\")";
_remotedb(_sql,"setHigh");
 //BA.debugLineNum = 159;BA.debugLine="savesettings";
_savesettings();
 //BA.debugLineNum = 160;BA.debugLine="End Sub";
return "";
}
/**
 * Records the sender and reports every name as not found, so nothing is dispatched here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
