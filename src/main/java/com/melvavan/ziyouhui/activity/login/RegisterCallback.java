/*
 * Handles the registration request of RegisterActivity. The reply is parsed into
 * activity.userInfo. On statusCode "1" the user is stored in shared preferences and AppState,
 * isLogin is set, and handler messages finish the flow; any other status toasts the server's msg.
 * Progress is shown in onStarted and hidden in onFinished, and the requesting flag is cleared both
 * there and at the end of handleResponse.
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

class RegisterCallback implements ProgressCallback<String> {
	final RegisterActivity activity;
	
	RegisterCallback(RegisterActivity activity) {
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
		this.activity.requesting = false;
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
		try {
			this.activity.userInfo = GsonTools.changeGsonToBean(response, UserInfoBean.class);
			
            if(this.activity.userInfo.statusCode.equals("1")) {
        		this.activity.userInfo.setLoginType(0);
        		SharePrefUtil.saveObjToShare(this.activity.getApplicationContext(), "userInfoBean",  this.activity.userInfo);
        		AppState.currentUser = this.activity.userInfo;
        		SharePrefUtil.saveBoolean(this.activity.getApplicationContext(), "isLogin", true);
        		
                // Message 5 is queued first, so the post-registration steps run on the same
                // handler before either the coupon dialog (4) or the finish (6).
                this.activity.handler.sendEmptyMessage(5);
                // A positive coupon amount such as 5.0 sends 4 to show the coupon dialog; an
                // amount of 0 or less sends 6 after 100 ms to finish the activity.
                if (0.00f < this.activity.getCouponAmount()) {
                	this.activity.handler.sendEmptyMessage(4);
                } else {
                	this.activity.handler.sendEmptyMessageDelayed(6, 100);
                }
            } else {
            	Toast.makeText(this.activity.getApplicationContext(), this.activity.userInfo.msg, Toast.LENGTH_SHORT).show();
            }
		} catch (Exception ex) {
       	 	Toast.makeText(this.activity.getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		// Cleared as soon as the reply is handled, before xUtils calls onFinished, which clears it
		// again.
		this.activity.requesting = false;
	}
}
