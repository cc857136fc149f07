/*
 * Opens SmallGoodsDetailActivity for the tapped order row, passing that order's goodsID as the
 * "goodsID" extra.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final SmallGoodsOrderListActivity activity;

    OrderItemClickListener(SmallGoodsOrderListActivity orderListActivity) {
        this.activity = orderListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent it = new Intent(activity, SmallGoodsDetailActivity.class);
        // The clicked position indexes activity.orders directly, so the list must match the
        // adapter row for row.
        it.putExtra("goodsID", activity.orders.get(position).goodsID);
        activity.startActivity(it);
    }
}
