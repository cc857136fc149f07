/*
 * Updates GoodsOrderFragment's order list on the main-thread messages it receives. Message 1 shows
 * loaded orders and switches the empty view. Message 2 removes one order. Message 3 hides the
 * loading view and broadcasts "settingRefresh" on EventBus.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvavan.ziyouhui.activity.smallGoods.SmallGoodsOrderAdapter;

import de.greenrobot.event.EventBus;

class GoodsOrderHandler extends Handler {

	final GoodsOrderFragment fragment;

	GoodsOrderHandler(GoodsOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == 1) {
				// The adapter is created once over the fragment's orders list. Later loads only
				// notify it, because it wraps that same list.
				if (this.fragment.adapter == null) {
					this.fragment.adapter = new SmallGoodsOrderAdapter(
							this.fragment.getActivity(), this.fragment.orders);
					this.fragment.orderListView.setAdapter(this.fragment.adapter);
					this.fragment.adapter.notifyDataSetChanged();
				} else {
					this.fragment.adapter.notifyDataSetChanged();
				}
				// 无数据时显示空视图
				if (this.fragment.adapter.getCount() == 0) {
					this.fragment.emptyView.setVisibility(View.VISIBLE);
				} else {
					this.fragment.emptyView.setVisibility(View.GONE);
				}

			} else if (msg.what == 2) {
				// The index comes from the message bundle's "position" key. An out-of-range value
				// throws, which the catch below prints and swallows.
				int index = msg.getData().getInt("position");

				this.fragment.orders.remove(index);
				this.fragment.adapter.notifyDataSetChanged();
			} else if (msg.what == 3) {
				this.fragment.loadingView.setVisibility(View.GONE);
				EventBus.getDefault().post("settingRefresh");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
