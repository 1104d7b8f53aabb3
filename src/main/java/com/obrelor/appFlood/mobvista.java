/*
 * Wraps three ad objects from the ad SDK, a banner view, an interstitial manager and a floating ad
 * view, so B4A code can use them. Each wrapper builds its SDK object from the activity held by the
 * BA and stores it with setObject. It then passes SDK listener callbacks on as B4A events named
 * eventName plus a suffix such as _onadshow or _onaderror. Initialize must run before any other
 * method, since those methods call getObject on the stored object.
 */
package com.obrelor.appFlood;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import com.mobvista.sdk.AdType;
import com.mobvista.sdk.Msg;
import com.mobvista.sdk.ad.AdListener;
import com.mobvista.sdk.ad.AdView;
import com.mobvista.sdk.ad.FloatAdView;
import com.mobvista.sdk.ad.SDKManager;

/**
 *
 * @Class			MobVistaBanner
 * @description		Wrapper Banner component for MobVista mobile ads platform.
 *
 */

@BA.Author ("Jane Roe")
@BA.ShortName("MobVistaBanner")
@BA.Version(1.0f)
@BA.ActivityObject

public class mobvista extends ViewWrapper<AdView> {

	public void Initialize(final BA ba, final String eventName, String Type, int PlacementId) {
		// Any Type other than "banner", with case ignored, gives a text ad; for example "Banner"
		// gives a banner and "image" gives a text ad.
		AdType adType = AdType.text;
		
		if (Type.equalsIgnoreCase("banner")) {
			adType = AdType.banner;
		} 
		
		// Initialize the AdView object
		final AdView adview = new AdView(ba.activity, //Activity
				adType,  //Ad Type: text ad or banner advertising
				PlacementId, //Placement Id
				new AdListener() {
						@Override
						public void onAdError(Msg error) {
							// The error's message string is this event's only argument; the other
							// four events raise no arguments.
							ba.raiseEvent(ba, eventName + "_onaderror", error.getMsg());
						}
						
						@Override
						public void onAdShow() {
							ba.raiseEvent(ba, eventName + "_onadshow");
						}
						
						@Override
						public void onNoAd(){
							ba.raiseEvent(ba, eventName + "_onnoad");
						}								

						@Override
						public void onAdClick() {
							ba.raiseEvent(ba, eventName + "_onadclick");
						}

						@Override
						public void onAdClose() {
							ba.raiseEvent(ba, eventName + "_onadclose");
						}     						
				}); 
								
		// The view is stored before the base Initialize runs, because that call works on the
		// wrapped view; ad events come from the listener above, so the base gets an empty event
		// name.
		setObject(adview);
        super.Initialize(ba, "");
	}

	
	/*  MobVistaInterstitial wrapper for overlay, FullScreen and AppWall modes
	*/
	@BA.ShortName("MobVistaInterstitial")
	@BA.ActivityObject
	
	public static class SdkManager extends AbsObjectWrapper<SDKManager> {
		public void Initialize(final BA ba) {
			// The manager is tied to the current activity; the show methods call getObject, so
			// they fail if this has not run first.
			SDKManager manager = new SDKManager(ba.activity);
			this.setObject(manager);
		}
		
		// shows the overlay ad and raises the listener events under eventName
		public void showOverlayAd(final BA ba, final String eventName){
			// A new listener is built on each call, so the event prefix is chosen per show call
			// rather than at initialization; two calls with different names raise events under
			// different prefixes.
			getObject().showOverlayAd(new AdListener() {

							@Override
							public void onAdError(Msg error) {
								ba.raiseEvent(ba, eventName + "_onaderror", error.getMsg());
							}

							@Override
							public void onAdShow() {
								ba.raiseEvent(ba, eventName + "_onadshow");
							}
							
							@Override
							public void onNoAd(){
								ba.raiseEvent(ba, eventName + "_onnoad");
							}								

							@Override
							public void onAdClick() {
								ba.raiseEvent(ba, eventName + "_onadclick");
							}

							@Override
							public void onAdClose() {
								ba.raiseEvent(ba, eventName + "_onadclose");
							}     
			});
		}

