/*
 * Handles the reply to the verification-code check for ReserveAllActivity. handleResponse reads
 * statusCode from the JSON. On "1" it parses the body into UserInfoBean, sets its login type to 1,
 * saves it to shared preferences under "userInfoBean", sets AppState.currentUser and posts message
 * 8. Otherwise it posts message 9 with the server's msg text. onStarted shows a cancelable
 * progress dialog, which handleResponse and onFinished dismiss, and onError toasts the throwable's
 * message.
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
import org.xutils.common.Callback.CancelledException;

/**
 * 验证验证码的结果进行解析
 */
class LoginCallback2 implements Callback.ProgressCallback<String> {

    final ReserveAllActivity activity;
    private ProgressDialog dialog;

    LoginCallback2(final ReserveAllActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        try {
            JSONObject resultObject = new JSONObject(result);
            // statusCode is read and compared as a string. A missing statusCode key throws
            // JSONException, which is caught below, so neither message 8 nor 9 is sent.
            if ("1".equals(resultObject
                    .getString("statusCode"))) {
                // 登录成功
                UserInfoBean userInfo = GsonTools.changeGsonToBean(result,
                        UserInfoBean.class);
                // The parsed bean's statusCode is checked a second time. Message 8 is sent after
                // this block whether or not the bean was saved.
                if (userInfo.statusCode.equals("1")) {
                    userInfo.setLoginType(1);
                    // 保存用户信息
                    SharePrefUtil.saveObjToShare(
                            activity.getApplicationContext(), "userInfoBean", userInfo);
                    AppState.currentUser = userInfo;
                }
                activity.handler
                        .sendEmptyMessage(8);
            } else {// 登录失败
                // Message 9 carries msg as its obj. If msg is missing, getString throws and the
                // catch below takes over.
                activity.handler.sendMessage(activity.handler
                        .obtainMessage(9, resultObject.getString("msg")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is dismissed after parsing, and also when parsing failed, because the catch
        // does not return.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCancelled(CancelledException arg0) {

    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        // The toast text comes from the throwable itself, not from the http_fail resource that the
        // other callbacks use.
        Toast.makeText(activity, arg0.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFinished() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onLoading(long arg0, long arg1, boolean arg2) {

    }

    @Override
    public void onStarted() {
        dialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip),
                "亲! 正在验证验证码...");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    @Override
    public void onSuccess(String arg0) {
        handleResponse(arg0);
    }

    @Override
    public void onWaiting() {

    }

}
