/*
 * Runs SmallGoodsOrderDetailActivity.showOrderInfo on the handler's thread when message 2 arrives;
 * every other code is ignored, and an exception from showOrderInfo is printed instead of
 * propagating.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.os.Handler;
import android.os.Message;

class OrderDetailHandler extends Handler {
    final SmallGoodsOrderDetailActivity activity;

    OrderDetailHandler(SmallGoodsOrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch (msg.what) {
                case 2:
                    activity.showOrderInfo();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
