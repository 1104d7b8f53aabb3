/*
 * Hosts the full-screen cover flow of ads and holds state its helper classes read and write
 * directly. AdLoadTask fills adList and response. AdItemClickListener and AdItemSelectedListener
 * index adList and send tracking through scheduler. AdPreparedListener closes loadingDialog.
 * onCreate wires the views and listeners, shows the loading dialog, then starts AdLoadTask, and
 * the Back key is swallowed so it does not close the activity.
 */
package com.mobvista.sdk.ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Toast;

import com.mobvista.sdk.AdTracker;
import com.mobvista.sdk.HttpResponse;
import com.mobvista.sdk.util.AdFactory;
import com.mobvista.sdk.util.ResourceUtils;
import com.mobvista.sdk.widget.CoverFlow;
import com.mobvista.sdk.widget.CoverFlowAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class FullScreenAdActivity extends Activity {
	CoverFlow coverFlow;
	CoverFlowAdapter adapter;
	ProgressDialog loadingDialog;
	private Button closeButton;
	/**
	 * Raw list of AdItem shared with the CoverFlowAdapter built in AdLoadTask; its indexes equal
	 * cover-flow positions.
	 */
	List adList;
	//use for click using
	String clickedAppName;
	ScheduledExecutorService scheduler;
	Handler resultHandler;
	Handler errorHandler;
	
	//use for load data using
	String deviceId;
	AdFactory adFactory;
	AdTracker adRequester;
	/**
	 * Null until a request returns; AdLoadTask.onPostExecute treats null as no server response.
	 */
	HttpResponse response;
	
	/**
	 * The system constructs activities on the main thread, so both handlers created here deliver
	 * on the UI thread.
	 */
	public FullScreenAdActivity() {
		super();
		scheduler = Executors.newScheduledThreadPool(2);
		resultHandler =  new ResultHandler(this);
		errorHandler = new FullScreenHandler(this);
	}
	
	final void showLoading() {
		// The dialog is created once and reused; hideLoading only dismisses it, so later calls
		// show the same dialog again.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("loading...");
		}
		
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}
	
	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	static void showError(FullScreenAdActivity activity, String text) {
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(ResourceUtils.getLayoutId(this, "mobvista_fullscreen"));
		
		closeButton = findViewById(ResourceUtils.getViewId(this, "mobvista_btn"));
		closeButton.setOnClickListener(new CloseClickListener(this));

		coverFlow = findViewById(ResourceUtils.getViewId(this, "gallery_flow"));
		coverFlow.setOnItemClickListener(new AdItemClickListener(this));
		coverFlow.setOnItemSelectedListener(new AdItemSelectedListener(this));
		showLoading();

		adFactory = new AdFactory(this);
		deviceId = adFactory.getDeviceId(); 
		adRequester = new AdTracker();
		// A capacity of 4 is only a starting size; the list grows as AdLoadTask adds items.
		adList = new ArrayList(4);
		// Must come after adFactory, deviceId, adRequester and adList are set, because the task
		// reads all of them on a background thread.
		new AdLoadTask(this).execute();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽后退按键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning before super runs keeps the default Back handling, which would finish the
			// activity, from starting.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
