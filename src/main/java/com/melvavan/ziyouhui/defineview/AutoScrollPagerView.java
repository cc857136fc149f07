/*
 * Makes a ViewPager loop and advance on its own. setAdapter wraps the caller's adapter in
 * MyPagerAdapter, which puts a copy of the last page before the first and a copy of the first page
 * after the last. The overridden position methods shift indexes by one, so callers see only real
 * positions. run() reposts itself every three seconds and moves to the next page unless a finger
 * is down.
 */
package com.melvavan.ziyouhui.defineview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class AutoScrollPagerView extends ViewPager implements Runnable {

	private final int POST_DELAYED_TIME = 3000;
	private PagerAdapter myPagerAdapter;
	private boolean touching;
	PagerAdapter pagerAdapter;

	public AutoScrollPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starts the auto-advance loop, which keeps going because run() reposts itself.
		postDelayed(this, POST_DELAYED_TIME);
	}

	@Override
	public PagerAdapter getAdapter() {
		// Returns the caller's adapter rather than the wrapper, so run() and the listener work
		// with real item counts.
		return pagerAdapter;
	}

	@Override
	public int getCurrentItem() {
		// Internal page 1 is real item 0, and the leading copy page gives -1.
		return super.getCurrentItem() - 1;
	}

	public PagerAdapter getMyPagerAdapter() {
		return myPagerAdapter;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Moves leave the flag as it is, so auto-advance stays paused for the whole gesture.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touching = true;
		} else if (ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL) {
			touching = false;
		}
		return super.onTouchEvent(ev);
	}

	public void run() {
		// Wraps modulo the real count, so with 3 items index 2 goes to 0. With one item or none
		// nothing moves, but the loop still reposts.
		if (null != getAdapter() && getAdapter().getCount() > 1 && !touching) {
			setCurrentItem((getCurrentItem() + 1) % (getAdapter().getCount()),
					true);
		}
		postDelayed(this, POST_DELAYED_TIME);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		pagerAdapter = adapter;
		myPagerAdapter = adapter == null ? null : new MyPagerAdapter(this, adapter);
		super.setAdapter(myPagerAdapter);
		if (null != adapter && adapter.getCount() != 0) {
			setCurrentItem(0, false);
		}
	}

	@Override
	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		// Every public index passes through here and gains one to skip the leading copy page.
		super.setCurrentItem(item + 1, smoothScroll);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		super.setOnPageChangeListener(listener == null ? null
				: new MyOnPageChangeListener(this, listener));
	}

	static class MyOnPageChangeListener implements
			ViewPager.OnPageChangeListener {
		private ViewPager.OnPageChangeListener listener;
		private boolean alreadyTriggerOnPageSelected;
		final AutoScrollPagerView pagerView;

		public MyOnPageChangeListener(
				AutoScrollPagerView pagerview,
				ViewPager.OnPageChangeListener listener) {
			pagerView = pagerview;
			this.listener = listener;
		}

		public void onPageScrollStateChanged(int arg0) {
			// State 0 is idle. Once scrolling settles, the view jumps without animation from a
			// copy page to the page it mirrors. With 3 items, internal 0 goes to internal 3 and
			// internal 4 goes to internal 1.
			if (arg0 == 0)
				if (pagerView.getCurrentItem() + 1 == 0)
					pagerView.setCurrentItem(pagerView.pagerAdapter.getCount() - 1,
							false);
				else if (pagerView.getCurrentItem() + 1 == pagerView.pagerAdapter
						.getCount() + 1)
					pagerView.setCurrentItem(0, false);
			listener.onPageScrollStateChanged(arg0);
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}

		public void onPageSelected(int position) {
			// A copy page reports the real item it shows and sets the flag, so the jump to that
			// real page that follows is not reported twice.
			if (position == 0) {
				listener.onPageSelected(pagerView.pagerAdapter.getCount() - 1);
				alreadyTriggerOnPageSelected = true;
			} else if (position == pagerView.pagerAdapter.getCount() + 1) {
				listener.onPageSelected(0);
				alreadyTriggerOnPageSelected = true;
			} else {
				if (!alreadyTriggerOnPageSelected)
					listener.onPageSelected(position - 1);
				alreadyTriggerOnPageSelected = false;
			}
		}
	}

	static class MyPagerAdapter extends PagerAdapter {
		private PagerAdapter wrappedAdapter;
		final AutoScrollPagerView pagerView;

		public MyPagerAdapter(AutoScrollPagerView pagerview,
				PagerAdapter wrappedAdapter) {
			super();
			pagerView = pagerview;
			this.wrappedAdapter = wrappedAdapter;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			wrappedAdapter.destroyItem(container, position == 0 ? wrappedAdapter.getCount() - 1
					: position == wrappedAdapter.getCount() + 1 ? 0 : position - 1, object);
		}

		public int getCount() {
			// Copy pages are added only when there are at least two items, so 3 becomes 5.
			return wrappedAdapter.getCount() <= 1 ? wrappedAdapter.getCount() : wrappedAdapter
					.getCount() + 2;
		}

		public Object instantiateItem(ViewGroup container, int position) {
			return position == 0 ? wrappedAdapter.instantiateItem(container,
					wrappedAdapter.getCount() - 1)
					: position == wrappedAdapter.getCount() + 1 ? wrappedAdapter
							.instantiateItem(container, 0) : wrappedAdapter
							.instantiateItem(container, position - 1);
		}

		public boolean isViewFromObject(View view, Object object) {
			return wrappedAdapter.isViewFromObject(view, object);
		}
	}
}