		public void showAppWall(final BA ba, final String eventName){
			// This uses the same five event suffixes as the overlay ad, raised under the eventName
			// given on this call.
			getObject().showAppWall(new AdListener() {

							@Override
							public void onAdError(Msg error) {
								ba.raiseEvent(ba, eventName + "_onaderror", error.getMsg());
							}

							@Override
							public void onAdShow() {
								ba.raiseEvent(ba, eventName + "_onadshow");
							}
							
							@Override
							public void onNoAd(){
								ba.raiseEvent(ba, eventName + "_onnoad");
							}								

							@Override
							public void onAdClick() {
								ba.raiseEvent(ba, eventName + "_onadclick");
							}

							@Override
							public void onAdClose() {
								ba.raiseEvent(ba, eventName + "_onadclose");
							}     
			});
		}

		public void showFullScreenAd(final BA ba, final String eventName){
			// No listener is passed to the SDK here, so this ad raises no B4A events even though
			// ba and eventName are accepted.
			getObject().showFullScreenAd();
		}		
	}
	
	
	/* FloatAd wrapper for Banner advertising 
	 */
	@BA.ShortName("MobVistaFloatAdView")
	@BA.ActivityObject
	
	public static class FloatAd extends AbsObjectWrapper<FloatAdView> {
		
		// Builds the float ad. Parameters: Activity Context, Listener.
		public void Initialize(final BA ba, final String eventName) {
			// Events from this view use the eventName given here, fixed for the view's life,
			// unlike the manager's per-call names.
			FloatAdView floatAdView = new FloatAdView(ba.activity, 
					new AdListener() {

						@Override
						public void onAdError(Msg error) {
							ba.raiseEvent(ba, eventName + "_onaderror", error.getMsg());
						}

						@Override
						public void onAdShow() {
							ba.raiseEvent(ba, eventName + "_onadshow");
						}
						
						@Override
						public void onNoAd(){
							ba.raiseEvent(ba, eventName + "_onnoad");
						}		
						
						@Override
						public void onAdClick() {
							ba.raiseEvent(ba, eventName + "_onadclick");
						}

						@Override
						public void onAdClose() {
							ba.raiseEvent(ba, eventName + "_onadclose");
						}

			});			
			this.setObject(floatAdView);
		}
		
		
		// Builds the float ad with a drawable resource, looked up by name, as background.
		public void Initialize2(final BA ba, final String eventName, String drawableName){
			FloatAdView floatAdView = new FloatAdView(
					ba.activity, 
					ba.applicationContext.getResources().getIdentifier(drawableName, "drawable", ba.packageName),
					new AdListener() {

						@Override
						public void onAdError(Msg error) {
							ba.raiseEvent(ba, eventName + "_onaderror", error.getMsg());
						}

						@Override
						public void onAdShow() {
							ba.raiseEvent(ba, eventName + "_onadshow");
						}
						
						@Override
						public void onNoAd(){
							ba.raiseEvent(ba, eventName + "_onnoad");
						}		
						
						@Override
						public void onAdClick() {
							ba.raiseEvent(ba, eventName + "_onadclick");
						}

						@Override
						public void onAdClose() {
							ba.raiseEvent(ba, eventName + "_onadclose");
						}
	
			});			
			this.setObject(floatAdView);
		}
		
		public void onPause(){
			// Pass the activity's pause to the view; pair it with onResume in the activity
			// lifecycle.
			getObject().onPause();
		}
		
		public void onResume(){
			getObject().onResume();
		}
		
		// forwards to the SDK's onDestory method
		public void onDestroy(){
			getObject().onDestory();
		}
	}

	
}
