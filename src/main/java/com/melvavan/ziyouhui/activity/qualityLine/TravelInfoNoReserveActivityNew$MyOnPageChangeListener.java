/*
 * Keeps the owning activity's three tab backgrounds in step with the ViewPager. When a page is
 * selected, that page's tab gets the cur_flag drawable and the other two get nocur_flay.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.support.v4.view.ViewPager;

import com.melvavan.ziyouhui.R;

/**
 * 为选择ViewPager界面设置监听
 *
 */
public class TravelInfoNoReserveActivityNew$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {	
	final TravelInfoNoReserveActivityNew activity;
	
	public TravelInfoNoReserveActivityNew$MyOnPageChangeListener(TravelInfoNoReserveActivityNew activity) {
		this.activity = activity;
	}
	
	/**
	 * Scroll state and scroll offsets are ignored, so the tabs change only when a page is finally
	 * selected.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int select) {
		// Pages 0, 1 and 2 map to infoTab, clubTab and youyouTab; any other index leaves every
		// background as it was.
		switch (select) {
			case 0:
				activity.infoTab.setBackgroundResource(R.drawable.cur_flag);
				activity.clubTab.setBackgroundResource(R.drawable.nocur_flay);
				activity.youyouTab.setBackgroundResource(R.drawable.nocur_flay);
				break;
			case 1:
				activity.infoTab.setBackgroundResource(R.drawable.nocur_flay);
				activity.clubTab.setBackgroundResource(R.drawable.cur_flag);
				activity.youyouTab.setBackgroundResource(R.drawable.nocur_flay);
				break;
			case 2:
				activity.infoTab.setBackgroundResource(R.drawable.nocur_flay);
				activity.clubTab.setBackgroundResource(R.drawable.nocur_flay);
				activity.youyouTab.setBackgroundResource(R.drawable.cur_flag);
				break;
			default:
				break;
		}
	}
	
}
