/*
 * Opens the order detail screen for a tapped row of the order list and then reports that order as
 * viewed. The extras carry the order ID, the row's displayed status text and whether the order can
 * be paid. The row's indicator image is kept on the fragment so RouteOrderHandler can hide it with
 * message 3.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

/**
 * 订单列表的点击事件，点击订单实现查看详情
 * 

 *
 */
class OrderItemClickListener2 implements AdapterView.OnItemClickListener {
	final RouteOrderFragment fragment;

	/**
	 *初始化
	 * @param fragment
	 */
	OrderItemClickListener2(RouteOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows shift adapter positions. For example, with one header a tap at position 3
		// reads orders index 2.
		position = position - fragment.swipeListView.getHeaderViewsCount();
		TextView textview = view.findViewById(R.id.tv_play);
		String strStatus = textview.getText().toString();//转换状态
		Intent intent = new Intent(fragment.getActivity(),
				MyOrderDetailActivity.class);//查看详情
		intent.putExtra("travelOrderID",
                fragment.orders.get(position).travelOrderID);
		intent.putExtra("strStatus", strStatus);
		// Only travelOrderStatus "1" marks the order as payable on the detail screen.
		if (fragment.orders.get(position).travelOrderStatus
				.equals("1")) {
			intent.putExtra("isCanPay", true);
		} else {
			intent.putExtra("isCanPay", false);
		}
		fragment.startActivity(intent);
        // Stored before the viewed report is sent, so the later hide via message 3 acts on this
        // row's indicator.
        fragment.indicatorImage = (ImageView) view.findViewById(R.id.iv_orderIndicates);
        RouteOrderFragment.accessReportOrderViewed(fragment, fragment.orders.get(position).travelOrderID);
	}

}
