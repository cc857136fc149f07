/*
 * Turns message codes for SmallGoodsDetailActivity into UI actions: 2 shows the goods info, 3
 * opens the order page and 4 shows a long toast saying purchase info could not be fetched. Other
 * codes are ignored, and exceptions from these actions are printed.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SmallGoodsDetailHandler extends Handler {
    final SmallGoodsDetailActivity activity;

    SmallGoodsDetailHandler(SmallGoodsDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch (msg.what) {
                case 2:
                    this.activity.showGoodsInfo();
                    break;
                case 3:
                    this.activity.openOrderPage();
                    break;
                case 4:
                    // Duration 1 is LENGTH_LONG.
                    Toast.makeText(this.activity, "获取购买信息失败，请稍候再试...", 1).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
