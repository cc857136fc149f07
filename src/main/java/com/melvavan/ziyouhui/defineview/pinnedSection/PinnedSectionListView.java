/*
 * ListView that, after drawing its rows, draws on top the section row that the first visible item
 * belongs to, found by walking back to the nearest row whose view type the adapter reports as
 * pinned. The pinned view is built through the adapter, cached in mPinnedView with its position,
 * and reused until the section changes; the data-set observer registered in setAdapter clears the
 * cache so the next draw rebuilds it. When the row after the first visible one is itself a
 * section, the overlay slides up so the incoming section pushes it out.
 */
package com.melvavan.ziyouhui.defineview.pinnedSection;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the section row (a view type the adapter marks as pinned) of the first
 * visible row drawn at its top, with an optional shadow under it.
 */
public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private boolean mShadowVisible = true;
	private final GradientDrawable mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			new int[] { 0x55000000, 0x00000000 });
	private View mPinnedView;
	private int mPinnedPosition = -1;
	/** Changed data rebuilds the pinned section on the next draw. */
	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mPinnedView = null;
		}

		@Override
		public void onInvalidated() {
			mPinnedView = null;
		}
	};

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter's observer is removed and the cached view dropped, so changes in a
		// replaced adapter no longer clear this list's cache and no stale section is drawn.
		if (getAdapter() != null) {
			getAdapter().unregisterDataSetObserver(mDataObserver);
		}
		mPinnedView = null;
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerDataSetObserver(mDataObserver);
		}
	}

	public void setShadowVisible(boolean visible) {
		mShadowVisible = visible;
		invalidate();
	}

	private PinnedSectionListAdapter sectionAdapter() {
		ListAdapter adapter = getAdapter();
		// ListView wraps the adapter when headers or footers are added, so the wrapped one is
		// checked; any adapter without the pinned-type interface turns pinning off.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
	}

	private int findSection(PinnedSectionListAdapter adapter, int position) {
		// Starts at position, clamped to the last item, and walks back to the nearest pinned row;
		// with sections at 0 and 4, position 2 gives 0. An empty adapter starts at -1 and returns
		// -1.
		for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
			if (adapter.isItemViewTypePinned(adapter.getItemViewType(i))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		PinnedSectionListAdapter adapter = sectionAdapter();
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		// A negative first means a header view is at the top, and nothing is pinned over headers.
		if (adapter == null || first < 0 || getChildCount() == 0) {
			return;
		}
		int section = findSection(adapter, first);
		// No overlay is needed when there is no section yet, or when the section row itself is
		// first and not scrolled above the top edge.
		if (section < 0 || (section == first && getChildAt(0).getTop() >= 0)) {
			return;
		}
		if (section != mPinnedPosition || mPinnedView == null) {
			mPinnedView = adapter.getView(section, section == mPinnedPosition ? mPinnedView : null, this);
			mPinnedPosition = section;
			// Measured at the list's inner width exactly and its own natural height, then laid out
			// at the origin; the canvas is later shifted by the left padding.
			mPinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
		}
		int offset = 0;
		if (getChildCount() > 1 && first + 1 < adapter.getCount()
				&& adapter.isItemViewTypePinned(adapter.getItemViewType(first + 1))) {
			// Pushes the overlay up as the next section nears; with a 40 px pinned view and the
			// next row's top at 25 the offset is -15, and at 60 it stays 0.
			offset = Math.min(0, getChildAt(1).getTop() - mPinnedView.getHeight());
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), offset);
		mPinnedView.draw(canvas);
		if (mShadowVisible) {
			mShadowDrawable.setBounds(0, mPinnedView.getHeight(), mPinnedView.getWidth(), mPinnedView.getHeight() + 12);
			mShadowDrawable.draw(canvas);
		}
		canvas.restore();
	}
}
