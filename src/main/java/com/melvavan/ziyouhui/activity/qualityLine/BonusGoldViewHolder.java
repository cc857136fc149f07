/*
 * Caches the cover image, the clickable row layout and the two text views of one bonus row, so the
 * adapter can skip repeated view lookups.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class BonusGoldViewHolder {

    ImageView coverImage;
    View itemLayout;
    TextView contentText, goldText;

    final BonusToGoldActivity activity;

    BonusGoldViewHolder(BonusToGoldActivity activity) {
        this.activity = activity;
    }
}
