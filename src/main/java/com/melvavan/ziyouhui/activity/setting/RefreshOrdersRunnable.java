/*
 * Clears the pull-down list's refresh and load-more states and keeps load more enabled only while
 * fewer orders are held than totalCount; e.g. 20 of 25 keeps it on, 25 of 25 turns it off.
 */
package com.melvavan.ziyouhui.activity.setting;

class RefreshOrdersRunnable
  implements Runnable
{
  final MyOrderActivity activity;

  RefreshOrdersRunnable(MyOrderActivity paramMyOrderActivity)
  {
    this.activity = paramMyOrderActivity;
  }

  public void run()
  {
    this.activity.pullDownListView.onRefreshComplete();
    this.activity.pullDownListView.onLoadMoreComplete();
    this.activity.pullDownListView.setHasMore(this.activity.orderList.size() < this.activity.totalCount);
  }
}
