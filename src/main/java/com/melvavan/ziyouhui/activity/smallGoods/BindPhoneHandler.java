package com.melvavan.ziyouhui.activity.smallGoods;

import android.os.Handler;
import android.os.Message;

/**
 * Maps message codes to actions: 2 starts the countdown, 3 updates the count text with false, and
 * 4 exits the page with false. Other codes are ignored.
 */
class BindPhoneHandler extends Handler {
    final BindPhoneForMemberActivity activity;

    BindPhoneHandler(BindPhoneForMemberActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        try {
            if (msg.what == 2) {
                this.activity.startCountdown();
            } else if (msg.what == 3) {
                this.activity.updateCountText(false);
            } else if (msg.what == 4) {
                this.activity.exitPage(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
