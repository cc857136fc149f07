/*
 * Reacts to messages for SmallGoodsSubmitOrderOnlyOneActivity on the handler's thread: code 1
 * calls onOrderSubmitted and code 2 shows msg.obj as a long toast.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SingleSubmitOrderHandler extends Handler {

    final SmallGoodsSubmitOrderOnlyOneActivity activity;

    SingleSubmitOrderHandler(SmallGoodsSubmitOrderOnlyOneActivity activity) {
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
                    // A message 2 without obj throws NullPointerException here, which is printed,
                    // and no toast appears.
                    Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
