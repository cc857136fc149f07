/*
 * Holds a LotteryWinnersListWebActivity together with a Context passed beside it; the code here
 * only stores both.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;

class LotteryWinnersContext {
    final LotteryWinnersListWebActivity activity;

    public LotteryWinnersContext(LotteryWinnersListWebActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    private Context context;
}
