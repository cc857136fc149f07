/*
 * Routes message 2 to SmallGoodsOrderAdapter.payOrder for the adapter's current selectedPosition,
 * which starts payment for that row. Other codes do nothing, and exceptions are printed rather
 * than thrown.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.os.Handler;
import android.os.Message;

class OrderAdapterHandler extends Handler {
    final SmallGoodsOrderAdapter adapter;

    OrderAdapterHandler(SmallGoodsOrderAdapter adapter) {
        this.adapter = adapter;
    }

    public void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    this.adapter.payOrder(this.adapter.selectedPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
