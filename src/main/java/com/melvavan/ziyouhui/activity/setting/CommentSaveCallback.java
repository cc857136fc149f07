/*
 * Handles the HTTP callbacks for posting a comment from CommentActivity. A tip dialog stays up
 * while the request runs. The raw reply is cached in shared preferences per travel route. On
 * statusCode "1" the list position and new commentId are returned to the caller as RESULT_OK. The
 * activity then finishes.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.CommentInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class CommentSaveCallback implements ProgressCallback<String> {

	final CommentActivity activity;

	private ProgressDialog progressDialog;

	CommentSaveCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled(CancelledException arg0) {
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		Toast.makeText(activity, activity.getString(R.string.http_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinished() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onLoading(long arg0, long arg1, boolean arg2) {
	}

	@Override
	public void onStarted() {
		// ProgressDialog.show both builds and displays the dialog. This one sets no cancel
		// options, unlike the plain loading dialogs.
		progressDialog = ProgressDialog.show(activity,
				activity.getString(R.string.app_tip), "正在发表评论，请等待");
	}

	@Override
	public void onSuccess(String result) {
		handleResponse(result);
	}

	public void handleResponse(String result) {
		if (progressDialog != null)
			progressDialog.dismiss();
		try {
			// The reply is cached before it is parsed, under commentInfoKey plus travelRouteCode,
			// so even a failure reply overwrites the cached entry for that route.
			SharePrefUtil.saveString(activity,
					AppState.commentInfoKey + activity.travelRouteCode, result);

			CommentInfoBean bean = GsonTools.changeGsonToBean(
					result, CommentInfoBean.class);
			if (bean.statusCode.equals("1")) {
				// The extras are written onto the activity's own launching intent, which is then
				// handed back as the result.
				Intent intent = activity.getIntent();
				intent.putExtra("position", activity.position);
				// The reply is parsed a second time as a plain JSONObject; optString yields an
				// empty string when commentId is absent.
				intent.putExtra("commentId", new org.json.JSONObject(result).optString("commentId"));
				activity.setResult(Activity.RESULT_OK, intent);
			}
			// finish runs for any status. If parsing throws, it is skipped and the screen stays
			// open.
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWaiting() {
	}
}
