package com.melvavan.ziyouhui.defineView.waterfall.bitmapUtils;

import android.content.Context;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Loads waterfall pictures into ImageViews (through xUtils 3), scaled down to the given size and
 * showing the loading image meanwhile.
 */
public class ImageFetcher {

	private final int mImageSize;
	private int mLoadingImage;

	/**
	 * context is not kept; only the size is stored.
	 */
	public ImageFetcher(Context context, int imageSize) {
		mImageSize = imageSize;
	}

	public void setLoadingImage(int resId) {
		mLoadingImage = resId;
	}

	public void loadImage(String url, ImageView imageView) {
		// The request is square, imageSize on both sides, and the loading image doubles as the
		// failure image; until setLoadingImage runs both are resource 0.
		ImageOptions options = new ImageOptions.Builder()
				.setSize(mImageSize, mImageSize)
				.setLoadingDrawableId(mLoadingImage)
				.setFailureDrawableId(mLoadingImage)
				.build();
		x.image().bind(imageView, url, options);
	}
}
