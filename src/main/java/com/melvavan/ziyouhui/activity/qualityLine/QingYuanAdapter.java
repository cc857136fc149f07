/*
 * Backs the route ListView directly with activity.routeList, so getCount and getItem always
 * reflect the activity's current list. getView reuses the QingYuanViewHolder stored in a recycled
 * row's tag, or it inflates list_item_travelline and attaches a new holder. In both cases it then
 * calls bind with the position.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvavan.ziyouhui.R;

class QingYuanAdapter extends BaseAdapter {
    final QingYuanActivityNew activity;

    QingYuanAdapter(QingYuanActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.routeList.size();
    }

    @Override
    public Object getItem(int itemId) {
        return activity.routeList.get(itemId);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id does not stay with a route when the list changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        View view = itemView;
        QingYuanViewHolder holder;
        if (itemView != null) {
            try {
                holder = (QingYuanViewHolder) itemView.getTag();
            } catch (Exception e) {
                return itemView;
            }
        } else {
            try {
                view = View.inflate(activity.getApplicationContext(), R.layout.list_item_travelline, null);
                holder = new QingYuanViewHolder(activity, view);
                view.setTag(holder);
            } catch (Exception e) {
                // This returns null if inflation threw, or an untagged, unbound row if the holder
                // constructor threw.
                return view;
            }
        }
        try {
            holder.bind(position);
        } catch (Exception e) {
        }
        return view;
    }
}
