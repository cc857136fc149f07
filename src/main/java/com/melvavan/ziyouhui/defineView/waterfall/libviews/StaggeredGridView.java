package com.melvavan.ziyouhui.defineView.waterfall.libviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.melvavan.ziyouhui.Styleable;

/**
 * Vertically scrolling waterfall grid: the adapter's items, each as wide as a column, go one by
 * one into the shortest of the numColumns columns; a tap on an item goes to the
 * OnItemClickListener.
 */
public class StaggeredGridView extends ScrollView {

	public interface OnItemClickListener {
		void onItemClick(StaggeredGridView parent, View view, int position, long id);
	}

	private int mColumnCount = 2;
	private ListAdapter mAdapter;
	private OnItemClickListener mOnItemClickListener;
	/**
	 * The only direct child of the ScrollView, holding every item view.
	 */
	private final Body mBody;
	/**
	 * Any data change rebuilds all item views from scratch.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};

	public StaggeredGridView(Context context) {
		this(context, null);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.StaggeredGridView);
		// At least 1 column, because Body divides the width by it.
		mColumnCount = Math.max(1, a.getInteger(Styleable.StaggeredGridView_numColumns, 2));
		a.recycle();
		mBody = new Body(context);
		addView(mBody, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected void setColumnCount(int columnCount) {
		// Values below 1 become 1; only a relayout is requested, items are not rebuilt.
		mColumnCount = Math.max(1, columnCount);
		mBody.requestLayout();
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregistering the old adapter stops its changes from repopulating this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		populate();
	}

	public ListAdapter getAdapter() {
		return mAdapter;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * Every item exists as a view at once; no recycled view is ever passed to the adapter.
	 */
	private void populate() {
		mBody.removeAllViews();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			final int position = i;
			View child = mAdapter.getView(i, null, mBody);
			// This replaces any click listener the adapter set on the row's root view.
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(StaggeredGridView.this, v, position,
								mAdapter.getItemId(position));
					}
				}
			});
			mBody.addView(child);
		}
	}

	private class Body extends ViewGroup {
		private int[] lefts = new int[0];
		private int[] tops = new int[0];

		Body(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Integer division drops the remainder at the right edge, e.g. 1081 px over 2 columns
			// gives 540 px each.
			int columnWidth = width / mColumnCount;
			int[] columnHeights = new int[mColumnCount];
			lefts = new int[getChildCount()];
			tops = new int[getChildCount()];
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// Items get exactly the column width and whatever height they need.
				child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				// Picks the shortest column, lowest index on ties: with heights {300, 200, 200}
				// column 1 wins.
				int column = 0;
				for (int c = 1; c < mColumnCount; c++) {
					if (columnHeights[c] < columnHeights[column]) {
						column = c;
					}
				}
				lefts[i] = column * columnWidth;
				tops[i] = columnHeights[column];
				columnHeights[column] += child.getMeasuredHeight();
			}
			int height = 0;
			for (int h : columnHeights) {
				height = Math.max(height, h);
			}
			// The body is as tall as its tallest column.
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			// Bounded by lefts.length in case children changed since the last measure.
			for (int i = 0; i < getChildCount() && i < lefts.length; i++) {
				View child = getChildAt(i);
				child.layout(lefts[i], tops[i], lefts[i] + child.getMeasuredWidth(),
						tops[i] + child.getMeasuredHeight());
			}
		}
	}
}
