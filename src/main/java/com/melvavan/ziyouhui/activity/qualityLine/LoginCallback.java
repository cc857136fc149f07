/*
 * Handles the reply to a login request made from LotteryActivity. When the reply's statusCode is
 * "1", it is mapped to a UserInfoBean marked with login type 1. That bean is saved in shared
 * preferences under "userInfoBean" and in AppState.currentUser, and message 6 is then posted to
 * the activity's handler. Any other status posts message 2 carrying the server's msg text.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class LoginCallback implements Callback.CommonCallback<String> {

    final LotteryActivity activity;

    LoginCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    public void handleLogin(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws JSONException when statusCode or msg is absent; that case is only
            // printed, and no message reaches the handler.
            if ("1".equals(jsonObject.getString("statusCode"))) {

                UserInfoBean user = GsonTools.changeGsonToBean(result, UserInfoBean.class);

                if (user.statusCode.equals("1")) {
                    user.setLoginType(1);
                    SharePrefUtil.saveObjToShare(activity.getApplicationContext(),
                            "userInfoBean", user);
                    AppState.currentUser = user;
                }
                activity.handler.sendEmptyMessage(6);

            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(2,
                        jsonObject.getString("msg")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result) {
        handleLogin(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Shows the exception's own message as a long toast instead of a fixed text.
        Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
