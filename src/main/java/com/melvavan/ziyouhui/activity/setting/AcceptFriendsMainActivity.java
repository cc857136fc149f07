/*
 * Invitation screen. The WeChat and Moments rows both go through a new WXService, passing true or
 * false to acceptWx. The QQ row shares the download page link and an icon, titled with the invite
 * text from the system parameters, and reports the outcome to ShareAuthListener.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.service.WXService;
import com.melvavan.ziyouhui.utils.ValidateUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

/**
 * 推荐有奖: invites friends through WeChat (chat or Moments) or QQ with the app's download page.
 */
public class AcceptFriendsMainActivity extends Activity implements View.OnClickListener {

	int shareType = QQShare.SHARE_TO_QQ_TYPE_DEFAULT;
	private Tencent mTencent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accept_friends_main_activity);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.layoutWeixin).setOnClickListener(this);
		findViewById(R.id.layoutFriends).setOnClickListener(this);
		findViewById(R.id.layoutQQ).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.layoutWeixin:
			new WXService(this).acceptWx(true);
			break;
		case R.id.layoutFriends:
			new WXService(this).acceptWx(false);
			break;
		case R.id.layoutQQ:
			shareToQQ();
			break;
		}
	}

	private void shareToQQ() {
		// The Tencent instance is created on the first QQ share and reused for later shares from
		// this activity.
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		}
		shareType = QQShare.SHARE_TO_QQ_TYPE_DEFAULT;
		Bundle params = new Bundle();
		params.putString(QQShare.SHARE_TO_QQ_TITLE, ValidateUtil.systemParamMod.getInviteContent());
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://app.tripshare.example/down.html");
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://app.tripshare.example/images/ic_house.png");
		mTencent.shareToQQ(this, params, new ShareAuthListener(this));
	}
}
