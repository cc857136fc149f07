/*
 * Drives the login request of LoginActivityNew. onStarted and onFinished show and hide the
 * activity's progress. A successful body is parsed into a UserInfoBean kept in activity.userInfo.
 * On statusCode "1" the user is saved to shared preferences and AppState, setAliasAndTags is
 * called and handleLoginResult takes over; any other status toasts the server's msg.
 */
package com.melvavan.ziyouhui.activity.login;

import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.xutils.common.Callback;
import org.xutils.common.Callback.ProgressCallback;

class LoginActivityNewCallback implements ProgressCallback<String> {
	final LoginActivityNew activity;
	
	LoginActivityNewCallback(LoginActivityNew activity) {
		this.activity = activity;
	}
	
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
		this.activity.dismissProgress();
	}

	@Override
	public void onWaiting() {
		
	}

	@Override
	public void onStarted() {
		this.activity.showProgress();
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
		
	}
	
	public void handleResponse(String response) {
		// Progress is hidden before parsing, so it is already gone when toasts or
		// handleLoginResult run; onFinished hides it again.
		this.activity.dismissProgress();
		try {
			// The bean is stored on the activity even when the status is not "1", so
			// activity.userInfo also holds a failed reply.
			this.activity.userInfo = GsonTools.changeGsonToBean(response, UserInfoBean.class);
			
            if(this.activity.userInfo.statusCode.equals("1")) {
        		// Login type 0 is set before saving, so both the stored copy and
        		// AppState.currentUser carry it.
        		this.activity.userInfo.setLoginType(0);
        		SharePrefUtil.saveObjToShare(this.activity.getApplicationContext(), "userInfoBean",  this.activity.userInfo);
        		AppState.currentUser = this.activity.userInfo;
        		
        		if (this.activity.userInfo != null) {
        			this.activity.userInfo.setAliasAndTags(this.activity.getApplicationContext());
        		}
                this.activity.handleLoginResult(this.activity.userInfo);
            } else {
            	Toast.makeText(this.activity.getApplicationContext(), this.activity.userInfo.msg, Toast.LENGTH_SHORT).show();
            }
		} catch (Exception ex) {
       	 	Toast.makeText(this.activity.getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
