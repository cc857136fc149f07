/*
 * List adapter over the activity's routes list: count and items read it directly and the item id
 * is the position. getView reuses a row's RouteListViewHolder from the view tag or inflates
 * list_item_travelline and tags a new holder, then binds the row.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvavan.ziyouhui.R;

class RouteListAdapter extends BaseAdapter {
    final SearchRouteListActivity activity;

    RouteListAdapter(SearchRouteListActivity searchRouteListActivity) {
        super();
        activity = searchRouteListActivity;
    }

    public int getCount() {
        return activity.routes.size();
    }

    public Object getItem(int i) {
        return activity.routes.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        RouteListViewHolder viewHolder = null;
        View view1 = null;
        if (view != null) {
            try {
                viewHolder = (RouteListViewHolder) view.getTag();
                view1 = view;
            } catch (Exception e) {
                view1 = view;
            }
        } else {
            try {
                view1 = View.inflate(activity.getApplicationContext(),
                        R.layout.list_item_travelline, null);
                viewHolder = new RouteListViewHolder(activity, view1);
                view1.setTag(viewHolder);
            } catch (Exception e) {
                // If inflation throws, view1 is still null and null is returned; if the holder
                // constructor throws, the untagged inflated view is returned unbound.
                return view1;
            }
        }
        if (viewHolder != null) {
            try {
                viewHolder.bind(i);
            } catch (Exception e) {
            }
        }
        return view1;
    }
}
