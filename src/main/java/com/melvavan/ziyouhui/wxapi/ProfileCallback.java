/*
 * Handles the WeChat profile reply. It stores the nickname, avatar URL and unionid on the
 * activity, then sends message 1 so LoginHandler submits the login.
 */
package com.melvavan.ziyouhui.wxapi;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class ProfileCallback  implements Callback.CommonCallback<String>{
    final WXEntryActivity activity;

    ProfileCallback(WXEntryActivity _activity) {activity=_activity;}

    public void handleProfile(String content){
        try {
            JSONObject json = new JSONObject(content);
            // A reply without a nickname is ignored, and the chain stops there. If headimgurl or
            // unionid is absent, getString throws, the exception is only printed, and message 1 is
            // not sent.
            if(json.has("nickname")){
                String nickname = json.getString("nickname");
                String headImgUrl = json.getString("headimgurl");
                activity.nickname = nickname;
                activity.headImgUrl = headImgUrl;
                activity.unionId = json.getString("unionid"); 
                activity.handler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override public void onSuccess(String r) {
        handleProfile(r);
    }
    /**
     * Network errors and cancellation are ignored, so the activity stays open with no further
     * step.
     */
    @Override public void onError(Throwable throwable, boolean b) {}
    @Override public void onCancelled(Callback.CancelledException cancelledException) {}
    @Override public void onFinished() {}
}
