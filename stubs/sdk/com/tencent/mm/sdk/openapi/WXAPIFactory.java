// Stand-in for the WeChat SDK: no WeChat app; sendReq records the last request, handleIntent turns intent extras into an answer.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    /** The last request the app sent to WeChat. */
    public static BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            // Reports WeChat as installed, whereas the real SDK checks the device for the WeChat
            // app.
            public boolean isWXAppInstalled() {
                return true;
            }

            public int getWXAppSupportAPI() {
                return 0x22000001;
            }

            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return true;
            }

            /** Extras: "_wxapi_command_type" (1 auth, 2 share, 5 pay), "errCode", "errStr", "code", "state". */
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("errCode")) return false;
                int type = intent.getIntExtra("_wxapi_command_type", 1);
                BaseResp resp;
                if (type == 1) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("code");
                    auth.state = intent.getStringExtra("state");
                    resp = auth;
                } else {
                    // Any type but 1, pay (5) included, gets a share answer here; the real SDK
                    // answers a payment with a PayResp.
                    resp = new SendMessageToWX.Resp();
                }
                resp.errCode = intent.getIntExtra("errCode", 0);
                resp.errStr = intent.getStringExtra("errStr");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
