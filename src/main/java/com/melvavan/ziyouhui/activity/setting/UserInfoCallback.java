/*
 * Handles the reply to a user-info request made while binding in InformationNotifyActivity. It
 * runs with no progress dialog. On statusCode "1" the parsed user is stored in shared preferences
 * and in AppState.currentUser, then message 6 closes the bind dialog and opens the coupons. Other
 * statuses send the server's msg as message 3 for a toast.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class UserInfoCallback implements CommonCallback<String> {
	final InformationNotifyActivity activity;

	UserInfoCallback(InformationNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled(CancelledException arg0) {

	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		// Shows the raw exception message, not the shared http_fail text used by the other
		// callbacks.
		Toast.makeText(activity, arg0.getMessage(), Toast.LENGTH_LONG)
				.show();

	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onSuccess(String result) {
		handleResponse(result);

	}

	public void handleResponse(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			// The status is read from the raw JSON first. A missing key throws JSONException, and
			// nothing is sent to the handler.
			String statusCode = jsonObj.getString("statusCode");
			if ("1".equals(statusCode)) {
				UserInfoBean userInfoBean = GsonTools.changeGsonToBean(result,
						UserInfoBean.class);
				// The status is checked again on the Gson bean. Message 6 below is sent whenever
				// the raw status is "1", even if this inner check skips saving.
				if (userInfoBean.statusCode.equals("1")) {
					// Login type 1 is set before saving, so the stored object and
					// AppState.currentUser both carry it.
					userInfoBean.setLoginType(1);
					SharePrefUtil.saveObjToShare(
							activity.getApplicationContext(), "userInfoBean",
							userInfoBean);
					AppState.currentUser = userInfoBean;
				}
				activity.handler.sendEmptyMessage(6);
			} else {
				// getString throws when msg is absent, so a failure reply without msg posts no
				// toast.
				String msg = jsonObj.getString("msg");
				activity.handler.sendMessage(activity.handler.obtainMessage(
						3, msg));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
