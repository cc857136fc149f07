/*
 * Converts a ListView click position into a routeList index and opens that route's detail.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项点击监听器
 */
class QingYuanItemClickListener implements AdapterView.OnItemClickListener {
    final QingYuanActivityNew activity;

    QingYuanItemClickListener(QingYuanActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows count in position, so with one header, position 3 maps to index 2, and a
        // click on the header gives a negative index.
        int index = position - activity.listView.getHeaderViewsCount();
        activity.openRouteDetail(index);
    }
}
