/*
 * Keeps a row's destination TextView for RouteAdapter.getView, which stores it in the row's tag.
 */
package com.melvavan.ziyouhui.fragment;

import android.widget.TextView;

class RouteViewHolder {
    public TextView destInfoView;
    final RouteAdapter adapter;

    RouteViewHolder(RouteAdapter paramRouteAdapter) {
        this.adapter = paramRouteAdapter;
    }
}
