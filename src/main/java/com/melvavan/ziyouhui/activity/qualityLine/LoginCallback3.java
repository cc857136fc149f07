/*
 * Handles the check-code verification response. On statusCode "1" it parses the body into a
 * UserInfoBean and marks login type 1. It saves the bean in shared preferences under
 * "userInfoBean", sets AppState.currentUser, and posts message 8 to priceHandler. Any other status
 * posts message 9 carrying the server's "msg" text. Network errors toast the exception message.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class LoginCallback3 implements Callback.ProgressCallback<String> {
    final ReserveAllForPackageActivity activity;
    private ProgressDialog dialog;

    LoginCallback3(ReserveAllForPackageActivity reserveAllForPackageActivity) {
        activity = reserveAllForPackageActivity;
    }

    @Override
    public void onStarted() {
        this.dialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip), "亲! 正在验证验证码...");
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setCancelable(true);
        this.dialog.show();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onSuccess(String result) {
        handleResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A duration of 1 is the value of Toast.LENGTH_LONG.
        Toast.makeText(activity, ex.getMessage(), 1).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onWaiting() {
    }

    public void handleResponse(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            // getString throws JSONException when statusCode is missing or the body is not JSON.
            // Then neither message 8 nor message 9 is posted, and only the dialog is dismissed.
            if ("1".equals(jsonObject.getString("statusCode"))) {
                UserInfoBean userInfoBean = GsonTools.changeGsonToBean(str, UserInfoBean.class);
                // The Gson bean is checked again. If this inner check fails, the user is not
                // saved, but message 8 is still posted below.
                if (userInfoBean.statusCode.equals("1")) {
                    // The login type is set before saving so the stored copy and
                    // AppState.currentUser both carry it.
                    userInfoBean.setLoginType(1);
                    SharePrefUtil.saveObjToShare(activity.getApplicationContext(), "userInfoBean", userInfoBean);
                    AppState.currentUser = userInfoBean;
                }
                activity.priceHandler.sendEmptyMessage(8);
            } else {
                // The server's msg string travels as the message object. A missing msg key throws
                // and is caught below, so message 9 is not sent.
                activity.priceHandler.sendMessage(activity.priceHandler.obtainMessage(9, jsonObject.getString("msg")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dismissal runs after the try whether or not parsing succeeded; onFinished dismisses
        // again as a fallback.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
