package com.melvavan.ziyouhui.fragment;

import android.support.v4.view.ViewPager;

/**
 * Swiping the activity pager scrolls the trip list to the activity shown.
 */
class JourneyTripPageChangeListener implements ViewPager.OnPageChangeListener {
	final JourneyTripFragment fragment;

	JourneyTripPageChangeListener(JourneyTripFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Only a selected page moves the list. Scroll offsets and state changes are ignored, and the
	 * page position is passed on unchanged as the activity index.
	 */
	@Override
	public void onPageSelected(int position) {
		fragment.scrollToActivity(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
