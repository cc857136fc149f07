/*
 * Turns a list row click into an index into the adapter's data by subtracting the list's header
 * views. For example, with one header, row 3 opens item 2.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.AdapterView;

class SearchRouteItemClickListener implements AdapterView.OnItemClickListener {
    final SearchRouteListActivity activity;

    SearchRouteItemClickListener(SearchRouteListActivity searchRouteListActivity) {
        activity = searchRouteListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click on a header row yields a negative index, which is passed on unchanged.
        activity.openRouteDetail(position - activity.listView.getHeaderViewsCount());
    }
}
