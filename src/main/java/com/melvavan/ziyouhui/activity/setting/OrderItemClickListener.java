/*
 * On a tap in MyOrderActivity's order list, opens the order detail screen with the order id and
 * the row's status text. It then keeps the row's indicator image in the activity's backIcon and
 * calls cancelOrder with the same order id.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

class OrderItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MyOrderActivity activity;

  OrderItemClickListener(MyOrderActivity paramMyOrderActivity)
  {
    this.activity = paramMyOrderActivity;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Header rows count toward the adapter position, so subtracting them gives the orderList
    // index; with one header, position 3 maps to order 2.
    int i = paramInt - this.activity.orderListView.getHeaderViewsCount();
    String str = ((TextView)paramView.findViewById(R.id.tv_play)).getText().toString();
    Intent localIntent = new Intent(this.activity, MyOrderDetailActivity.class);
    localIntent.putExtra("travelOrderID", this.activity.orderList.get(i).travelOrderID);
    localIntent.putExtra("strStatus", str);
    this.activity.startActivity(localIntent);
    // Message 3 in MyOrderHandler hides whichever image is held here, so this must be set before
    // that message arrives.
    this.activity.backIcon = ((ImageView)paramView.findViewById(R.id.iv_orderIndicates));
    this.activity.cancelOrder(this.activity.orderList.get(i).travelOrderID);
  }
}
