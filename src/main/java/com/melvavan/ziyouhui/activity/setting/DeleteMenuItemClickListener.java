/*
 * Routes clicks on the swipe menu in the order list to MyOrderActivity's delete path and passes
 * the row position along.
 */
package com.melvavan.ziyouhui.activity.setting;

import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenu;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuListView;

class DeleteMenuItemClickListener
  implements SwipeMenuListView.OnMenuItemClickListener
{
  final MyOrderActivity activity;

  DeleteMenuItemClickListener(MyOrderActivity paramMyOrderActivity)
  {
    this.activity = paramMyOrderActivity;
  }

  public void onMenuItemClick(int paramInt1, SwipeMenu paramSwipeMenu, int paramInt2)
  {
    // Index 0 is the only button DeleteMenuCreator adds, so any other index is ignored, and
    // paramInt1, the list position, goes to accessDeleteOrder unchanged.
    switch (paramInt2)
    {
    default:
      return;
    case 0:
      MyOrderActivity.accessDeleteOrder(this.activity, paramInt1);
    }
  }
}
