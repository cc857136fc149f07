/*
 * After drawing the content, walks the content tree for views tagged "sticky" whose top has
 * scrolled past and draws the last one found again at the visible top edge. Every scroll change
 * invalidates the view so the choice is made again.
 */
package com.melvavan.ziyouhui.defineView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView that keeps the last view tagged "sticky" that has scrolled past its top drawn at
 * the top edge.
 */
public class StickyScrollView extends ScrollView {

	public static final String STICKY_TAG = "sticky";

	public StickyScrollView(Context context) {
		super(context);
	}

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private View findSticky(View view, int scrollY, View found) {
		// Later matches in depth-first order replace earlier ones, so the deepest and lowest
		// sticky view that has passed the top wins.
		if (STICKY_TAG.equals(view.getTag()) && view.getVisibility() == VISIBLE && topInContent(view) <= scrollY) {
			found = view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				found = findSticky(group.getChildAt(i), scrollY, found);
			}
		}
		return found;
	}

	private int topInContent(View view) {
		int top = 0;
		// Adds each getTop up the parent chain until this view, giving the view's top within the
		// scrolled content.
		while (view != null && view != this) {
			top += view.getTop();
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		}
		return top;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (getChildCount() == 0) {
			return;
		}
		View sticky = findSticky(getChildAt(0), getScrollY(), null);
		if (sticky != null) {
			canvas.save();
			// Shifting by the scroll offset draws the copy at the visible top.
			canvas.translate(getPaddingLeft() + sticky.getLeft(), getScrollY());
			sticky.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Forces dispatchDraw to choose the sticky view again for the new offset.
		invalidate();
	}
}
