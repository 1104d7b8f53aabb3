/*
 * Hosts a banner ad in an activity of its own. onCreate sets up the BA runtime and an empty
 * FrameLayout, then raises activity_create, which _activity_create handles by loading the "ads"
 * layout, creating the banner and adding it to the pnlx panel. Each banner callback arrives as one
 * of the _ad_on subs and goes to _logadevent, which keeps the latest event text and logs it.
 */
package com.galriro.spaceinvadershd;

import anywheresoftware.b4a.BA;

public class ads extends android.app.Activity {
	public static ads mostCurrent;
	BA activityBA;
	android.widget.FrameLayout _activity;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		activityBA = new BA(this, null, null, "com.galriro.spaceinvadershd", "com.galriro.spaceinvadershd.ads");
		activityBA.loadHtSubs(this.getClass());
		// Process globals must be set before any sub runs. main guards this with a flag, so a
		// second call does nothing.
		main.initializeProcessGlobals();
		_activity = new android.widget.FrameLayout(this);
		setContentView(_activity);
		BA.LogInfo("** Activity (ads) Create **");
		activityBA.raiseEvent(null, "activity_create", true);
	}
	public static Class<?> getObject() {
		return ads.class;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _views = null;
public static com.obrelor.appFlood.mobvista _banner = null;
public static String _adevent = "";
public static String  _activity_create(boolean _firsttime) throws Exception{
// The designer script LS_ads pins the panel pnlx to the top right
_views = anywheresoftware.b4a.keywords.LayoutBuilder.LoadLayout("ads",mostCurrent.activityBA,mostCurrent._activity);
// The banner fills the panel and refreshes every 20 seconds
_banner = new com.obrelor.appFlood.mobvista();
// The event prefix "ad" is what names the _ad_on handlers below. Changing it would leave them
// uncalled.
_banner.Initialize(mostCurrent.activityBA,"ad","banner",(int) (20));
((android.view.ViewGroup) _views.get("pnlx").vw.getObject()).addView(_banner.getObject(),android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
return "";
}
public static String  _ad_onadshow() throws Exception{
return _logadevent("onadshow");
}
public static String  _ad_onnoad() throws Exception{
return _logadevent("onnoad");
}
public static String  _ad_onaderror(String _message) throws Exception{
// The error text travels inside the event string, for example "onaderror: " followed by the
// message.
return _logadevent("onaderror: "+_message);
}
public static String  _ad_onadclick() throws Exception{
return _logadevent("onadclick");
}
public static String  _ad_onadclose() throws Exception{
return _logadevent("onadclose");
}
public static String  _logadevent(String _event) throws Exception{
// Only the most recent event is kept; earlier ones remain only in the log.
_adevent = _event;
anywheresoftware.b4a.keywords.Common.Log("ad: "+_event);
return "";
}
}
