/*
 * Lists the goods of SmallGoodsSubmitOrderActivity, reading activity.goodsList on every call, so
 * changes to that list show after notifyDataSetChanged without being copied here.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvavan.ziyouhui.R;

class SubmitOrderAdapter extends BaseAdapter {
    final SmallGoodsSubmitOrderActivity activity;

    SubmitOrderAdapter(SmallGoodsSubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // goodsList must be non-null by the time the list view asks for a count.
        return activity.goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubmitOrderItemHolder holder;
        // A row view is inflated once and its SubmitOrderItemHolder stored in the tag; recycled
        // views reuse that holder, and bind points it at the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.small_goods_submit_item, null);
            holder = new SubmitOrderItemHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SubmitOrderItemHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

}
