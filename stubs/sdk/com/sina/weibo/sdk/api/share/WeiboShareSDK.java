// Stand-in for the Weibo SDK: no Weibo app; sendRequest only records the last request (lastRequest).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public class WeiboShareSDK {
    /** Whether Weibo counts as installed. */
    public static boolean installed = true;
    /** The last share request the app sent to Weibo. */
    public static SendMultiMessageToWeiboRequest lastRequest;

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            public boolean isWeiboAppInstalled() {
                return installed;
            }

            public boolean isWeiboAppSupportAPI() {
                return installed;
            }

            public int getWeiboAppSupportAPI() {
                return installed ? 10351 : -1;
            }

            public boolean registerApp() {
                return installed;
            }

            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                lastRequest = request;
                return true;
            }
        };
    }
}
