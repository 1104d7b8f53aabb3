/*
 * Holds a centred popup for an overlay ad, made of a RichMediaWebView and a close button. Callers
 * set the ad with setCurrentAd, then call loadContent, which passes the app name to the WebView
 * and starts the image download. OverlayImageCallback then builds the HTML, shows the popup and
 * sends click tracking. The close button dismisses the popup and clears the WebView so the next ad
 * starts blank.
 */
package com.mobvista.sdk.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.mobvista.sdk.imagecache.BitmapLoader;
import com.mobvista.sdk.model.AdItem;
import com.mobvista.sdk.util.ResourceUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class OverlayAdPopup implements View.OnClickListener {
	RichMediaWebView webView;
	AdItem currentAd;
	PopupWindow popupWindow;
	/**
	 * Shared with OverlayActionListener and OverlayImageCallback for their tracking requests.
	 */
	ScheduledExecutorService scheduler= Executors.newScheduledThreadPool(2);
	
	Context context ;
	/**
	 * htmlContent and maxImageHeight are filled in by OverlayImageCallback when the image arrives.
	 */
	String htmlContent;
	int maxImageHeight;
	
	private Button closeButton;
	private View popupView;
	private BitmapLoader imageLoader;
	
	public OverlayAdPopup(Context context) {
		super();
		this.context = context;
		imageLoader = new BitmapLoader(context);

		popupView = LayoutInflater.from(this.context).inflate(ResourceUtils.getLayoutId(this.context, "mobvista_addialog"),
				null);

		popupWindow = new PopupWindow(popupView);
		// WRAP_CONTENT sizes the popup to its content, with no fixed screen fraction.
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true); 
		popupWindow.setOutsideTouchable(true);

		closeButton = popupView.findViewById(ResourceUtils.getViewId(this.context, "mobvista_btn"));
		closeButton.setOnClickListener(this);
		webView = popupView.findViewById(ResourceUtils.getViewId(this.context, "mobvista_webview"));
		// Ad actions in the WebView trigger the impression request through OverlayActionListener.
		webView.setAdOnClickListener(new OverlayActionListener(this));
	}

	public final void loadContent() {
			// Precondition: setCurrentAd must be called first, or currentAd is null here and the
			// call throws.
			webView.setAppName(currentAd.getAppName());
			imageLoader.loadBitmap(currentAd.getImageUrl(), new OverlayImageCallback(this));
	}

	public final void setCurrentAd(AdItem currentAd) {
		this.currentAd = currentAd;
	}

	@Override
	public final void onClick(View v) {
		if (ResourceUtils.getViewId(context, "mobvista_btn") == v.getId()) {
			popupWindow.dismiss();

			// Clearing the view, cache and history keeps a later ad from showing or navigating
			// back to this one.
			webView.clearView();
			webView.clearCache(true);
			webView.clearHistory();
		}
	}
}
