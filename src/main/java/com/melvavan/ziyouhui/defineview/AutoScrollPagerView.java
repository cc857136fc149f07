package com.melvavan.ziyouhui.defineview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Wraps the adapter with one extra page at each end so auto-scroll can loop; public positions are
 * always shifted by one from the underlying ViewPager.
 */
public class AutoScrollPagerView extends ViewPager implements Runnable {

	private final int POST_DELAYED_TIME = 3000;
	private PagerAdapter myPagerAdapter;
	private boolean touching;
	PagerAdapter pagerAdapter;

	public AutoScrollPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		postDelayed(this, POST_DELAYED_TIME);
	}

	@Override
	public PagerAdapter getAdapter() {
		return pagerAdapter;
	}

	@Override
	public int getCurrentItem() {
		// Undoes the +1 offset so callers see the wrapped adapter's index, e.g. internal page 1 is
		// reported as 0.
		return super.getCurrentItem() - 1;
	}

	public PagerAdapter getMyPagerAdapter() {
		return myPagerAdapter;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touching = true;
		} else if (ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL) {
			touching = false;
		}
		return super.onTouchEvent(ev);
	}

	public void run() {
		// Skips the step while a finger is down or with fewer than two pages, but the next run is
		// always rescheduled.
		if (null != getAdapter() && getAdapter().getCount() > 1 && !touching) {
			setCurrentItem((getCurrentItem() + 1) % (getAdapter().getCount()),
					true);
		}
		postDelayed(this, POST_DELAYED_TIME);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// Keeps the caller's adapter separately; getAdapter returns it, so counts used here
		// exclude the two edge pages.
		myPagerAdapter = adapter == null ? null : new AutoScrollPagerView$MyPagerAdapter(this, adapter);
		super.setAdapter(myPagerAdapter);
		if (null != adapter && adapter.getCount() != 0) {
			// Starts on the first real page (internal page 1), not on the leading copy.
			setCurrentItem(0, false);
		}
		pagerAdapter = adapter;
	}

	@Override
	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item + 1, smoothScroll);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		super.setOnPageChangeListener(listener == null ? null
				: new AutoScrollPagerView$MyOnPageChangeListener(this, listener));
	}
}
