package com.melvavan.ziyouhui.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable between RecyclerView items: orientation 0 puts a vertical divider to
 * the right of each item (horizontal lists), any other value a horizontal one below each item.
 */
public class ItemDecorationDivider extends RecyclerView.ItemDecoration {

	private final Drawable mDivider;
	private final int mOrientation;

	public ItemDecorationDivider(Context context, int resId, int orientation) {
		mDivider = context.getResources().getDrawable(resId);
		mOrientation = orientation;
	}

	private int size(boolean width) {
		int s = width ? mDivider.getIntrinsicWidth() : mDivider.getIntrinsicHeight();
		// Drawables with no intrinsic size, such as a plain color, count as 1 px.
		return s > 0 ? s : 1;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (mOrientation == 0) {
			// Space is reserved after every item, the last one included.
			outRect.set(0, 0, size(true), 0);
		} else {
			outRect.set(0, 0, 0, size(false));
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (mOrientation == 0) {
				// The divider fills the space getItemOffsets reserved just past the item's edge.
				mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + size(true), child.getBottom());
			} else {
				mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size(false));
			}
			mDivider.draw(c);
		}
	}
}
