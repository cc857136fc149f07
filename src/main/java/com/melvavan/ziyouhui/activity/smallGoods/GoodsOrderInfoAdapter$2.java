package com.melvavan.ziyouhui.activity.smallGoods;

import android.view.View;

import com.melvavan.ziyouhui.model.GoodsOrderBean;

/**
 * Click listener for one row of the adapter's order list; it holds the row position fixed when the
 * listener is created.
 */
class GoodsOrderInfoAdapter$2
  implements View.OnClickListener
{
  final SmallGoodsOrderAdapter adapter;
  private final int position;

  GoodsOrderInfoAdapter$2(SmallGoodsOrderAdapter paramGoodsOrderInfoAdapter, int paramInt)
  {
    this.adapter = paramGoodsOrderInfoAdapter;
    // The position is captured once, so a click acts on whatever order sits at that index when the
    // click happens.
    this.position = paramInt;
  }

  @Override
  public void onClick(View paramView)
  {
    // only orders with status "0" (待付款) can be paid
    if (((GoodsOrderBean)this.adapter.orders.get(this.position)).orderStatus.equals("0"))
      this.adapter.payOrder(this.position);
  }
}
