package com.melvavan.ziyouhui.defineView.staggeredgrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.melvavan.ziyouhui.Styleable;

/**
 * Waterfall grid whose column count comes from column_count (or the portrait/landscape forms).
 */
public class StaggeredGridView extends com.melvavan.ziyouhui.defineView.waterfall.libviews.StaggeredGridView {

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This count replaces the numColumns value the parent constructor already applied.
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.StaggeredGridView1);
		int count = a.getInteger(Styleable.StaggeredGridView1_column_count, 2);
		boolean landscape = getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels;
		// Either the landscape or the portrait attribute is used, each falling back to
		// column_count (default 2).
		setColumnCount(a.getInteger(landscape ? Styleable.StaggeredGridView1_column_count_landscape
				: Styleable.StaggeredGridView1_column_count_portrait, count));
		a.recycle();
	}
}
