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
public static String  _activity_create(boolean _firsttime) throws Exception{
// The designer script LS_ads pins the panel pnlx to the top right
_views = anywheresoftware.b4a.keywords.LayoutBuilder.LoadLayout("ads",mostCurrent.activityBA,mostCurrent._activity);
return "";
}
}
