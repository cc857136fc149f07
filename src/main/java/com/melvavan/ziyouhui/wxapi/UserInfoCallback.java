/*
 * Completes the login from the app server's reply. On status "1" it marks the user as a WeChat
 * login, saves the user to preferences, makes it the current user and posts "updateHome" to
 * listeners. It then either asks the activity to show the coupon dialog or finishes the activity,
 * depending on the coupon amount.
 */
package com.melvavan.ziyouhui.wxapi;

import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import de.greenrobot.event.EventBus;

import org.xutils.common.Callback;

class UserInfoCallback implements Callback.CommonCallback<String> {
    final LoginHandler handler;
    UserInfoCallback(LoginHandler _handler) {
        handler = _handler;
    }

    public void handleUserInfo(String content) {
        try {
            UserInfoBean userInfoBean = GsonTools.changeGsonToBean(content,
                    UserInfoBean.class);
            String statusCode = userInfoBean.statusCode;
            // A null statusCode throws into the catch below, which finishes the activity. Any
            // status other than "1" leaves the activity open.
            if (statusCode.equals("1")) {
                userInfoBean.setLoginType(1);
                SharePrefUtil.saveObjToShare(handler.activity.getApplicationContext(), "userInfoBean", userInfoBean);
                
                if(userInfoBean != null){
                    userInfoBean.setAliasAndTags(handler.activity.getApplicationContext());
                }
                AppState.currentUser = userInfoBean;
                
                SharePrefUtil.saveBoolean(handler.activity, "isLogin", true);
                EventBus.getDefault().post("updateHome");

                double couponAmt = Double.parseDouble(AppState
                        .getCouponAmt());
                final double minAmt = 0.0;
                
                // Example: a coupon amount of "5" parses to 5.0, which is above 0.0, so message 4
                // shows the dialog. "0" finishes the activity at once, and an amount that cannot
                // be parsed throws and finishes it.
                if (minAmt < couponAmt) {
                    handler.activity.handler.sendEmptyMessage(4);
                } else {
                    handler.activity.finish();
                }
            }
        } catch (Exception ex) {
            handler.activity.finish();
        }
    }

    @Override public void onSuccess(String r) {
        handleUserInfo(r);
    }
    /**
     * Shows a failure toast but does not finish the activity.
     */
    @Override public void onError(Throwable throwable, boolean b) {
    	Toast.makeText(handler.activity, handler.activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
    }
    @Override public void onCancelled(Callback.CancelledException cancelledException) {}
    @Override public void onFinished() {}
}
