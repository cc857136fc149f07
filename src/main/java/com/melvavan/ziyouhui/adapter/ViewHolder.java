/*
 * Caches a StaggeredAdapter row's picture, title and time views, stored as the row's tag.
 */
package com.melvavan.ziyouhui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final StaggeredAdapter adapter;
    ImageView imageView;
    TextView contentView;
    TextView timeView;
    ViewHolder(StaggeredAdapter adapter) {
        this.adapter = adapter;
    }
}
