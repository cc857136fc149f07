package com.melvavan.ziyouhui.util;

import android.content.Context;
import android.widget.ImageView;

import com.melvavan.ziyouhui.MyApplication;

/**
 * Shows a picture from a URL in an ImageView (through MyApplication.displayImage).
 */
public class ImageLoader {

	/**
	 * The context is unused; loading goes through MyApplication.
	 */
	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, ImageView imageView) {
		MyApplication.displayImage(imageView, url);
	}
}
