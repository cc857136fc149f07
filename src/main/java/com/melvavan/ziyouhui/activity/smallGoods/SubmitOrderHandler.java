/*
 * Dispatches messages for SmallGoodsSubmitOrderActivity on the handler's thread: 1 calls
 * onOrderSubmitted, 2 shows msg.obj as a long toast, and 3 calls updateTotalAmount. These match
 * the 2 and 3 messages that SubmitOrderItemHolder posts to activity.handler.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SubmitOrderHandler extends Handler {

    final SmallGoodsSubmitOrderActivity activity;

    SubmitOrderHandler(SmallGoodsSubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch (msg.what) {
                case 1:
                    activity.onOrderSubmitted();
                    break;
                case 2:
                    Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    activity.updateTotalAmount();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
