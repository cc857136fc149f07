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
  final GoodsOrderInfoAdapter adapter;
  private final int position;

  GoodsOrderInfoAdapter$2(GoodsOrderInfoAdapter paramGoodsOrderInfoAdapter, int paramInt)
  {
    this.adapter = paramGoodsOrderInfoAdapter;
    // The position is captured once, so a click acts on whatever order sits at that index when the
    // click happens.
    this.position = paramInt;
  }

  @Override
  public void onClick(View paramView)
  {
    // only orders with status "0" can be cancelled
    if (((GoodsOrderBean)this.adapter.list.get(this.position)).orderStatus.equals("0"))
      this.adapter.cancelOrder(this.position);
  }
}
