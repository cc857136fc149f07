/*
 * Keeps at most one child, the adapter view for mCurrentIndex, laid out at the top-left corner.
 * fillViews rebuilds it whenever the selection or the adapter's data changes. A horizontal drag
 * over 20 pixels is intercepted, the child follows the finger by scrolling, and a release past a
 * quarter of the width moves one position. The auto-flow task on a main-thread Handler steps
 * forward and wraps to 0 after the last item. setSelection reports each change to the indicator
 * and the switch listener.
 */
package com.melvavan.ziyouhui.defineview.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.melvavan.ziyouhui.Styleable;

/**
 * Horizontal paging view: shows one adapter item at a time, pages by swipe or by the auto-flow
 * timer, and keeps its FlowIndicator and ViewSwitchListener told of the shown position.
 */
public class ViewFlow extends AdapterView<Adapter> {

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private Adapter mAdapter;
	private int mCurrentIndex;
	/**
	 * Only getViewsCount exposes this value.
	 */
	private int mSideBuffer = 2;
	/**
	 * Milliseconds between auto-flow steps; a change applies from the next scheduled step.
	 */
	private long mTimeSpan = 3000;
	private boolean mAutoFlow;
	private FlowIndicator mIndicator;
	private ViewSwitchListener mSwitchListener;
	private float mDownX;
	private boolean mDragging;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFlowTask = new Runnable() {
		@Override
		public void run() {
			if (mAutoFlow && mAdapter != null && mAdapter.getCount() > 1) {
				// Needs more than one item; with 4 items, index 3 wraps to 0.
				setSelection(mCurrentIndex + 1 < mAdapter.getCount() ? mCurrentIndex + 1 : 0);
			}
			// Reposts itself while the flag holds; stopAutoFlowTimer clears the flag and removes
			// the pending post.
			if (mAutoFlow) {
				mHandler.postDelayed(this, mTimeSpan);
			}
		}
	};
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Both callbacks only rebuild the child, which also clamps the index if items
			// vanished.
			fillViews();
		}

		@Override
		public void onInvalidated() {
			fillViews();
		}
	};

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ViewFlow);
		mSideBuffer = a.getInt(Styleable.ViewFlow_sidebuffer, 2);
		a.recycle();
	}

	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
	}

	public int getViewsCount() {
		return mSideBuffer;
	}

	public void startAutoFlowTimer() {
		mAutoFlow = true;
		// Removing first keeps one pending task at most, so repeated starts do not speed up the
		// flow.
		mHandler.removeCallbacks(mFlowTask);
		mHandler.postDelayed(mFlowTask, mTimeSpan);
	}

	public void stopAutoFlowTimer() {
		mAutoFlow = false;
		mHandler.removeCallbacks(mFlowTask);
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		if (mIndicator != null) {
			// Back-link that lets the indicator read the count.
			mIndicator.setViewFlow(this);
		}
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		mSwitchListener = listener;
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The observer moves from the old adapter to the new one, so only the current adapter's
		// changes rebuild the view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// Keeps the current index, clamped to the new adapter's range, and reports it.
		setSelection(mCurrentIndex);
	}

	public int getSelectedItemPosition() {
		return mCurrentIndex;
	}

	@Override
	public View getSelectedView() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public void setSelection(int position) {
		// Negatives become 0; the index is stored even with no adapter and applied when one is
		// set.
		mCurrentIndex = Math.max(0, position);
		if (mAdapter == null) {
			return;
		}
		// Past the end clamps to the last item: 10 with 4 items gives 3, and an empty adapter
		// gives 0.
		if (mCurrentIndex >= mAdapter.getCount()) {
			mCurrentIndex = Math.max(0, mAdapter.getCount() - 1);
		}
		fillViews();
		View shown = getSelectedView();
		if (mIndicator != null) {
			mIndicator.onSwitched(shown, mCurrentIndex);
		}
		// The indicator is always told; the listener only when a child exists.
		if (mSwitchListener != null && shown != null) {
			mSwitchListener.onSwitched(shown, mCurrentIndex);
		}
	}

	private void fillViews() {
		View old = getSelectedView();
		// Removing in layout requests no layout per view; one requestLayout follows at the end.
		removeAllViewsInLayout();
		if (mAdapter != null && mAdapter.getCount() > 0) {
			if (mCurrentIndex >= mAdapter.getCount()) {
				mCurrentIndex = mAdapter.getCount() - 1;
			}
			// The previous child is offered as the convertView for reuse.
			View child = mAdapter.getView(mCurrentIndex, old, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
			// Added without requesting layout; that happens once below.
			addViewInLayout(child, 0, lp, true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// An exact parent height is passed down; otherwise the child measures at its own
			// height.
			int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
					? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, childHeightSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		// Width always takes the full spec size.
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Every child sits at the origin; the offset during a drag comes from scrollTo alone.
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > 20) {
			mDragging = true;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Scroll equals the finger's travel, inverted: a finger 50 pixels left gives scrollX
			// 50, moving the child left.
			scrollTo((int) (mDownX - ev.getX()), 0);
			if (mIndicator != null) {
				// Absolute offset: index 2, width 400 and scroll 50 give 850.
				mIndicator.onScrolled(getScrollX() + mCurrentIndex * getWidth(), 0, 0, 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float dx = ev.getX() - mDownX;
			scrollTo(0, 0);
			mDragging = false;
			// Threshold uses integer division: 400 wide needs more than 100 pixels; a left drag
			// moves to the next position.
			if (mAdapter != null && Math.abs(dx) > getWidth() / 4) {
				int next = mCurrentIndex + (dx < 0 ? 1 : -1);
				// At either end, the selection stays.
				if (next >= 0 && next < mAdapter.getCount()) {
					setSelection(next);
				}
			}
			// Restarting resets the delay, so the next automatic step comes a full span after the
			// touch.
			if (mAutoFlow) {
				startAutoFlowTimer();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes the timer if it was running when detached, since detaching removes only the
		// pending task and keeps mAutoFlow set.
		if (mAutoFlow) {
			startAutoFlowTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeCallbacks(mFlowTask);
	}
}
