package com.melvavan.ziyouhui.defineView.calendar;

import android.content.Context;

/**
 * Screen sizes for laying out the calendar cells.
 */
public class ScreenUtil {

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 rounds to the nearest pixel. For example, 3 dp at density 1.5 gives 4.5 +
		// 0.5, which is 5.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
