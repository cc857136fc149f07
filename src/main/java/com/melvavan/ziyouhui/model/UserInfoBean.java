package com.melvavan.ziyouhui.model;

import android.content.Context;

import com.melvavan.ziyouhui.AppState;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Login response: status, message and the member; kept as the current user.
 */
public class UserInfoBean implements Serializable {
    /**
     * A fixed id lets saved instances still deserialize after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    public String statusCode;
    public String msg;
    public MemberInfoBean memberInfo;
    public String raffleID;
    public String couponAmt;
    /** 0 password login, 1 WeChat or bound login. */
    public int loginType;

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Registers the member number as this device's push alias, tagged "android".
     */
    public void setAliasAndTags(Context context) {
        // Without a member there is no alias, so nothing is registered.
        if (memberInfo == null) {
            return;
        }
        Set<String> tagSet = new LinkedHashSet<String>();
        tagSet.add("android");
        // The callback is null, so the registration result is not reported here.
        JPushInterface.setAliasAndTags(context, memberInfo.MemberNo, tagSet, null);
    }

    /**
     * Registers the logged-in user with the push server.
     */
    public static void RegisterUerToServer(Context context) {
        if (AppState.currentUser != null) {
            // Passes the application context, so no activity context reaches the push library.
            AppState.currentUser.setAliasAndTags(context.getApplicationContext());
        }
    }
}
