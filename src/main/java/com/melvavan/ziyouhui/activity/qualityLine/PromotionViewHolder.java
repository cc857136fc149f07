/*
 * Caches one promotion row's views, so PromotionListAdapter finds them once at inflate and reuses
 * them through the row's tag when the view is recycled.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class PromotionViewHolder{
    public Button buyButton;
    public ImageView iconView;
    public ImageView shareView;
    public ProgressBar progressBar;
    public TextView nameText;
    public TextView priceText;
    public TextView originalPriceText;
    public TextView percentText;
    final EveryDayPromotionActivity activity;

    PromotionViewHolder(EveryDayPromotionActivity activity) {
        this.activity = activity;
    }
}
