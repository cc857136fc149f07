/*
 * Ends the list's pull-down refresh and load-more states, and leaves more loading enabled only
 * while fewer routes are held than the total.
 */
package com.melvavan.ziyouhui.activity.qualityline;

class MoreHotRoutesRefreshTask implements Runnable {
    final MoreHotRoutesActivity activity;

    MoreHotRoutesRefreshTask(MoreHotRoutesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullDownListView.onRefreshComplete();
        activity.pullDownListView.onLoadMoreComplete();
        // With 20 routes held and a total of 35, more loading stays on; at 35 of 35 it turns off.
        activity.pullDownListView.setHasMore(activity.routes.size() < activity.total);
    }
}
