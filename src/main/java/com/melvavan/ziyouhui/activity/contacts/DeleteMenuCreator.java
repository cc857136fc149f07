/*
 * Supplies the swipe menu for ContactsMainActivity's list rows: a single red delete button 90 dp
 * wide. Because it is the only item, the click listener always sees it as menu index 0.
 */
package com.melvavan.ziyouhui.activity.contacts;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenu;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuCreator;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuItem;
import com.melvavan.ziyouhui.utils.Tools;

class DeleteMenuCreator implements SwipeMenuCreator {
    final ContactsMainActivity activity;

    DeleteMenuCreator(ContactsMainActivity contactsmainactivity) {
        this.activity = contactsmainactivity;
    }

    public void create(SwipeMenu swipemenu) {
        SwipeMenuItem swipemenuitem = new SwipeMenuItem(activity.getApplicationContext());
        swipemenuitem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        // The 90 dp width passes through Tools.dip2px with the application context, and setWidth
        // receives the converted value.
        swipemenuitem.setWidth(Tools.dip2px(activity.getApplicationContext(), 90F));
        swipemenuitem.setIcon(R.drawable.ic_delete);
        swipemenu.addMenuItem(swipemenuitem);
    }
}
