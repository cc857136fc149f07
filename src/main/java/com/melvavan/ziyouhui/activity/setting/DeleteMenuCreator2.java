/*
 * Builds the swipe menu for each row of the route order list. The menu holds a single red delete
 * item, so that item's index is 0, which MenuItemClickListener maps to deletion.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenu;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuCreator;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuItem;
import com.melvavan.ziyouhui.utils.Tools;

/**
 *  自定义删除按钮的显示信息
 */
class DeleteMenuCreator2 implements SwipeMenuCreator {
    final RouteOrderFragment fragment;
    DeleteMenuCreator2(RouteOrderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void create(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                0x25)));
        // set item width
        deleteItem.setWidth(Tools.dip2px(fragment.getActivity(), 90));
        // set a icon
        deleteItem.setIcon(R.drawable.ic_delete);
        // add to menu
        menu.addMenuItem(deleteItem);

    }
}
