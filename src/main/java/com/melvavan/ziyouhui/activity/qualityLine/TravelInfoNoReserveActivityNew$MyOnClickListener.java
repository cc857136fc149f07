/*
 * Click listener that moves the owning activity's ViewPager to a fixed page index, with one
 * instance per tab.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;

/**
 * Tab按钮的监听
 */
public class TravelInfoNoReserveActivityNew$MyOnClickListener implements View.OnClickListener {		
	final TravelInfoNoReserveActivityNew activity;
	/**
	 * Index passed to setCurrentItem; it is set once in the constructor and never changed.
	 */
	private int position = 0;
	
	public TravelInfoNoReserveActivityNew$MyOnClickListener (TravelInfoNoReserveActivityNew activity, int pos) {
		this.activity = activity;
		position = pos;
	}
	
	@Override
	public void onClick(View v) {
		activity.mViewPager.setCurrentItem(position);
	}		
}
