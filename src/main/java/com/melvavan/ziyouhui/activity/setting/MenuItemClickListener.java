/*
 * Sends a tap on a swipe menu item of the order list to the fragment. Index 0, the only item
 * DeleteMenuCreator2 adds, starts a delete request for that row; any other index is ignored.
 */
package com.melvavan.ziyouhui.activity.setting;

import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenu;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuListView;

class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final RouteOrderFragment fragment;

    MenuItemClickListener(RouteOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:// 请求删除
                RouteOrderFragment.accessDeleteOrder(fragment, position);
                break;
            default:
                break;
        }
    }
}
