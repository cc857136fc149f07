/*
 * Handles the password-reset request of FindPwdByPhoneActivity. onStarted shows a cancelable
 * progress dialog owned by this callback, and both handleResponse and onFinished dismiss it. A
 * reply with statusCode "1" is treated as a login: the user is stored in shared preferences and
 * AppState, isLogin is set, the user is registered to the server and the activity finishes. Any
 * other status toasts the server's msg.
 */
package com.melvavan.ziyouhui.activity.login;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.xutils.common.Callback;
import org.xutils.common.Callback.ProgressCallback;

class FindPwdByPhoneResetCallback implements ProgressCallback<String> {
	final FindPwdByPhoneActivity activity;
	
	FindPwdByPhoneResetCallback(FindPwdByPhoneActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Belongs to this callback, not the activity; it is null until onStarted runs.
	 */
	private ProgressDialog progressDialog;

	@Override
	public void onSuccess(String s) {
		this.handleResponse(s);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		Toast.makeText(this.activity, this.activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
		
	}

	@Override
	public void onFinished() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onWaiting() {
		
	}

	@Override
	public void onStarted() {
		// A new dialog is built on each start; no cancel listener is set, so closing it with back
		// or an outside touch does not stop the request.
		progressDialog = new ProgressDialog(this.activity);  
        progressDialog.setMessage("正在修改...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);  
        progressDialog.show();  
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
		
	}
	
	public void handleResponse(String response) {
		// Dismissed here as well as in onFinished, so the dialog is already gone when the success
		// toast appears and the activity finishes.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		try {
			UserInfoBean bean = GsonTools.changeGsonToBean(response, UserInfoBean.class);
			
            if(bean.statusCode.equals("1")) {
        		Toast.makeText(activity, "密码修改成功", Toast.LENGTH_SHORT).show();
        		// Login type 0 is set before saving, so both the stored copy and
        		// AppState.currentUser carry it.
        		bean.setLoginType(0);
        		SharePrefUtil.saveObjToShare(activity.getApplicationContext(), "userInfoBean",  bean);
        		AppState.currentUser = bean;
        		SharePrefUtil.saveBoolean(activity.getApplicationContext(), "isLogin", true);
        		UserInfoBean.RegisterUerToServer(activity);
        		activity.finish();
            } else {
            	Toast.makeText(activity, bean.msg, Toast.LENGTH_SHORT).show();
            }
		} catch (Exception ex) {
       	 	Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
