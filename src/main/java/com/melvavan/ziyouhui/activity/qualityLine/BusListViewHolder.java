/*
 * Holds the five text views of one bus route row, kept as the row's tag by BusPathAdapter.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.TextView;

class BusListViewHolder {

    public TextView busNameText, busTimeText, busDistanceText, walkDistanceText, priceText;

    final BusListForSdkActivity activity;

    BusListViewHolder(BusListForSdkActivity activity) {
        this.activity = activity;
    }
}
