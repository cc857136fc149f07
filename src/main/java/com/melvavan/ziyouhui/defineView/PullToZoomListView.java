/*
 * Adds a header of 9/16 of the screen width holding a centre-cropped image, reached through
 * getHeaderView. While the list is at its top, a downward drag grows the header by half the
 * finger's travel, up to twice its height. Release or cancel snaps it back to its resting height.
 */
package com.melvavan.ziyouhui.defineView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * ListView with a picture header (16:9 of the width) that grows while the list is pulled down
 * at its top and goes back to its size on release.
 */
public class PullToZoomListView extends ListView {

	private final FrameLayout mHeaderContainer;
	private final ImageView mHeaderImage;
	/**
	 * Resting header height. Example: a 1080 px screen gives 607.
	 */
	private int mHeaderHeight;
	/**
	 * -1 means no gesture is in progress.
	 */
	private float mLastY = -1;

	public PullToZoomListView(Context context) {
		this(context, null);
	}

	public PullToZoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderHeight = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
		mHeaderContainer = new FrameLayout(context);
		mHeaderImage = new ImageView(context);
		mHeaderImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mHeaderContainer.addView(mHeaderImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		mHeaderContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mHeaderHeight));
		addHeaderView(mHeaderContainer);
	}

	public ImageView getHeaderView() {
		return mHeaderImage;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Zooms only when the first row is shown and the header has not scrolled up.
			if (mLastY >= 0 && getFirstVisiblePosition() == 0 && mHeaderContainer.getTop() >= 0) {
				// Half the finger's travel: a 40 px drag adds 20 px.
				int height = mHeaderContainer.getLayoutParams().height + (int) ((ev.getY() - mLastY) / 2);
				// Only growth above the resting height is consumed, so the list does not scroll.
				// The height is capped at twice the resting height.
				if (height > mHeaderHeight) {
					mHeaderContainer.getLayoutParams().height = Math.min(height, mHeaderHeight * 2);
					mHeaderContainer.requestLayout();
					mLastY = ev.getY();
					return true;
				}
			}
			// The last Y is still updated so the next move measures from here.
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// Snaps back to the resting height without animation.
			mHeaderContainer.getLayoutParams().height = mHeaderHeight;
			mHeaderContainer.requestLayout();
			break;
		}
		return super.onTouchEvent(ev);
	}
}
