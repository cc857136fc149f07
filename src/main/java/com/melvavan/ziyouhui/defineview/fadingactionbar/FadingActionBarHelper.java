/*
 * The three chained setters configure it, then createView builds a FrameLayout with the inflated
 * header layout behind the inflated content layout. The first ListView in the content gets an
 * empty header row kept as tall as the header container, so the list's real rows start below the
 * header. Scrolling moves the header up at half the list's speed and passes the scrolled pixels to
 * onNewScroll, which sets the alpha of the action bar drawable. That drawable is loaded only by
 * initActionBar with a non-zero background id; until then the fading does nothing.
 */
package com.melvavan.ziyouhui.defineview.fadingactionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Builds a screen of a header layout over a content layout whose ListView scrolls over the
 * header; the action bar background fades in as the header scrolls away.
 */
public class FadingActionBarHelper {

	private int mActionBarBackgroundResId;
	private int mHeaderLayoutResId;
	private int mContentLayoutResId;
	private Drawable mActionBarBackgroundDrawable;
	private View mHeaderContainer;

	public FadingActionBarHelper actionBarBackground(int drawableResId) {
		mActionBarBackgroundResId = drawableResId;
		return this;
	}

	public FadingActionBarHelper headerLayout(int layoutResId) {
		mHeaderLayoutResId = layoutResId;
		return this;
	}

	public FadingActionBarHelper contentLayout(int layoutResId) {
		mContentLayoutResId = layoutResId;
		return this;
	}

	public void initActionBar(Activity activity) {
		ActionBar actionBar = activity.getActionBar();
		if (mActionBarBackgroundResId != 0) {
			// Without a resource id the drawable stays null and onNewScroll returns at once.
			mActionBarBackgroundDrawable = activity.getResources().getDrawable(mActionBarBackgroundResId);
		}
		if (actionBar != null && mActionBarBackgroundDrawable != null) {
			actionBar.setBackgroundDrawable(mActionBarBackgroundDrawable);
		}
		// A scroll of 0 gives alpha 0 at any header height, so the bar starts fully transparent.
		onNewScroll(0);
	}

	public View createView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		FrameLayout root = new FrameLayout(context);
		FrameLayout headerContainer = new FrameLayout(context);
		inflater.inflate(mHeaderLayoutResId, headerContainer, true);
		mHeaderContainer = headerContainer;
		// Inflated against root only for its layout params; it is added after the header so it
		// draws on top.
		View content = inflater.inflate(mContentLayoutResId, root, false);
		root.addView(headerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(content);
		final ListView listView = findListView(content);
		if (listView != null) {
			final View marginView = new View(context);
			// Starts at zero height; the layout listener below sets the real height once the
			// header has been laid out.
			marginView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
			listView.addHeaderView(marginView, null, false);
			headerContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
					// Layout is requested again only when the header height actually changed.
					if (marginView.getLayoutParams().height != b - t) {
						marginView.getLayoutParams().height = b - t;
						marginView.requestLayout();
					}
				}
			});
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					View top = view.getChildAt(0);
					// While the spacer row is first, this is its top offset negated (a top of -60
					// gives 60); past it, the full header height, which means the bar is fully
					// shown.
					int scrolled = firstVisibleItem > 0 || top == null ? mHeaderContainer.getHeight() : -top.getTop();
					// Half-speed movement: 60 scrolled pixels move the header up by 30.
					mHeaderContainer.setTranslationY(-scrolled / 2f);
					onNewScroll(scrolled);
				}
			});
		}
		return root;
	}

	private void onNewScroll(int scrollPosition) {
		if (mActionBarBackgroundDrawable == null) {
			return;
		}
		int headerHeight = mHeaderContainer == null ? 0 : mHeaderContainer.getHeight();
		// Linear fade clamped to 0..255: with a 300-pixel header, 150 scrolled pixels give 255 *
		// 150 / 300 = 127; a header of height 0 gives 0.
		int alpha = headerHeight <= 0 ? 0 : Math.min(255, 255 * Math.max(0, scrollPosition) / headerHeight);
		mActionBarBackgroundDrawable.setAlpha(alpha);
	}

	/**
	 * Depth-first search that checks the view itself, then its children in order, and returns the
	 * first ListView or null.
	 */
	private static ListView findListView(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findListView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
