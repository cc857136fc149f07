/*
 * Handles the server reply to a collect or uncollect request from PreSaleActivity, mirroring the
 * change in AppState and notifying listeners.
 */
package com.melvavan.ziyouhui.activity.presale;

import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;

import org.json.JSONObject;
import org.xutils.common.Callback;

import de.greenrobot.event.EventBus;

/**
 * Collect toggle reply of the presale page: flips collectState and refreshes the icon.
 */
class CollectCallback implements Callback.CommonCallback<String> {
	final PreSaleActivity activity;

	CollectCallback(PreSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject j = new JSONObject(result);
			// A missing statusCode makes getString throw; the catch below prints it and no toast
			// is shown.
			if ("1".equals(j.getString("statusCode"))) {
				// Only the exact text "true" counts as collected. Any other value, null included,
				// is treated as not collected and flips to "true".
				if ("true".equals(activity.collectState)) {
					activity.collectState = "false";
					AppState.cancelCollect(activity, activity.routeCode, true);
					Toast.makeText(activity, "您已取消收藏该路线", Toast.LENGTH_SHORT).show();
				} else {
					activity.collectState = "true";
					AppState.addCollect(activity, activity.routeCode, true);
					Toast.makeText(activity, "您已收藏路线", Toast.LENGTH_SHORT).show();
				}
				// The "UpdateCollect" event lets subscribers on the default EventBus refresh.
				// Message 4 then redraws this page's icon through updateCollectIcon.
				EventBus.getDefault().post("UpdateCollect");
				activity.handler.sendEmptyMessage(4);
			} else {
				Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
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
	}
}
