/*
 * Runs each step of the WeChat login chain from the activity's message queue. Each network
 * callback sends a message code instead of starting the next request itself. Codes run in the
 * order 3, 2, 1: exchange the code, fetch the profile, then log in to the server. Code 4 shows the
 * coupon dialog.
 */
package com.melvavan.ziyouhui.wxapi;

import android.os.Handler;
import android.os.Message;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import java.util.HashMap;

class LoginHandler extends Handler {
    final WXEntryActivity activity;

    LoginHandler(WXEntryActivity _activity) {
        activity = _activity;
    }
 
    /**
     * Posts the WeChat identity gathered by the earlier steps to the app's login URL. The tick
     * value is the current time in milliseconds, and UserInfoCallback handles the reply.
     */
    private void submitLogin() {
        String url = AppState.weixinAppLoginUrl;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("openid", activity.openId);
        map.put("unionid", activity.unionId);
        map.put("name", activity.nickname);
        map.put("tick", "" + System.currentTimeMillis());

        HttpUtilsBase.httpPost(url, map, new UserInfoCallback(this));
    }
 
    @Override
    public void handleMessage(Message msg) {
        // Any exception is printed and swallowed so the handler keeps running, for example a null
        // msg.obj for code 3.
        try {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    submitLogin();
                    break;
                case 2:
                    activity.requestUserInfo(activity.openId, activity.accessToken);
                    break;
                case 3:
                    activity.requestAccessToken(msg.obj.toString());
                    break;
                case 4:
                    activity.showCouponDialog();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
};
