package com.melvavan.ziyouhui.defineview;

import android.support.v4.view.ViewPager;

class AutoScrollPagerView$MyOnPageChangeListener implements
		ViewPager.OnPageChangeListener {
	private ViewPager.OnPageChangeListener listener;
	private boolean alreadyTriggerOnPageSelected;
	final AutoScrollPagerView pagerView;

	public AutoScrollPagerView$MyOnPageChangeListener(
			AutoScrollPagerView pagerview,
			ViewPager.OnPageChangeListener listener) {
		pagerView = pagerview;
		this.listener = listener;
	}

	/**
	 * When scrolling settles on an edge copy, jumps without animation to the real page, e.g. with
	 * 3 pages internal 0 becomes 2 and internal 4 becomes 0.
	 */
	public void onPageScrollStateChanged(int arg0) {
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

	/**
	 * Edge copies report the real page they mirror; the flag stops the silent jump onto that real
	 * page from reporting it a second time.
	 */
	public void onPageSelected(int position) {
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
