package com.melvavan.ziyouhui.defineview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView used for the package and theme strips.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	/**
	 * Adds no behaviour of its own; this is the constructor that layout inflation calls.
	 */
	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
