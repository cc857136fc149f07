/*
 * Supplies route rows for a list. setRoutes installs the list and refreshes the view. getView
 * inflates a row or recycles one and lets its TravelRouteViewHolder bind the route at that
 * position. The holder reads routes and context straight from this adapter, and CollectCallback
 * later edits entries of routes in place.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.TravelRouteInfoBean;

import java.util.ArrayList;

public class TravelRouteAdapter extends BaseAdapter {
    /**
     * Package-visible so the holder and CollectCallback can show toasts, start activities and
     * check login with it.
     */
    Context context;
    private LayoutInflater inflater;

    public TravelRouteAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setRoutes(ArrayList<TravelRouteInfoBean> routes) {
        this.routes = routes;
        notifyDataSetChanged();
    }

    /**
     * Shared by reference with the caller; while it is null the list shows no rows.
     */
    ArrayList<TravelRouteInfoBean> routes;

    @Override
    public int getCount() {
        return routes == null ? 0 : routes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows read routes directly instead of going through
        // getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        TravelRouteViewHolder viewHolder;

        try {
            if (convertView != null) {
                view = convertView;
                viewHolder = (TravelRouteViewHolder) convertView.getTag();
            } else {
                view = inflater.inflate(R.layout.list_item_travelline, null);
                viewHolder = new TravelRouteViewHolder(this, view);
                view.setTag(viewHolder);
            }

            // bind stores the position on the holder, and the collect click and its reply later
            // use it to find the route.
            viewHolder.bind(position);
        } catch (Exception e) {

        }
        return view;
    }
}
