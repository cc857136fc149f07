/*
 * Processes the server response to an order payment request made by OrderDetailActivity. On
 * statusCode "1" it stores out_trade_no on the activity. A total of zero or less then goes
 * straight to the order list; any other total posts what 2 to the activity's handler, which opens
 * WeChat payment. Any other status shows an alert with the server msg. A progress dialog covers
 * the request from onStarted to onFinished.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.setting.MyOrderFragmentActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Callback for the order payment request
 */
class OrderDetailPayCallback implements Callback.ProgressCallback<String> {
	private ProgressDialog progressDialog;
	private final OrderDetailActivity activity;

	OrderDetailPayCallback(OrderDetailActivity activity) {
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
		handlePayResponse(result);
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

	public void handlePayResponse(String result) {
		// Dismiss progress dialog
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.getString("statusCode");
			if (code.equals("1")) {
				// optString gives an empty string when out_trade_no is absent instead of throwing.
				activity.outTradeNo = jsonObject.optString("out_trade_no");
				// The total is parsed from a string, so "0.00" takes the free-order path. An
				// unparseable value throws and is caught below with nothing shown to the user.
				if (Double.valueOf(activity.orderInfo.getTravelOrderTotalPrice()) <= 0) {
					Intent intent = new Intent(activity, MyOrderFragmentActivity.class);
					intent.putExtra("status", "");
					intent.putExtra("idx", 0);
					activity.startActivity(intent);
					EventBus.getDefault().post("WX_PAY");
					EventBus.getDefault().post("settingRefresh");
					activity.finish();
				} else {
					activity.handler.sendEmptyMessage(2);
				}
			} else {
				// The alert has only a cancel button that dismisses it; the activity stays open.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("提示");
				builder.setMessage(jsonObject.getString("msg"));
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
