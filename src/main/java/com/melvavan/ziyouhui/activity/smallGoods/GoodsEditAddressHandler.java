/*
 * Dispatches message codes for GoodsEditAdress: 2 starts the countdown, 3 calls
 * setCountText(false) and 4 calls submit(true). Other codes are ignored.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.os.Handler;
import android.os.Message;

class GoodsEditAddressHandler extends Handler {
    final GoodsEditAdress activity;

    GoodsEditAddressHandler(GoodsEditAdress activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            this.activity.startCountdown();
        } else if (msg.what == 3) {
            this.activity.setCountText(false);
        } else if (msg.what == 4) {
            this.activity.submit(true);
        }
    }
}
