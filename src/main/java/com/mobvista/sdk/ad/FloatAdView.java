/*
 * Shows a draggable floating button in a system-alert window and, when it is tapped, a popup with
 * a WebView holding a floatwall ad. The constructor adds the button to the WindowManager, inflates
 * the popup, configures its WebView, and immediately queues an AdRequestTask on a two-thread
 * scheduler. Results come back through messageHandler and are applied on the UI thread through
 * uiHandler posts, while showAd loads the ad URL into the WebView. The host must forward onPause,
 * onResume and configuration changes, and call onDestory to remove the button and stop the
 * scheduler.
 */
package com.mobvista.sdk.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.mobvista.sdk.AdTracker;
import com.mobvista.sdk.AdType;
import com.mobvista.sdk.BaseAdRequest;
import com.mobvista.sdk.Msg;
import com.mobvista.sdk.model.AdResponse;
import com.mobvista.sdk.util.AdFactory;
import com.mobvista.sdk.util.ResourceUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/*
 * 使用此view自定义Button为外层Assistive Button
 * 如果不定义则使用默认的Assistive Button
 * 出现的x方向位置跟随左右手位置出现
 * 出现的y方向位置随用户触摸位置出现
 */

public class FloatAdView implements View.OnClickListener{
	private Button popupCloseButton;
	private View popupContentView;
	/**
	 * Idle time in seconds before closing the popup triggers a new ad request, compared with whole
	 * seconds elapsed since lastLoadTime.
	 */
	private final int hideDelaySeconds = 300;
	
	long lastLoadTime;
	/**
	 * rawX and rawY hold the last raw screen touch point read by onTouchMove and onTouchUp.
	 */
	int rawX;
	int rawY;
	int backgroundRes;
	int downX ;
	int upX ;
	/**
	 * popupHeight and popupWidth are set by computePopupSize as fractions of the screen size.
	 */
	int popupHeight;
	int popupWidth;
	int downY;
	int upY;
	/**
	 * The touch offsets are subtracted from the raw touch point so the point touched inside the
	 * button stays under the finger while dragging.
	 */
	int touchOffsetX;
	int touchOffsetY;
	int screenWidth;
	int screenHeight;
	
	Context context;
	AdListener listener;
	WebView webView;
	PopupWindow popupWindow;
	/**
	 * Button to Human click 
	 */
	Button floatButton;
	WindowManager windowManager = null;
  	WindowManager.LayoutParams layoutParams = null;
  	
    /**
     * Runs ad requests; onDestory shuts it down, after which no new request can be scheduled.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);
    /**
     * Created without a Looper argument, it binds to the looper of the constructing thread, so
     * posts run on the UI thread when FloatAdView is built on the main thread.
     */
    Handler uiHandler = new Handler();
    
    Handler messageHandler= new FloatMessageHandler(this);
    Handler downloadHandler= new FloatSecondaryHandler(this);
    AdTracker adRequester;
	AdFactory adFactory;
	AdResponse currentAd;
	
	String deviceId;
	String sessionId;
	String userId;
	
	
	
	/**
	 * FlootAdView
	 * @param context:Context
	 * @param backgroundRes:getResource on Outlayer Button
	 * @param listener :AdListener
	 * we get outlayer pic to floatButton
	 * 
	 *
	 */

	public FloatAdView(Context context,int backgroundRes,AdListener listener) {
		this.context = context;
		this.listener = listener;
		this.backgroundRes = backgroundRes;
		adRequester = new AdTracker();
		
		updateScreenSize();
		adFactory = new AdFactory(this.context);
		deviceId = adFactory.getDeviceId();
		
		floatButton = new Button(context);
		windowManager = (WindowManager) this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		// TYPE_SYSTEM_ALERT draws above other apps' windows and requires the app to hold the
		// system alert window permission.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format = PixelFormat.RGBA_8888;
		// FLAG_NOT_FOCUSABLE keeps key input going to the windows behind the button.
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		/**
         * 确定Start Button的位置
         */
		layoutParams.x = screenWidth;
		// With LEFT|TOP gravity, x and y are offsets from the top-left corner, so x = screenWidth
		// puts the button at the right edge; e.g. screenHeight 1920 gives y = (1920 - 20) / 2 =
		// 950, near the vertical centre.
		layoutParams.y = (screenHeight - 20) / 2;
		/**
		 *  Set Button Background,if not,use default button 
		 */
		if(backgroundRes > 0)
			floatButton.setBackgroundResource(backgroundRes);
		else 
			floatButton.setBackgroundResource(ResourceUtils.getDrawableId(context, "btn_assistive"));
		floatButton.setOnTouchListener(new FloatAdTouchListener(this));
		floatButton.setOnClickListener(new FloatButtonClickListener(this));
		// The button appears as soon as it is added, before any ad has loaded.
		windowManager.addView(floatButton, layoutParams);
		/**
		 *  Start webview init
		 */

		initPopupWindow();
		// showAd checks webView for null, so a missing content view only disables ad display.
		if (popupContentView != null) {
			webView = popupContentView.findViewById(ResourceUtils.getViewId(context, "mobvista_webview"));
			WebSettings webSettings = webView.getSettings();
			// LOAD_NO_CACHE makes every ad page load come from the network.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setJavaScriptEnabled(true);
			webView.setWebViewClient(new FloatWebViewClient(this));
		}
		// A zero delay starts the first ad request right after construction, on a scheduler
		// thread.
		scheduler.schedule(new AdRequestTask(this), 0, TimeUnit.SECONDS);
	}

	public FloatAdView(Context context,AdListener listener) {
		// A backgroundRes of 0 selects the bundled "btn_assistive" drawable.
		this(context,0,listener);
	}

