/*
 * When the splash animation ends, sets the animation flag and posts message 1000 after three
 * seconds; the handler jumps only once loading has also finished.
 */
package com.melvavan.ziyouhui.activity;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {

	final SplashActivity activity;

	SplashAnimationListener(SplashActivity c) {
		activity = c;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animationFinished = true;
		activity.handler.sendEmptyMessageDelayed(1000, 3000L);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
