/*
 * Ends the pull-down list's refresh and load-more indicators, then enables load-more only while
 * fewer routes are loaded than totalCount.
 */
package com.melvavan.ziyouhui.activity.qualityline;

/**
 * 刷新完成任务
 */
class RefreshCompleteTask implements Runnable {
    final QingYuanActivityNew activity;

    RefreshCompleteTask(QingYuanActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullDownListView.onRefreshComplete();
        activity.pullDownListView.onLoadMoreComplete();
        // For example, 20 of 45 loaded keeps load-more on, and 45 of 45 turns it off.
        activity.pullDownListView.setHasMore(activity.routeList.size() < activity.totalCount);
    }
}
