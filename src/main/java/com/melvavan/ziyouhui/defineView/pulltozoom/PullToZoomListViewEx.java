package com.melvavan.ziyouhui.defineView.pulltozoom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.melvavan.ziyouhui.Styleable;

/**
 * ListView whose header (zoomView behind headerView, both layouts named by attributes) grows
 * while the list is pulled down at its top and goes back to its size on release.
 */
public class PullToZoomListViewEx extends ListView implements IPullToZoom<View> {

	private final FrameLayout mHeaderContainer;
	private View mHeaderView;
	private View mZoomView;
	private boolean mParallax = true;
	private boolean mZooming;
	private int mHeaderHeight;
	/**
	 * -1 means no touch is tracked; moves do nothing to the header until a DOWN sets this.
	 */
	private float mLastY = -1;

	public PullToZoomListViewEx(Context context) {
		this(context, null);
	}

	public PullToZoomListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The container must exist before the attributes are handled, because the inflated layouts
		// take it as their parent.
		mHeaderContainer = new FrameLayout(context);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.PullToZoomView);
		handleStyledAttributes(a);
		a.recycle();
		if (mZoomView != null) {
			// The zoom view is added first so the header view is drawn on top of it.
			mHeaderContainer.addView(mZoomView);
		}
		if (mHeaderView != null) {
			mHeaderContainer.addView(mHeaderView);
		}
		addHeaderView(mHeaderContainer);
	}

	@Override
	public void handleStyledAttributes(TypedArray a) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		int zoomId = a.getResourceId(Styleable.PullToZoomView_zoomView, 0);
		if (zoomId != 0) {
			mZoomView = inflater.inflate(zoomId, mHeaderContainer, false);
		}
		int headerId = a.getResourceId(Styleable.PullToZoomView_headerView, 0);
		if (headerId != 0) {
			mHeaderView = inflater.inflate(headerId, mHeaderContainer, false);
		}
		mParallax = a.getBoolean(Styleable.PullToZoomView_isHeaderParallax, true);
	}

	/**
	 * Zooming stays off until this sets mHeaderHeight above 0; the height given here is the rest
	 * size.
	 */
	public void setHeaderLayoutParams(AbsListView.LayoutParams layoutParams) {
		mHeaderHeight = layoutParams.height;
		mHeaderContainer.setLayoutParams(layoutParams);
	}

	@Override
	public View getHeaderView() {
		return mHeaderView;
	}

	@Override
	public View getZoomView() {
		return mZoomView;
	}

	@Override
	public boolean isHideHeader() {
		return mHeaderView == null;
	}

	@Override
	public boolean isParallax() {
		return mParallax;
	}

	@Override
	public boolean isPullToZoomEnabled() {
		return mZoomView != null || mHeaderView != null;
	}

	@Override
	public boolean isZooming() {
		return mZooming;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderContainer.getLayoutParams();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only while the first row is showing and the header is not scrolled up.
			if (lp != null && mHeaderHeight > 0 && mLastY >= 0 && getFirstVisiblePosition() == 0
					&& mHeaderContainer.getTop() >= 0) {
				// Half the finger travel goes into height, e.g. a 100 px pull adds 50 px.
				int height = lp.height + (int) ((ev.getY() - mLastY) / 2);
				if (height > mHeaderHeight) {
					mZooming = true;
					// Capped at twice the rest height, e.g. 300 px for a 150 px header.
					lp.height = Math.min(height, mHeaderHeight * 2);
					mHeaderContainer.requestLayout();
					mLastY = ev.getY();
					// Consuming the move keeps the list from scrolling while the header grows.
					return true;
				}
			}
			// Moves that would not take the header above rest height fall through to normal
			// scrolling.
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mZooming && lp != null) {
				mZooming = false;
				lp.height = mHeaderHeight;
				mHeaderContainer.requestLayout();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
