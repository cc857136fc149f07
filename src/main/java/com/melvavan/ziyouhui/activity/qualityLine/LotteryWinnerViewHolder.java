/*
 * Caches the single text view of a LotteryWinnerAdapter row, so a recycled row is filled without
 * another lookup.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.TextView;

class LotteryWinnerViewHolder {
    final LotteryWinnerAdapter adapter;

    LotteryWinnerViewHolder(LotteryWinnerAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView textView;
}
