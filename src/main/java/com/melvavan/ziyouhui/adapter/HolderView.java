/*
 * Caches one ad slide's image and title views so ViewFlowImageAdapter.getView skips findViewById
 * on reused rows.
 */
package com.melvavan.ziyouhui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class HolderView {
    public ImageView imgView;
    public TextView tv_adTitle;
    final ViewFlowImageAdapter adapter;

    public HolderView(ViewFlowImageAdapter adapter) {
        this.adapter = adapter;
    }
}
