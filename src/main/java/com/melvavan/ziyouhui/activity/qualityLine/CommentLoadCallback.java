/*
 * Handles one xUtils HTTP request for comments on behalf of CommentListActivity. onStarted shows a
 * progress dialog the user cannot cancel and sets the activity's isLoading flag. onSuccess passes
 * the body to handleResult. Both handleResult and onFinished dismiss the dialog, clear the flag
 * and schedule the pull-list completion.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.json.JSONObject;
import org.xutils.common.Callback;

class CommentLoadCallback implements Callback.ProgressCallback<String> {
	private android.app.ProgressDialog progressDialog;
	final CommentListActivity activity;

	CommentLoadCallback(final CommentListActivity activity) {
		this.activity = activity;
	}

	public void handleResult(final String result) {
		try {
			JSONObject jo = new JSONObject(result);
			// A statusCode of "1" increments the activity's page counter before the body is
			// parsed. Any other status sends the server's "msg" to the handler as code 2, which
			// shows it as a toast.
			if (jo.getString("statusCode").equals("1")) {
				this.activity.page++;
				this.activity.parseComments(result);
			}
			else {
				this.activity.handler.sendMessage(this.activity.handler.obtainMessage(2, jo.getString("msg")));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
		this.activity.isLoading = false;
		this.activity.finishRefreshDelayed();
	}

	public void onCancelled(Callback.CancelledException arg0) {
	}

	public void onError(Throwable arg0, boolean arg1) {
		// Shows only the short http_fail toast; the dialog and the flag are reset in onFinished.
		android.widget.Toast.makeText(this.activity, this.activity.getString(R.string.http_fail), 0).show();
	}

	public void onFinished() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
		this.activity.isLoading = false;
		this.activity.finishRefreshDelayed();
	}

	public void onLoading(long arg0, long arg1, boolean arg2) {
	}

	public void onStarted() {
		this.progressDialog = new android.app.ProgressDialog(this.activity);
		this.progressDialog.setMessage("正在加载...");
		this.progressDialog.setCancelable(false);
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.progressDialog.show();
		this.activity.isLoading = true;
	}

	public void onSuccess(String result) {
		this.handleResult(result);
	}

	public void onWaiting() {}
}
