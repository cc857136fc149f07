package com.melvavan.ziyouhui.defineView.pla;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.melvavan.ziyouhui.Styleable;
import com.melvavan.ziyouhui.defineView.waterfall.libviews.StaggeredGridView;

/**
 * Multi-column (waterfall) list whose column count comes from plaColumnNumber, or
 * plaLandscapeColumnNumber in landscape.
 */
public class MultiColumnListView extends StaggeredGridView {

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.MultiColumnListView);
		int count = a.getInteger(Styleable.MultiColumnListView_plaColumnNumber, 2);
		// Landscape means the display is wider than tall; it is read once at construction, so
		// later rotations do not change the count.
		boolean landscape = getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels;
		// The landscape attribute falls back to plaColumnNumber, which defaults to 2.
		setColumnCount(landscape ? a.getInteger(Styleable.MultiColumnListView_plaLandscapeColumnNumber, count) : count);
		a.recycle();
	}
}
