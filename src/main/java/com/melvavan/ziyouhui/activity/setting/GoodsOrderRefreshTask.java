/*
 * Ends the pull list's refresh and load-more states and sets whether more pages remain.
 */
package com.melvavan.ziyouhui.activity.setting;

class GoodsOrderRefreshTask implements Runnable {

	final GoodsOrderFragment fragment;

	GoodsOrderRefreshTask(GoodsOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.pullDownListView.onRefreshComplete();
		this.fragment.pullDownListView.onLoadMoreComplete();
		// More remain while fewer orders are loaded than totalCount. For example, 20 of 35 gives
		// true, and 35 of 35 gives false.
		this.fragment.pullDownListView
				.setHasMore((this.fragment.orders.size() < this.fragment.totalCount));
	}
}
