/*
 * Ends both the refresh and the load-more states of the pull-down list. More loading stays enabled
 * only while the held comments number fewer than totalCount, so 20 of 35 keeps it on.
 */
package com.melvavan.ziyouhui.activity.qualityline;

class CommentRefreshRunnable implements Runnable {
	final CommentListActivity activity;

	CommentRefreshRunnable(final CommentListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.pullDownListView.onRefreshComplete();
		this.activity.pullDownListView.onLoadMoreComplete();
		this.activity.pullDownListView.setHasMore(this.activity.commentInfo.commentList.size() < this.activity.totalCount);
	}
}
