/*
 * Opens SmallGoodsDetailActivity for the tapped order, passing that order's goodsID.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvavan.ziyouhui.activity.smallGoods.SmallGoodsDetailActivity;

class GoodsOrderItemClickListener implements AdapterView.OnItemClickListener {

	final GoodsOrderFragment fragment;

	GoodsOrderItemClickListener(GoodsOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The list's position counts header rows, so they are subtracted. With one header, tapping
		// position 1 opens orders.get(0).
		final int index = arg2 - this.fragment.orderListView.getHeaderViewsCount();
		final Intent localIntent = new Intent(this.fragment.getActivity(),
				SmallGoodsDetailActivity.class);
		localIntent.putExtra("goodsID",
				this.fragment.orders.get(index).goodsID);
		this.fragment.startActivity(localIntent);
	}

}
