package com.melvavan.ziyouhui.defineview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that, when a drag ends, scrolls so that the nearest item edge lines up with its
 * start, and reports item taps to an AutoAdjustItemClickListener.
 */
public class AutoAdjustRecylerView extends RecyclerView {

	private AutoAdjustItemClickListener mItemClickListener;

	public AutoAdjustRecylerView(Context context) {
		this(context, null);
	}

	public AutoAdjustRecylerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// The smooth scroll started by adjust also ends in idle; by then the partly hidden
				// item starts at 0, so no further scroll follows.
				if (newState == SCROLL_STATE_IDLE) {
					adjust();
				}
			}
		});
	}

	public void setItemClickListener(AutoAdjustItemClickListener listener) {
		mItemClickListener = listener;
	}

	private void adjust() {
		// The first child whose right edge is past the start is the one partly shown.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int start = child.getLeft() - getScrollX();
			int end = child.getRight() - getScrollX();
			if (end > 0) {
				if (start < 0) {
					// Less than half hidden scrolls back by start to show it fully, otherwise
					// forward by end to the next item; e.g. width 100 and start -30 scrolls -30,
					// start -70 scrolls 30.
					smoothScrollBy(-start < child.getWidth() / 2 ? start : end, 0);
				}
				return;
			}
		}
	}

	public abstract class AbstractAutoAdjustViewHolder extends ViewHolder {

		public AbstractAutoAdjustViewHolder(View itemView) {
			super(itemView);
			initView(itemView);
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mItemClickListener != null) {
						mItemClickListener.onItemClick(v, getPosition());
					}
				}
			});
		}

		protected abstract void initView(View itemView);
	}
}
