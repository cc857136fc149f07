/*
 * Handles the reply to the code-for-token exchange. It stores the openid and access token on the
 * activity, then sends message 2 so LoginHandler fetches the profile with them.
 */
package com.melvavan.ziyouhui.wxapi;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class TokenCallback implements Callback.CommonCallback<String>{
    final WXEntryActivity activity;

    TokenCallback(WXEntryActivity _activity) {activity=_activity;}

    public void handleToken(String content){
        try {
            JSONObject json = new JSONObject(content);
            // A reply without an openid is ignored. If access_token is missing, the JSONException
            // is printed and message 2 is never sent.
            if(json.has("openid")){
                String openId = json.getString("openid");
                String accessToken = json.getString("access_token");
                activity.openId = openId;
                activity.accessToken = accessToken;
                activity.handler.sendEmptyMessage(2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override public void onSuccess(String r) {
        handleToken(r);
    }
    @Override public void onError(Throwable throwable, boolean b) {}
    @Override public void onCancelled(Callback.CancelledException cancelledException) {}
    @Override public void onFinished() {}
}
