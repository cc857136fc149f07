/*
 * Applies changes to SmallGoodsOrderListActivity's list on the handler's thread: message 1
 * attaches or refreshes the adapter over activity.orders, 2 removes one order, and 3 hides the
 * back icon and posts "settingRefresh" on the default EventBus.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import de.greenrobot.event.EventBus;

class OrderListHandler extends Handler {
    final SmallGoodsOrderListActivity activity;

    OrderListHandler(SmallGoodsOrderListActivity orderListActivity) {
        this.activity = orderListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg.what == 1) {
                // The adapter is built on the first message 1; later ones only redraw.
                if (activity.adapter == null) {
                    activity.adapter = new SmallGoodsOrderAdapter(activity, activity.orders);
                    activity.adapter.notifyDataSetChanged();
                    activity.orderListView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
            } else if (msg.what == 2) {
                // A missing "position" key reads as 0, so the first order is removed; an
                // out-of-range index throws and is printed.
                int deletePosition = msg.getData().getInt("position");
                activity.orders.remove(deletePosition);
                activity.adapter.notifyDataSetChanged();
            } else if (msg.what == 3) {
                activity.backIcon.setVisibility(View.GONE);
                EventBus.getDefault().post("settingRefresh");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
