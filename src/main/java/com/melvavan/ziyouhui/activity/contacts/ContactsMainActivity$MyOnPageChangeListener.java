package com.melvavan.ziyouhui.activity.contacts;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides the tab cursor from the old page to the new one and updates the tab colours.
 */
public class ContactsMainActivity$MyOnPageChangeListener implements OnPageChangeListener {

	final ContactsMainActivity activity;

	public ContactsMainActivity$MyOnPageChangeListener(ContactsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The cursor width is measured lazily from the first tab's width, because views have no
		// width until layout has run.
		if (0 == activity.cursorWidth) {
			activity.cursorWidth = activity.idcardText.getWidth();
		}
		// Animates from the old slot's x offset to the new one. For example, with a width of 120,
		// moving from page 0 to page 2 goes from 0 to 240.
		Animation animation = new TranslateAnimation(activity.cursorWidth
				* activity.currentPage, activity.cursorWidth * position, 0, 0);
		// currentPage must be read above, before it is overwritten with the new page.
		activity.currentPage = position;
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(300);
		activity.cursorImage.startAnimation(animation);

		activity.updateTabColors(activity.currentPage);
		activity.setCursorWidth(activity.cursorWidth);
	}

}
