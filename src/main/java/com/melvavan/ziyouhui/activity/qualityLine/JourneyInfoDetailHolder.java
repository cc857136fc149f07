/*
 * Holds a JourneyInfoDetailActivity and a Context side by side and has no methods besides the
 * constructor.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;

class JourneyInfoDetailHolder {
    final JourneyInfoDetailActivity activity;
    private Context context;

    public JourneyInfoDetailHolder(JourneyInfoDetailActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}
