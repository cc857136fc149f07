// Stand-in for the Weibo SDK: Weibo counts as installed; sendRequest sends nothing.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            // Always true in this stub, whereas the real SDK checks the device for the Weibo app.
            public boolean isWeiboAppInstalled() {
                return true;
            }

            public boolean isWeiboAppSupportAPI() {
                return true;
            }

            public int getWeiboAppSupportAPI() {
                return 10351;
            }

            public boolean registerApp() {
                return true;
            }

            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                return true;
            }
        };
    }
}
