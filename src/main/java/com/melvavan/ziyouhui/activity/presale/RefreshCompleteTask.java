/*
 * Ends the list's refresh and load-more indicators and allows more loading only while fewer routes
 * are listed than the total, for example 10 of 25.
 */
package com.melvavan.ziyouhui.activity.presale;

class RefreshCompleteTask implements Runnable {
	final PreSaleListActivity activity;

	RefreshCompleteTask(PreSaleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pullDownListView.onRefreshComplete();
		activity.pullDownListView.onLoadMoreComplete();
		activity.pullDownListView.setHasMore(activity.routes.size() < activity.totalCount);
	}
}
