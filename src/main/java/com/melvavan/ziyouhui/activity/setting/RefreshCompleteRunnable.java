/*
 * Ends the pull-down list's refresh and load-more states. Load-more stays on only while fewer
 * orders are held than totalCount; for example, 10 of 25 keeps it on.
 */
package com.melvavan.ziyouhui.activity.setting;

class RefreshCompleteRunnable implements Runnable {
    final RouteOrderFragment fragment;

    RefreshCompleteRunnable(RouteOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pullDownListView.onRefreshComplete();// 刷新结束
        fragment.pullDownListView.onLoadMoreComplete();// 本页加载结束
        fragment.pullDownListView.setHasMore(fragment.orders.size() < fragment.totalCount);
    }
}
