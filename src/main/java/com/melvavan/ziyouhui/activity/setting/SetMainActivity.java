/*
 * Settings menu screen: each row is a LayoutRipple whose ripple starts at the centre of its first
 * child, and a single onClick switch routes taps to other screens, the update check, the feedback
 * chat or logout. Feedback opens PrivateDetailActivity with the app's own account from
 * ValidateUtil.systemParamMod as the recipient. Logout asks for confirmation, clears the isLogin
 * preference and closes this screen. A new-version marker is shown when ApkUpdateUtil reports a
 * newer version code than the installed one.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineView.materiallibrary.LayoutRipple;
import com.melvavan.ziyouhui.util.ApkUpdateUtil;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.Utils;
import com.melvavan.ziyouhui.utils.ValidateUtil;

public class SetMainActivity extends Activity implements View.OnClickListener  {
	/**
	 * Kept so that the logout dialog's anonymous listener can finish this activity.
	 */
	private SetMainActivity setMainActivity;
	ImageView tipView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_main_activity_new);
		setMainActivity = this;

		findViewById(R.id.back).setOnClickListener(this);
		
		// Each row both gets a ripple origin and routes clicks to onClick; the cast requires these
		// ids to be LayoutRipple views.
		setOriginRiple((LayoutRipple) findViewById(R.id.more_upload_queue));
		findViewById(R.id.more_upload_queue).setOnClickListener(this);
		setOriginRiple((LayoutRipple) findViewById(R.id.more_common_settings));
		findViewById(R.id.more_common_settings).setOnClickListener(this);
		setOriginRiple((LayoutRipple) findViewById(R.id.my_feedback));
		findViewById(R.id.my_feedback).setOnClickListener(this);
		setOriginRiple((LayoutRipple) findViewById(R.id.my_tell_friends));
		findViewById(R.id.my_tell_friends).setOnClickListener(this);
		setOriginRiple((LayoutRipple) findViewById(R.id.my_app_use_guide));
		findViewById(R.id.my_app_use_guide).setOnClickListener(this);
		
		setOriginRiple((LayoutRipple) findViewById(R.id.more_check_update));
		findViewById(R.id.more_check_update).setOnClickListener(this);

		setOriginRiple((LayoutRipple) findViewById(R.id.more_about_laoma));
		findViewById(R.id.more_about_laoma).setOnClickListener(this);

		setOriginRiple((LayoutRipple) findViewById(R.id.newmsg_prompt));
		findViewById(R.id.newmsg_prompt).setOnClickListener(this);

		setOriginRiple((LayoutRipple) findViewById(R.id.button_logout));
		findViewById(R.id.button_logout).setOnClickListener(this);
		
		// 应用版本更新提示
		tipView = (ImageView) findViewById(R.id.newversion_tip);
		// Checked once, in onCreate; the marker keeps its layout visibility unless
		// NEW_VERSION_CODE is greater.
		if (ApkUpdateUtil.NEW_VERSION_CODE > ApkUpdateUtil.CURRENT_VERSION_CODE) {
			tipView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.more_common_settings:
				Intent intent4 = new Intent(this, SetNormalActivity.class);
				startActivity(intent4);
				break;
			case R.id.more_upload_queue:
				Intent intent2 = new Intent(this, ModifyMemberinfoActivityNew.class);
				startActivity(intent2);
				break;
			case R.id.my_tell_friends:
				Intent intent6 = new Intent(this, AcceptFriendsMainActivity.class);
				startActivity(intent6);
				break;
			case R.id.more_check_update:
				// The update check needs the network, so it is skipped with a toast when none is
				// available.
				if (!Utils.isNetworkAvailable(SetMainActivity.this)) {
					Toast.makeText(
							SetMainActivity.this,
							"亲,当前网络不稳定,请稍后尝试",
							Toast.LENGTH_SHORT).show();

				} else {
					// init runs before checkVersionUpdate on each tap.
					ApkUpdateUtil.init(this);
					ApkUpdateUtil.checkVersionUpdate(this, true);
				}
				break;
			case R.id.more_about_laoma:
				Intent intent3 = new Intent(this, AboutAPPInfoActivity.class);
				startActivity(intent3);
				break;
			case R.id.my_feedback:
				// These extra keys match the ones PrivateDetailActivity reads in onCreate; the
				// name is fixed text while the number and photo come from system parameters.
				Bundle data = new Bundle();
				data.putString("ToMemberNo", ValidateUtil.systemParamMod.getAppMemberNo());
				data.putString("ToMemberName", "团游小秘书");
				data.putString("ToMemberPhoto", ValidateUtil.systemParamMod.getAppMemberPhoto());
				Intent chatIntent = new Intent(SetMainActivity.this, PrivateDetailActivity.class);
				chatIntent.putExtras(data);
				startActivity(chatIntent);
				// Replaces the default activity transition with a fade.
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			case R.id.button_logout:
				logoutAccout();
				break;
		}
	}
	
	private void logoutAccout() {
		AlertDialog logoutDialog = new AlertDialog.Builder(SetMainActivity.this)
				.setIcon(R.drawable.ic_house)
				.setTitle("要退出当前账号？").setNegativeButton("退出",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 退出账号
								SharePrefUtil.saveBoolean(getApplicationContext(), "isLogin", false);
								setMainActivity.finish();
							}
						}).setPositiveButton("取消", null).show();
	}

	private void setOriginRiple(final LayoutRipple layoutRipple) {
		// post defers the work until after layout, so the child's position and size are measured
		// rather than zero. Example: a child at x 16 with width 200 gives an x origin of 16 + 100
		// = 116.
		layoutRipple.post(new Runnable() {
			@Override
			public void run() {
				View rippleView = layoutRipple.getChildAt(0);
				
				// Integer division: an odd width such as 201 halves to 100.
				layoutRipple.setxRippleOrigin(ViewHelper.getX(rippleView) + rippleView.getWidth()/2);
				layoutRipple.setyRippleOrigin(ViewHelper.getY(rippleView) + rippleView.getHeight()/2);
				layoutRipple.setRippleColor(Color.parseColor("#1E88E5"));
				layoutRipple.setRippleSpeed(30);
			}
		});
	}
}
