/*
 * Wraps a list view in a vertical LinearLayout, with a header TextView placed first and a footer
 * TextView placed last once inflation finishes. onInterceptTouchEvent claims a gesture only after
 * a downward drag of more than 20 pixels while the list sits at its top. onTouchEvent then grows
 * the header and, on release past PULL_THRESHOLD, starts a refresh. dispatchTouchEvent checks each
 * finger lift for the load-more case. mRefreshing and mLoading hold off these paths until the
 * matching on*Complete call clears them.
 */
package com.melvavan.ziyouhui.defineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical container around the ListView of its layout: pulling down when the list is at its
 * top calls OnRefreshListioner.onRefresh, reaching the last row (auto load more, while more
 * data exists) calls onLoadMore; the on*Complete calls hide the header and footer again.
 */
public class PullDownListView extends LinearLayout {

	public interface OnRefreshListioner {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Drag distance in pixels past which a release refreshes; the header padding is capped at
	 * twice this value and then halved, so it stays at or below 120 pixels.
	 */
	private static final int PULL_THRESHOLD = 120;

	private OnRefreshListioner mRefreshListioner;
	private final TextView mHeaderView;
	private final TextView mFooterView;
	private boolean mAutoLoadMore;
	private boolean mHasMore = true;
	private boolean mRefreshing;
	private boolean mLoading;
	/**
	 * Y of the last ACTION_DOWN seen by onInterceptTouchEvent; onTouchEvent measures each drag
	 * from it, since its own ACTION_DOWN case does not store it.
	 */
	private float mDownY = -1;
	/**
	 * Once set, returning it from onInterceptTouchEvent takes the rest of the gesture away from
	 * the list.
	 */
	private boolean mPulling;

	public PullDownListView(Context context) {
		this(context, null);
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setVisibility(View.GONE);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(0, 20, 0, 20);
		mFooterView.setText("正在加载...");
		mFooterView.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after inflation so the XML children already exist; index 0 puts the header above
		// them, while the footer is appended after them.
		addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setRefreshListioner(OnRefreshListioner listener) {
		mRefreshListioner = listener;
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		mAutoLoadMore = autoLoadMore;
	}

	public void setHasMore(boolean hasMore) {
		mHasMore = hasMore;
	}

	/**
	 * Until this is called, mRefreshing blocks new pulls and load-more.
	 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeaderView.setVisibility(View.GONE);
	}

	public void onLoadMoreComplete() {
		mLoading = false;
		mFooterView.setVisibility(View.GONE);
	}

	/**
	 * Searches direct children only and returns the first AbsListView, or null.
	 */
	private AbsListView findList() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AbsListView) {
				return (AbsListView) getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * A missing or empty list counts as at the top, so a pull still works; otherwise the first row
	 * must be position 0 with its top not above the list's top padding.
	 */
	private boolean listAtTop(AbsListView list) {
		return list == null || list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	/**
	 * A missing or empty list is never at the bottom; otherwise the last adapter row must be on
	 * screen with its bottom inside the list's height.
	 */
	private boolean listAtBottom(AbsListView list) {
		return list != null && list.getCount() > 0 && list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Each new gesture starts unclaimed.
			mDownY = ev.getY();
			mPulling = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing
				&& ev.getY() - mDownY > 20 && listAtTop(findList())) {
			mPulling = true;
		}
		return mPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - mDownY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPulling) {
				mHeaderView.setVisibility(View.VISIBLE);
				// Top padding is half the drag, clamped to 0..240 first: a 180-pixel drag gives 90
				// pixels, and a 300-pixel drag gives 120.
				mHeaderView.setPadding(0, (int) Math.min(Math.max(dy, 0), PULL_THRESHOLD * 2) / 2, 0, 0);
				mHeaderView.setText(dy > PULL_THRESHOLD ? "松开刷新" : "下拉刷新");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPulling) {
				mPulling = false;
				// A release short of the threshold, or with no listener set, only hides the header
				// again.
				if (dy > PULL_THRESHOLD && mRefreshListioner != null) {
					mRefreshing = true;
					mHeaderView.setPadding(0, 0, 0, 0);
					mHeaderView.setText("正在刷新...");
					mRefreshListioner.onRefresh();
				} else {
					mHeaderView.setVisibility(View.GONE);
				}
			}
			return true;
		}
		// Reached only for actions other than the four handled above.
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The child list handles the event first; load-more is checked only on ACTION_UP, so the
		// last row must be fully shown when the finger lifts.
		boolean handled = super.dispatchTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP && mAutoLoadMore && mHasMore && !mLoading
				&& !mRefreshing && mRefreshListioner != null && listAtBottom(findList())) {
			mLoading = true;
			mFooterView.setVisibility(View.VISIBLE);
			mRefreshListioner.onLoadMore();
		}
		return handled;
	}
}
