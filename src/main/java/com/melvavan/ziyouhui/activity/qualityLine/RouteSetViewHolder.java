/*
 * Caches a route-set row's background frame and title text view, with a back reference to its
 * adapter, so rows can be restyled without view lookups.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 套票viewholder
 */
class RouteSetViewHolder {
	LinearLayout frameLayout;// 背景框
	TextView titleView;// 标题
	final RouteSetAdapter adapter;

	RouteSetViewHolder(RouteSetAdapter adapter) {
		this.adapter = adapter;
	}
}
