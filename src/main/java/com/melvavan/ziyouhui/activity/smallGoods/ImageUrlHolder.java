/*
 * Wraps one image row view and loads into it the URL at a given position of its adapter's current
 * imageUrls array.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.view.View;
import android.widget.ImageView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;

public class ImageUrlHolder {
    final ImageUrlAdapter adapter;
    public ImageView imageView;


    public ImageUrlHolder(ImageUrlAdapter adapter, View view) {
        this.adapter = adapter;
        imageView = (ImageView) view.findViewById(R.id.imageView1);
    }

    public void loadImage(int position) {
        // A bad index or a failure in displayImage is only printed, leaving the previous image in
        // place.
        try {
            MyApplication.displayImage(imageView, adapter.imageUrls[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
