/*
 * Handles the user-info reply for BindPhoneForMemberActivity. It first checks statusCode with
 * org.json, then parses the same body into a UserInfoBean. The bean is saved to shared preferences
 * and AppState.currentUser, and message 4 goes to the activity's handler. It implements only
 * CommonCallback and shows no progress dialog.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class UserInfoCallback
        implements Callback.CommonCallback<String> {
    final BindPhoneForMemberActivity activity;

    UserInfoCallback(BindPhoneForMemberActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String resultString) {
        try {
            JSONObject jsonObj = new JSONObject(resultString);
            // getString throws JSONException when statusCode is absent, so such a reply is printed
            // and nothing is sent.
            String statusCode = jsonObj.getString("statusCode");
            if ("1".equals(statusCode)) {
                UserInfoBean info = GsonTools.changeGsonToBean(resultString, UserInfoBean.class);
                // A second check on the parsed bean; the user is stored only when it also reads
                // "1".
                if (info.statusCode.equals("1")) {
                    info.setLoginType(1);
                    SharePrefUtil.saveObjToShare(this.activity.getApplicationContext(), "userInfoBean", info);
                    AppState.currentUser = info;
                }
                // Sent whenever the JSON statusCode is "1", even if the bean check above did not
                // store the user.
                this.activity.handler.sendEmptyMessage(4);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onCancelled(Callback.CancelledException arg0) {
    }

    /**
     * Shows the throwable's own message as a LENGTH_LONG toast.
     */
    public void onError(Throwable arg0, boolean arg1) {
        Toast.makeText(this.activity, arg0.getMessage(), 1).show();
    }

    public void onFinished() {
    }

    public void onSuccess(String arg0) {
        handleResponse(arg0);
    }
}
