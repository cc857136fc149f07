/*
 * Caches the views of one order row so SmallGoodsOrderAdapter.getView finds them once. getView
 * stores the holder as the row's tag and reuses it when the row is recycled.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.widget.ImageView;
import android.widget.TextView;

public class OrderItemHolder {
    public TextView codeView;
    public TextView timeView;
    public TextView routeNameView;
    public TextView priceView;
    public ImageView picView;
    public TextView statusView;
    public ImageView indicatorView;
    final SmallGoodsOrderAdapter adapter;

    public OrderItemHolder(SmallGoodsOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
