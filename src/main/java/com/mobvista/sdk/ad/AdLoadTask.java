/*
 * Loads the full-screen ad list off the UI thread, then builds the cover flow. doInBackground
 * requests full_screen ads with the device id, stores the HttpResponse on the activity and appends
 * one AdItem per JSON object in the data array to the shared adList. Failures go to errorHandler
 * as message 1 for a timeout, or 2 carrying the exception's message. onPostExecute then reads the
 * stored response on the UI thread and chooses what to show from its code.
 */
package com.mobvista.sdk.ad;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mobvista.sdk.AdType;
import com.mobvista.sdk.BaseAdRequest;
import com.mobvista.sdk.model.AdItem;
import com.mobvista.sdk.widget.CoverFlowAdapter;

import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class AdLoadTask extends AsyncTask {
	final FullScreenAdActivity activity;
	AdLoadTask(FullScreenAdActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Always returns null: results travel through the activity's adList and response fields, not
	 * through the task's result.
	 */
	private List loadAds() {
		try {
			BaseAdRequest request = activity.adFactory.createRequest(AdType.full_screen);
			request.setDeviceId(activity.deviceId);

			activity.response = activity.adRequester.request(request);
			Object object = activity.response.getData();
			// Data that is not a JSONArray adds nothing, leaving adList empty.
			if (object instanceof JSONArray) {
				JSONArray jsArray = (JSONArray) object;
				int len = jsArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject jo = jsArray.getJSONObject(i);
					activity.adList.add(AdItem.fromJson(jo));
				}
			}
		} catch (SocketTimeoutException e) {
			// If the request call itself throws, response is never assigned, so on a first load
			// onPostExecute finds it null and also shows "server no response".
			Message message = new Message();
			message.what = 1;
			activity.errorHandler.sendMessage(message);
		} catch (Exception e) {
			Message message = new Message();
			message.what = 2;
			message.obj = e.getLocalizedMessage();
			activity.errorHandler.sendMessage(message);
		}

		return null;
	}

	@Override
	protected final Object doInBackground(Object... objects) {
		return loadAds();
	}

	@Override
	protected final void onPostExecute(Object object) {
		// Codes other than 200, 300 and 500 match no branch, so the loading dialog stays up and
		// nothing is shown.
		if (activity.response == null) {
			activity.hideLoading();
			Toast.makeText(activity, "server no response", Toast.LENGTH_LONG).show();
		} else if (activity.response.getCode() == 200) {
			// The dialog is not hidden on 200; AdPreparedListener dismisses it once the adapter
			// reports an ad ready.
			activity.adapter = new CoverFlowAdapter(activity, activity.adList);
			activity.adapter.setPreparedListener(new AdPreparedListener(activity));
			activity.coverFlow.setAdapter(activity.adapter);
		} else if (activity.response.getCode() == 300) {
			activity.hideLoading();
			Toast.makeText(activity, "no ads", Toast.LENGTH_LONG).show();
		} else if (activity.response.getCode() == 500) {
			activity.hideLoading();
			Toast.makeText(activity, TextUtils.isEmpty(activity.response.getMessage()) ? "unkown error" : activity.response.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

}
