/*
 * Starts a WeChat authorization and then closes itself. onCreate registers the app with the WeChat
 * API, sends a SendAuth request with the snsapi_userinfo scope and subscribes to the default
 * EventBus. One second later WXLoginHandler finishes the screen, and a "MainFragment" event
 * finishes it sooner. onDestroy unsubscribes.
 */
package com.melvavan.ziyouhui.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信登陆
 *
 */
public class WXLoginActivity extends Activity {
    /**
     * Must equal the code that WXLoginHandler treats as finish, which is 1.
     */
    private final int loginMessageWhat = 1; // 跳转

    private Handler handler = new WXLoginHandler(this);
    private IWXAPI wxApi; //微信API

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If any step throws, the later steps are skipped; for example, a failure in registerWxApp
        // leaves the activity unsubscribed, and the empty catch in onDestroy absorbs any error
        // from unregister.
        try {
            registerWxApp();
            sendAuthRequest();
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * EventBus delivers posted String events to this onEvent method by name; any string other than
     * "MainFragment" is ignored.
     */
    public void onEvent(String action) {
        if (action.equals("MainFragment")) {
            finish();
        }
    }

    /**
     * 注册微信App
     */
    private void registerWxApp() {
        if (wxApi == null) {     //注册微信APP
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        }
        // When WeChat is not installed, only a toast is shown and registerApp is skipped, but
        // onCreate still goes on to send the auth request.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "亲！您没安装微信", Toast.LENGTH_SHORT).show();
        } else {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    /**
     * 发起授权请求
     */
    private void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "ziyouhui_sdk_demo_test";
        wxApi.sendReq(req);
        // close this screen one second after sending the request
        handler.sendMessageDelayed(handler.obtainMessage(loginMessageWhat), 1000);
    }
}
