/*
 * Handles a user-info reply for GoodsEditAdress. It parses the JSON into a UserInfoBean and, when
 * statusCode is "1", sets login type 1. It then persists the bean and an isLogin flag to shared
 * preferences and replaces AppState.currentUser before sending message 4 to the activity's
 * handler. No progress dialog is involved; errors show the throwable's message.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.xutils.common.Callback;

/**
 * Saves the logged-in user only when the parsed statusCode is "1", then posts 4 to save the
 * address. Any failure, including a null statusCode, is swallowed.
 */
class LoginInfoCallback implements Callback.ProgressCallback<String> {
    final GoodsEditAdress activity;

    LoginInfoCallback(GoodsEditAdress activity) {
        this.activity = activity;
    }

    public void handleResponse(String resultString) {
        try {
            // If parsing throws or yields null, the catch absorbs it and message 4 is not sent.
            UserInfoBean info = GsonTools.changeGsonToBean(resultString, UserInfoBean.class);
            if (info.statusCode.equals("1")) {
                // The login type is set before saving, so both the stored copy and
                // AppState.currentUser carry it.
                info.setLoginType(1);
                SharePrefUtil.saveObjToShare(this.activity.getApplicationContext(), "userInfoBean", info);
                AppState.currentUser = info;
                SharePrefUtil.saveBoolean(this.activity.getApplicationContext(), "isLogin", true);
                // Sent last, after preferences and AppState are updated, so whatever the handler
                // triggers sees the new user.
                this.activity.handler.sendEmptyMessage(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCancelled(Callback.CancelledException arg0) {
    }

    /**
     * Toast duration 1 is LENGTH_LONG.
     */
    public void onError(Throwable arg0, boolean arg1) {
        Toast.makeText(this.activity, arg0.getMessage(), 1).show();
    }

    public void onFinished() {
    }

    public void onLoading(long total, long current, boolean isDownloading) {
    }

    public void onStarted() {
    }

    public void onSuccess(String result) {
        handleResponse(result);
    }

    public void onWaiting() {
    }
}
