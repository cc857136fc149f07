/*
 * Ends both the pull-to-refresh and load-more indicators on the activity's list, then leaves
 * load-more on only while fewer routes are held than total; for example, 10 of 25 keeps it on, 25
 * of 25 turns it off.
 */
package com.melvavan.ziyouhui.activity.qualityline;

class RouteListRefreshTask implements Runnable {
    final SearchRouteListActivity activity;

    RouteListRefreshTask(SearchRouteListActivity searchRouteListActivity) {
        activity = searchRouteListActivity;
    }

    public void run() {
        activity.pullDownListView.onRefreshComplete();
        activity.pullDownListView.onLoadMoreComplete();
        // 隐藏再加载更多
        if (activity.routes.size() >= activity.total) {
            activity.pullDownListView.setHasMore(false);
        } else {
            activity.pullDownListView.setHasMore(true);
        }
    }
}
