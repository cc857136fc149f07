/*
 * During construction, adds a header and a footer TextView, each inside a FrameLayout, as
 * non-selectable list header and footer views. onTouchEvent follows a gesture from ACTION_DOWN:
 * while position 0 is visible and the finger is below its start point, the header grows and
 * changes its label. On release, a visible header is hidden, and onRefresh fires if the drag
 * passed PULL_THRESHOLD. The footer appears only through setPullLoadEnable and calls onLoadMore
 * when clicked. Each event still reaches ListView, so the list scrolls as usual.
 */
package com.melvavan.ziyouhui.defineview.Xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header and a load-more footer, each switched on by its
 * setter; pulling past the threshold or tapping the footer calls the IXListViewListener.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL_THRESHOLD = 120;

	private IXListViewListener mListener;
	private TextView mHeaderView;
	private TextView mFooterView;
	private boolean mPullRefresh = true;
	private boolean mPullLoad;
	/**
	 * -1 means no ACTION_DOWN for the current gesture, and a MOVE then leaves the header alone; it
	 * is reset after every release.
	 */
	private float mDownY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setText("下拉刷新");
		mHeaderView.setVisibility(View.GONE);
		// Hiding the TextView with GONE collapses this wrap-content box to zero height while the
		// list header entry stays in place.
		FrameLayout headerBox = new FrameLayout(context);
		headerBox.addView(mHeaderView);
		addHeaderView(headerBox, null, false);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(0, 20, 0, 20);
		mFooterView.setText("查看更多");
		mFooterView.setVisibility(View.GONE);
		// A click loads more only while load-more is enabled and a listener is set.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPullLoad && mListener != null) {
					mListener.onLoadMore();
				}
			}
		});
		FrameLayout footerBox = new FrameLayout(context);
		footerBox.addView(mFooterView);
		addFooterView(footerBox, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefresh = enable;
		if (!enable) {
			mHeaderView.setVisibility(View.GONE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPullRefresh && mDownY >= 0 && getFirstVisiblePosition() == 0 && ev.getY() - mDownY > 0) {
				mHeaderView.setVisibility(View.VISIBLE);
				// Padding is half the drag, capped: a 100-pixel drag gives 50, and anything past
				// 240 gives 120.
				mHeaderView.setPadding(0, (int) Math.min(ev.getY() - mDownY, PULL_THRESHOLD * 2) / 2, 0, 0);
				mHeaderView.setText(ev.getY() - mDownY > PULL_THRESHOLD ? "松开刷新数据" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a gesture that showed the header can refresh; position 0 checked above is the
			// header box itself.
			if (mHeaderView.getVisibility() == View.VISIBLE) {
				mHeaderView.setVisibility(View.GONE);
				if (ev.getY() - mDownY > PULL_THRESHOLD && mListener != null) {
					mListener.onRefresh();
				}
			}
			mDownY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
