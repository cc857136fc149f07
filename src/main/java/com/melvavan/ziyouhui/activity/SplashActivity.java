/*
 * Plays a fade-in on the splash image and, when the device is online, restores the saved member
 * into AppState and asks the server whether that user exists, with the reply going to the handler
 * as message 4. The later steps are package-private methods: continueStartup requests the default
 * token (reply what 1), onLoadSuccess copies the saved start city into AppState2 and posts message
 * 3, and jumpToNextPage leaves the splash.
 */
package com.melvavan.ziyouhui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.AppState2;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.mainfragment.MainFragmentActivity;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.Utils;

/**
 * 启动页: checks the network and the saved member, fetches the default token, and moves on to the
 * guide (first run) or the home once both the loading and the animation are done.
 */
public class SplashActivity extends Activity {

	Handler handler;
	boolean loadFinished;
	boolean animationFinished;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		handler = new SplashMessageHandler(this);
		// Fades from 30% to full opacity over 1.5 s; the listener gets this activity so it can act
		// when the fade ends.
		Animation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(1500);
		animation.setAnimationListener(new SplashAnimationListener(this));
		View image = findViewById(R.id.splash_image);
		image.startAnimation(animation);
		// Offline: the handler gets message 2 and neither the user check nor the token request is
		// made.
		if (!Utils.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(2);
			return;
		}
		// Nothing saved leaves AppState.currentUser unchanged.
		Object user = SharePrefUtil.getObjFromShare(this, "userInfoBean", UserInfoBean.class);
		if (user != null) {
			AppState.currentUser = (UserInfoBean) user;
		}
		HttpUtilsBase.IsUserExist(handler, 4, this);
	}

	void continueStartup() {
		HttpUtilsBase.GetDefaultToken(handler, 1, this);
	}

	void onLoadSuccess() {
		// The saved start city wins; with none saved the current cityName is kept, and both the
		// current and start fields end up equal.
		AppState2.cityName = AppState2.startCityName = SharePrefUtil.getString(this, "startCityName", AppState2.cityName);
		AppState2.cityCode = AppState2.startCityCode = SharePrefUtil.getString(this, "startCityCode", AppState2.cityCode);
		handler.sendEmptyMessage(3);
	}

	void jumpToNextPage() {
		// Defaults to false, so a first run opens GuideActivity.
		boolean guided = SharePrefUtil.getBoolean(this, "guideShown", false);
		startActivity(new Intent(this, guided ? MainFragmentActivity.class : GuideActivity.class));
		// Finishing means Back from the next page does not return to the splash.
		finish();
	}
}
