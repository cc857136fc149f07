/*
 * Handler, tied to the creating thread's looper, that reacts only to message what 1 by calling the
 * activity's sendPayRequest; other codes are ignored.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;

class PayResultHandler extends Handler {
    final WXPayActivityNew activity;

    PayResultHandler(WXPayActivityNew wxpayactivitynew) {
        activity = wxpayactivitynew;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.sendPayRequest();
                break;
            default:
                break;
        }
    }
}
