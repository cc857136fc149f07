/*
 * Fills a ListView with route names from one of two sources: RoutePreBean entries given through
 * setRoutes, or string maps given to the constructor. getCount and getItem look at routes first,
 * while getView looks at items first. If both are set, the count comes from routes but the text
 * comes from items. Rows keep a RouteViewHolder in their tag so recycled views skip findViewById.
 */
package com.melvavan.ziyouhui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.RoutePreBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RouteAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<RoutePreBean> routes;
    private ArrayList<HashMap<String, String>> items;

    public RouteAdapter(Context paramContext) {
        this.inflater = LayoutInflater.from(paramContext);
    }

    public RouteAdapter(Context context, ArrayList<HashMap<String, String>> items){
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setRoutes(List<RoutePreBean> paramList) {
        routes = paramList;
        // Tells the list to ask again for count and rows, so the new routes show.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Order decides the source: with routes set, items is ignored for the count even when it
        // is non-null. With neither set the list is empty.
        if(routes != null){
            return routes.size();
        }else {
            if(items != null){
                return items.size();
            }else {
                return 0;
            }
        }
    }

    @Override
    public Object getItem(int paramInt) {
        if(routes != null){
            return this.routes.get(paramInt);
        }else {
            if(items != null){
                return items.get(paramInt);
            }else {
                return null;
            }
        }
    }

    @Override
    public long getItemId(int paramInt) {
        // The position is the id, so ids are not stable when the data changes.
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        RouteViewHolder slh ;
        View localView=  paramView;
        try {
            // A recycled row already holds the holder set in the inflate branch below.
            if (paramView != null) {
                slh = (RouteViewHolder) paramView.getTag();

            } else {
                localView = this.inflater.inflate(R.layout.set_out_ready_item, null);
                slh = new RouteViewHolder(this);
                slh.destInfoView = (TextView) localView.findViewById(R.id.tv_destinationInfo);
                localView.setTag(slh);

            }
            // With neither list set, the TextView keeps its recycled or default text.
            if(this.items != null){
                slh.destInfoView.setText(items.get(paramInt).get("TravelRoutePreName"));
            }else {
                if(this.routes != null){
                    slh.destInfoView.setText(this.routes.get(paramInt).TravelRoutePreName);
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        return localView;
    }
}