	/**
	 * Called again in onTouchUp and onConfigurationChanged so that a rotation is reflected in the
	 * edge and size calculations.
	 */
	final void updateScreenSize() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
    
	final void initPopupWindow() {
		computePopupSize();

		// 取得浮动窗口视图（布局）对象
		popupContentView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "mobvista_floatadview"), null);
		popupWindow = new PopupWindow(popupContentView, popupWidth, popupHeight);

		popupWindow.setFocusable(true); // 取得焦点
		// 窗口以外的部分是否可以点击，设置为true，则窗口以外的地方点击，窗口将自动关闭退出
		popupWindow.setOutsideTouchable(true);

		// onClick matches clicks against this same resource id to close the popup.
		popupCloseButton = popupContentView.findViewById(ResourceUtils.getViewId(context, "mobvista_btn"));
		popupCloseButton.setOnClickListener(this);
	}
		
	final void computePopupSize() {
		// For example, a 1080x1920 screen gives a 1026x1728 popup.
		popupWidth = (int) (screenWidth * 0.95);
		popupHeight = (int) (screenHeight * 0.9);
	}

	static void postAdShown(FloatAdView view) {
		// Posting through uiHandler lets worker threads trigger UI updates safely.
		view.uiHandler.post(new FloatUpdateRunnable(view));
	}

	/**
	 * Lets background tasks hand results to messageHandler as a what code plus a payload.
	 */
	static void sendMessage(FloatAdView view, int what, Object obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		view.messageHandler.sendMessage(message);
	}

	static void notifyMsg(FloatAdView view, Msg msg) {
		view.uiHandler.post(new FloatErrorRunnable(view, msg));
	}

	static void showAd(FloatAdView view, AdResponse ad) {
		// Does nothing when the WebView was never set up.
		if (view.webView != null) {
			view.webView.loadUrl(ad.getUrl());
		}
	}

	static void postNoAd(FloatAdView view) {
		view.uiHandler.post(new FloatHideRunnable(view));
	}

	// Moves the float button to follow the touch position
	static void onTouchMove(FloatAdView view) {
		// For example, rawX 500 with a touch offset of 30 gives x = 470.
		view.layoutParams.x = view.rawX - view.touchOffsetX;
		view.layoutParams.y = view.rawY - view.touchOffsetY;
		view.windowManager.updateViewLayout(view.floatButton, view.layoutParams);
	}

	// Sticks the float button to the nearest screen edge
	static void onTouchUp(FloatAdView view) {
		// Snap rule: a touch within 100 px of the top or bottom docks the button to that edge and
		// keeps x; otherwise the button docks left or right, depending on which half of the screen
		// its current x lies in. For example, on a 1080x1920 screen with rawY 1000 and x 300, 540
		// - 300 > 0, so x becomes 0.
		view.updateScreenSize();
		int bottomLimit = view.screenHeight - 100;
		if (view.rawY < 100) {
			view.layoutParams.y = 0;
			view.layoutParams.x = view.rawX - view.touchOffsetX;
		} else if (view.rawY > bottomLimit) {
			// A y of screenHeight places the button at the bottom edge.
			view.layoutParams.y = view.screenHeight;
			view.layoutParams.x = view.rawX - view.touchOffsetX;
		} else if (view.screenWidth / 2 - view.layoutParams.x > 0) {
			view.layoutParams.x = 0;
			view.layoutParams.y = view.rawY - view.touchOffsetY;
		} else {
			view.layoutParams.x = view.screenWidth;
			view.layoutParams.y = view.rawY - view.touchOffsetY;
		}
		view.windowManager.updateViewLayout(view.floatButton, view.layoutParams);
	}

	static BaseAdRequest buildRequest(FloatAdView view) {
		// Casts to AdRequest, so createRequest must return an AdRequest for floatwall, or a
		// ClassCastException is thrown.
		AdRequest request = (AdRequest) view.adFactory.createRequest(AdType.floatwall);
		request.setDeviceId(view.deviceId);
		request.setSessionId(view.sessionId);
		request.setUserId(view.userId);
		return request;
	}

	@Override
	public void onClick(View v) {
		// 点击关闭弹窗
		if (v.getId() == ResourceUtils.getViewId(context, "mobvista_btn")) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				// Restores the float button as the popup closes.
				floatButton.setVisibility(View.VISIBLE);

				uiHandler.post(new PopupDismissRunnable(this));
			}

			// The timer restarts from lastLoadTime, which starts at 0, so the first close always
			// exceeds the delay.
			long currentTime = System.currentTimeMillis();
			// For example, a close 400000 ms after lastLoadTime gives 400 s, which exceeds the 300
			// s delay, so a new request is queued.
			long timeLength = (currentTime - lastLoadTime) / 1000;
			// 大于隐藏时间值就重新请求广告。
			if (timeLength > hideDelaySeconds) {
				scheduler.schedule(new AdRequestTask(this), 0, TimeUnit.SECONDS);
			}
		}
	}
	 
		public void onConfigurationChanged(Configuration newConfig) {
			// Only a showing popup is resized; e.g. rotating to 1920x1080 gives 1824x972.
			if (popupWindow.isShowing()) {
				updateScreenSize();
				computePopupSize();
				popupWindow.update(popupWidth, popupHeight);
			}
		}

		public void onDestory() {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}

			// The button must be removed explicitly, because it lives in the WindowManager rather
			// than in an activity layout.
			windowManager.removeView(floatButton);
			scheduler.shutdown();
		}

		
		public void onPause(){
			// Hides the button while the host is paused; onResume shows it again only if the popup
			// is not open.
			floatButton.setVisibility(View.GONE);
		}

		public void onResume(){
			if(!popupWindow.isShowing())
				floatButton.setVisibility(View.VISIBLE);
		}


	}
