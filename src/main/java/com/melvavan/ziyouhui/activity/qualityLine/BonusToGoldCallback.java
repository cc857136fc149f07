/*
 * Handles the HTTP response for transferring one selected item's coins. A progress dialog shows
 * from onStarted until the response arrives or onFinished runs. On success the selected entry in
 * the activity's itemList is marked as no longer transferable, its coinNum is added to coinTotal,
 * and what 4 is posted to the activity's messageHandler. On failure what 3 is posted carrying the
 * server msg. The activity's selectedPosition must still point at the row that was sent when the
 * response arrives.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.BigDecimalUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Callback handler for transmitting coins
 */
class BonusToGoldCallback implements Callback.ProgressCallback<String> {
	/**
	 * Created in onStarted, so it stays null until a request starts; each dismiss checks for that.
	 */
	private ProgressDialog progressDialog;
	private final BonusToGoldActivity activity;

	BonusToGoldCallback(BonusToGoldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStarted() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在加载...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.show();
	}

	@Override
	public void onWaiting() {
	}

	@Override
	public void onSuccess(String result) {
		handleResponse(result);
	}

	public void handleResponse(String result) {
		// Dismiss progress dialog
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.getString("statusCode");
			// Only a statusCode of "1" counts as success. A missing statusCode throws
			// JSONException, which is printed and leaves the activity unchanged.
			if ("1".equals(code)) {
				// Update coin status
				activity.itemList.get(activity.selectedPosition).put("isCanTransmit", "0");
				
				// Calculate new total coins
				activity.coinTotal = BigDecimalUtil.NumberAdd(
						activity.coinTotal, activity.itemList.get(activity.selectedPosition).get("coinNum"));
				activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(4));
			} else {
				// Pass the server's error message on to the activity's handler
				String msg = jsonObject.getString("msg");
				activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(3, msg));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onFinished() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
	}
}
