/*
 * setAdapter wraps the caller's adapter in MenuAdapter. Its getView places each content row in a
 * MenuRow: a FrameLayout holding the content plus a horizontal button bar pinned to the right edge
 * and hidden by default. swiped runs from both onInterceptTouchEvent and onTouchEvent and records
 * the touched position on ACTION_DOWN. Once a mostly horizontal move passes the touch slop, it
 * closes every visible menu and, for a left swipe, opens the touched row's menu. Each new MenuRow
 * gets its menu from the SwipeMenuCreator once, and recycled rows keep theirs.
 */
package com.melvavan.ziyouhui.defineview.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows show the menu built by the SwipeMenuCreator when swiped to the left; a
 * swipe to the right or a tap on a menu button closes it, the tap reporting (row, menu, button).
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private float mDownX;
	private float mDownY;
	/**
	 * INVALID_POSITION after a swipe is handled, so one gesture changes menus at most once.
	 */
	private int mTouchPosition = -1;
	private final int mTouchSlop;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any non-null adapter is wrapped, so each row passes through MenuAdapter.getView.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Taking the gesture once a swipe is seen keeps the row from treating it as a tap.
		return swiped(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (swiped(ev)) {
			// A copy marked ACTION_CANCEL makes ListView drop its own pending press or scroll; the
			// copy is recycled afterwards.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private boolean swiped(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mTouchPosition = pointToPosition((int) mDownX, (int) mDownY);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && mTouchPosition != INVALID_POSITION) {
			float dx = ev.getX() - mDownX;
			// The horizontal distance must pass the slop and beat the vertical one: with a slop of
			// 16, dx = -40 and dy = 10 is a left swipe, but dx = 20 and dy = 30 is not.
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
				// Adapter position to child index: position 7 with first visible 5 gives child 2.
				View row = getChildAt(mTouchPosition - getFirstVisiblePosition());
				closeMenus();
				// A right swipe only closes menus; a left swipe also opens the touched row's menu.
				if (dx < 0 && row instanceof MenuRow) {
					((MenuRow) row).menuView.setVisibility(View.VISIBLE);
				}
				mTouchPosition = INVALID_POSITION;
				return true;
			}
		}
		return false;
	}

	/**
	 * Only rows currently on screen are affected.
	 */
	private void closeMenus() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof MenuRow) {
				((MenuRow) getChildAt(i)).menuView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * position is rewritten on each bind, so a button click reports the row's current adapter
	 * position.
	 */
	private class MenuRow extends FrameLayout {
		final LinearLayout menuView;
		View contentView;
		int position;

		MenuRow(Context context, final SwipeMenu menu) {
			super(context);
			menuView = new LinearLayout(context);
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			menuView.setVisibility(View.GONE);
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				SwipeMenuItem item = menu.getMenuItems().get(i);
				ImageView button = new ImageView(context);
				button.setBackgroundDrawable(item.getBackground());
				button.setImageDrawable(item.getIcon());
				button.setScaleType(ImageView.ScaleType.CENTER);
				// Each button keeps its own copy of the loop index for its click report.
				final int index = i;
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						menuView.setVisibility(View.GONE);
						if (mOnMenuItemClickListener != null) {
							mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}

		void setContent(View content) {
			// Views are swapped only when the adapter returned a different content view; the menu
			// is added second, so it draws over the content's right side.
			if (contentView != content) {
				removeAllViews();
				contentView = content;
				addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
			}
			// Every bind hides the menu, so a recycled row never shows a menu left open.
			menuView.setVisibility(View.GONE);
		}
	}

	private class MenuAdapter implements ListAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row;
			View content;
			// A recycled MenuRow hands its old content view back to the wrapped adapter for reuse.
			if (convertView instanceof MenuRow) {
				row = (MenuRow) convertView;
				content = mAdapter.getView(position, row.contentView, parent);
			} else {
				SwipeMenu menu = new SwipeMenu(getContext());
				// Without a creator, the menu has no buttons.
				if (mMenuCreator != null) {
					mMenuCreator.create(menu);
				}
				row = new MenuRow(getContext(), menu);
				content = mAdapter.getView(position, null, parent);
			}
			row.position = position;
			row.setContent(content);
			return row;
		}

		/**
		 * The remaining methods pass straight through to the wrapped adapter.
		 */
		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
