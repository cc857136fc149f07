/*
 * Lays out its children as a carousel. Each child is three fifths of the width wide and placed by
 * its wrapped offset from mCurrentImage. Only the centre child and its two neighbours stay
 * visible, and Image3DView children are turned by their offset. A horizontal swipe or scrollToNext
 * calls switchTo, which wraps the index, relays out and notifies the listener.
 */
package com.melvavan.ziyouhui.defineView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Carousel of its child posters: the current one in the centre at three fifths of the width,
 * its neighbours turned at the sides; a swipe or scrollToNext() moves on (wrapping round) and
 * tells the OnImageSwitchListener.
 */
public class Image3DSwitchView extends ViewGroup {

	public interface OnImageSwitchListener {
		void onImageSwitch(int currentImage);
	}

	private OnImageSwitchListener mListener;
	/**
	 * Index of the centred child; after switchTo it is always within 0 to count-1.
	 */
	private int mCurrentImage;
	private float mDownX;
	private boolean mDragging;

	public Image3DSwitchView(Context context) {
		super(context);
	}

	public Image3DSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnImageSwitchListener(OnImageSwitchListener listener) {
		mListener = listener;
	}

	public void scrollToNext() {
		switchTo(mCurrentImage + 1);
	}

	private void switchTo(int index) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		// Wraps in both directions. Example with 4 children: -1 becomes 3, and 5 becomes 1.
		mCurrentImage = (index % count + count) % count;
		requestLayout();
		if (mListener != null) {
			// The listener is called even when the index is unchanged, as with a single child.
			mListener.onImageSwitch(mCurrentImage);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Example: width 1000 gives children 600 wide. Without a height bound they are 300 tall;
		// otherwise they take the given height.
		int imageWidth = width * 3 / 5;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
					? MeasureSpec.makeMeasureSpec(imageWidth / 2, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
			child.measure(MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY), childHeightSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int width = r - l;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Takes the shorter way round the ring. Example with 5 children and current 0: child 4
			// has offset 4, which is more than 2, so it becomes -1, the left neighbour.
			int offset = i - mCurrentImage;
			if (offset > count / 2) {
				offset -= count;
			} else if (offset < -count / 2) {
				offset += count;
			}
			// Neighbours shift by two thirds of a child's width. Example: width 1000 and children
			// 600 wide put the centre at 200, the right neighbour at 600 and the left one at -200.
			int left = (width - child.getMeasuredWidth()) / 2 + offset * child.getMeasuredWidth() * 2 / 3;
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			// Only offsets -1, 0 and 1 are visible.
			child.setVisibility(Math.abs(offset) <= 1 ? View.VISIBLE : View.INVISIBLE);
			// Raises the centre child above its neighbours; setTranslationZ needs API 21.
			child.setTranslationZ(offset == 0 ? 1 : 0);
			if (child instanceof Image3DView) {
				((Image3DView) child).setRotationByOffset(offset);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The gesture is taken from the children only after it moves more than 20 px horizontally,
		// so plain taps still reach them.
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
		// A swipe longer than a sixth of the width switches: moving left goes to the next child,
		// moving right to the previous one. Example: width 1000 needs more than 166 px.
		if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - mDownX) > getWidth() / 6) {
			switchTo(mCurrentImage + (ev.getX() < mDownX ? 1 : -1));
		}
		return true;
	}
}
