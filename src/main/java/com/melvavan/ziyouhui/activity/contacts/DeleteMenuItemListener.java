/*
 * Forwards a swipe-menu click to ContactsMainActivity's delete dialog, passing the position
 * captured at construction along with the clicked row's position.
 */
package com.melvavan.ziyouhui.activity.contacts;

import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenu;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuListView;

class DeleteMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
    final ContactsMainActivity activity;
    private final int position;

    DeleteMenuItemListener(ContactsMainActivity ContactsMainActivity, int pos) {
        this.activity = ContactsMainActivity;
        position = pos;
    }

    /**
     * The parameter shadows the field: this.position is the captured value and position is the
     * clicked row. Indexes other than 0 are ignored.
     */
    public void onMenuItemClick(int position, SwipeMenu swipemenu, int index) {
        switch (index) {
            case 0:
                activity.showDeleteDialog(this.position, position);
                break;
        }
    }
}
