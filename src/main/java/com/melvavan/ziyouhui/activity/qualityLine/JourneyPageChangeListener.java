/*
 * Keeps JourneyTripMapActivity's currentPosition equal to the selected pager page and asks it to
 * focus that position. The scroll callbacks are ignored.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.support.v4.view.ViewPager;

class JourneyPageChangeListener implements ViewPager.OnPageChangeListener {
	final JourneyTripMapActivity activity;

	JourneyPageChangeListener(JourneyTripMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int i) {
		activity.currentPosition = i;
		activity.focusPosition(i);
	}

	@Override
	public void onPageScrolled(int i, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
