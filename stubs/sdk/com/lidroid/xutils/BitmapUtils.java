// Stand-in for xUtils 2 BitmapUtils: loads nothing over the network; shows the configured loading image, if any.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapSize;

public class BitmapUtils {
    private int loadingImage;

    public BitmapUtils(Context context) {
    }

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
    }

    public void configDefaultBitmapMaxSize(BitmapSize maxSize) {
    }

    public <T extends View> void display(T container, String uri) {
        if (loadingImage != 0 && container instanceof ImageView) {
            ((ImageView) container).setImageResource(loadingImage);
        }
    }
}
