package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;

class ReadyToGoHolder {
    private Context context;
    final ReadyToGoNewActivity activity;

    /**
     * Keeps a ReadyToGoNewActivity and a Context supplied at construction and defines no methods
     * beyond its constructor.
     */
    public ReadyToGoHolder(ReadyToGoNewActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}
