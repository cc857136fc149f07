/*
 * Settings screen with four clickable rows: back, a store page for an external app, the about
 * page, and logout. The logout row is hidden when ValidateUtil.validateLogin returns false. Logout
 * asks for confirmation, writes false under "isLogin" and posts an event bus string chosen by the
 * login flag and whether the user has set a password. It then closes the screen with a slide
 * animation.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.AppState2;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import de.greenrobot.event.EventBus;

public class SettingActivity extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			exitWithAnimation();
			break;
		case R.id.layoutDownloadGaode:
			openAppInMarket();
			break;
		
		case R.id.layoutAboutUs:
			openAboutPage();
			break;
		case R.id.layoutLoginout:
			showLogoutDialog();
			break;
		}

	}

	private void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.layoutDownloadGaode).setOnClickListener(this);
		findViewById(R.id.layoutAboutUs).setOnClickListener(this);
		findViewById(R.id.layoutLoginout).setOnClickListener(this);

		// The listener is set before hiding, so a hidden row keeps its listener but cannot be
		// tapped.
		if (!ValidateUtil.validateLogin(this)) {
			findViewById(R.id.layoutLoginout).setVisibility(View.GONE);
		}

	}

	/***
	 * 关闭窗口并执行退出动画
	 */
	final void exitWithAnimation() {
		finish();
		// Called right after finish so the closing screen uses the left-to-right slide instead of
		// the default transition.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	private void openAppInMarket() {
		// Opens the store page with a market: URI. Without an app for that scheme nothing opens.
		Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}

	}

	private void openAboutPage() {
		Intent intent = new Intent(this, AboutAPPInfoActivity.class);
		startActivity(intent);
		this.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	private void showLogoutDialog() {
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_house)
				.setTitle("要退出当前账号？")
				.setNegativeButton("退出", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						try {
							// When AppState2.loginFlag is not "1", the event depends on hasSetPwd:
							// "loginout" if it is "1", otherwise "loginout_with_set_password";
							// when loginFlag is "1" it is always "loginout". Each branch writes
							// false under "isLogin" before posting.
							if (!"1".equals(AppState2.loginFlag))
							{
								// A null currentUser or hasSetPwd throws here; the catch prints
								// it, nothing is saved or posted, and the screen stays open.
								if(AppState.currentUser.memberInfo.hasSetPwd.equals("1"))
								{
									SharePrefUtil.saveBoolean(SettingActivity.this,
											"isLogin", false);
											EventBus.getDefault().post("loginout");
								}
								else{
									SharePrefUtil.saveBoolean(SettingActivity.this,
											"isLogin", false);
									EventBus.getDefault().post("loginout_with_set_password");
								}
							}
							else {
								SharePrefUtil.saveBoolean(SettingActivity.this,
										"isLogin", false);
										EventBus.getDefault().post("loginout");
							}
						
							
							dialog.cancel();
							exitWithAnimation();
						} catch (Exception e) {

							e.printStackTrace();

						}

					}

				}).setPositiveButton("取消", null).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		initViews();
	}

}
