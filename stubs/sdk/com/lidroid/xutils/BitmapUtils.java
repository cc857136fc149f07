// Stand-in for xUtils 2 BitmapUtils: loads the picture by handing on to the xUtils 3 image loader, with the configured loading and failure images.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapSize;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BitmapUtils {
    private int loadingImage, failedImage;

    public BitmapUtils(Context context) {
    }

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        failedImage = resId;
    }

    /**
     * Ignored here, as is the max size; xUtils 2 uses both.
     */
    public void configDefaultBitmapConfig(Bitmap.Config config) {
    }

    public void configDefaultBitmapMaxSize(BitmapSize maxSize) {
    }

    public <T extends View> void display(T container, String uri) {
        if (container instanceof ImageView) {
            x.image().bind((ImageView) container, uri,
                    new ImageOptions.Builder().setLoadingDrawableId(loadingImage).setFailureDrawableId(failedImage).build());
        }
    }
}
