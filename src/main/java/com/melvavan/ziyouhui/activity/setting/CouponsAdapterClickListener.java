/*
 * Posts the string MainFragment on EventBus for any click; subscribers such as CommentActivity and
 * CouponsActivity finish when they receive it.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.view.View;

import de.greenrobot.event.EventBus;

class CouponsAdapterClickListener implements View.OnClickListener {
    final CouponsAdapter adapter;

    CouponsAdapterClickListener(CouponsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post("MainFragment");
    }
}
