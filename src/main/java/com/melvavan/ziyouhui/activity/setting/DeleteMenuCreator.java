/*
 * Builds the swipe-out menu for each row of MyOrderActivity's order list: one red-orange delete
 * button 90 dp wide that shows the delete icon. Since it adds exactly one item,
 * DeleteMenuItemClickListener sees that button as menu index 0.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenu;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuCreator;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuItem;
import com.melvavan.ziyouhui.utils.Tools;

class DeleteMenuCreator
  implements SwipeMenuCreator
{
  final MyOrderActivity activity;

  DeleteMenuCreator(MyOrderActivity paramMyOrderActivity)
  {
    this.activity = paramMyOrderActivity;
  }

  public void create(SwipeMenu paramSwipeMenu)
  {
    SwipeMenuItem localSwipeMenuItem = new SwipeMenuItem(this.activity.getApplicationContext());
    localSwipeMenuItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
    // The width is set in pixels, so the 90 dp value goes through Tools.dip2px with the
    // application context first.
    localSwipeMenuItem.setWidth(Tools.dip2px(this.activity.getApplicationContext(), 90.0F));
    localSwipeMenuItem.setIcon(R.drawable.ic_delete);
    paramSwipeMenu.addMenuItem(localSwipeMenuItem);
  }
}
