// Stand-in for the QQ SDK Tencent: keeps the session in memory; no QQ app, so shares are only recorded (lastShare).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    /** The last share the app handed to QQ or Qzone. */
    public static Bundle lastShare;
    private String openId;
    private String accessToken;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * Ignores expiresIn; the SDK tracks expiry.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public boolean isSessionValid() {
        return accessToken != null && accessToken.length() > 0 && openId != null && openId.length() > 0;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
    }

    /**
     * Never calls listener, unlike the SDK.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
