/*
 * Ends the guide when the user flings leftward on its last page. A fling counts only if it moves
 * more horizontally than vertically and the x position drops by at least the activity's
 * flingDistance, e.g. from 400 to 250 with a distance of 100.
 */
package com.melvavan.ziyouhui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GuideFlingListener extends GestureDetector.SimpleOnGestureListener {
	final GuideActivity activity;
	GuideFlingListener(GuideActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean boo = false;
		// 只在最后一页处理
		if (activity.currentIndex != (activity.pages.length - 1)) {
			return boo;
		}
		// 如果水平移动大于竖直移动为有效移动否者为无效
		if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
			// 滑动距离超过阈值
			if (e1.getX() - e2.getX() <= -activity.flingDistance
					|| e1.getX() - e2.getX() >= activity.flingDistance) {
				// 向左滑动表示有效
				if (e1.getX() - e2.getX() >= activity.flingDistance) {
					activity.finishGuide();
					boo = true;
				}
			}
		}
		// True only when finishGuide ran, marking the fling as consumed.
		return boo;
	}
}
