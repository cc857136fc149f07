/*
 * Serves as the profile hub screen. onCreate wires the title bar, then the order, message and
 * footprint rows, and then shows the user's name and photo. onClick sends back to finish() and
 * opens a separate screen for each of the three rows. A stored JSON profile can be parsed into the
 * userInfoBean field through initUserData and readUserInfo.
 */
package com.melvavan.ziyouhui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineView.CircleImageView;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

public class MyActivity extends Activity  implements View.OnClickListener{
	private CircleImageView iv_user_head;
	private View iv_home;
	private ImageView iv_homeIcon;

	private TextView tv_userName;

	private View ll_message;
	private View ll_foot;
	private View ll_order;
	private UserInfoBean userInfoBean ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		initTitle();
		initButton();
		initUserView();
	}

	/**
	 * Name and photo come from the static Constant.userInfoBean, not from the userInfoBean field.
	 * That static and its memberInfo must be set before this screen opens, or these lookups throw
	 * a NullPointerException. MyApplication.bitmapUtils loads MemberPhoto into the circular view.
	 */
	private void initUserView() {
		iv_user_head = (CircleImageView) findViewById(R.id.iv_user_head);
		tv_userName = (TextView) findViewById(R.id.tv_userName);
		tv_userName.setText(Constant.userInfoBean.memberInfo.MemberName);
		MyApplication.bitmapUtils.display(iv_user_head,Constant.userInfoBean.memberInfo.MemberPhoto);
	}

	private void initUserData() {
		// Reads the "userInfo" preference and falls back to "" when it is absent. Parsing only
		// runs when TextUtils.isEmpty is false, so a missing or empty value leaves userInfoBean
		// untouched.
		String userInfo = SharePrefUtil.getString(this, "userInfo", "");
		if(!TextUtils.isEmpty(userInfo)){
			readUserInfo(userInfo);
		}
	}
	/**
	 * Converts the JSON into a UserInfoBean with GsonTools and stores it only in this activity's
	 * field.
	 */
	protected void readUserInfo(String json) {
		userInfoBean = GsonTools.changeGsonToBean(json, UserInfoBean.class);
		
	}

	/**
	 * All three rows share this activity as their listener; onClick tells them apart by view id.
	 */
	private void initButton() {
		ll_message = findViewById(R.id.ll_message);
		ll_message.setOnClickListener(this);
		ll_foot = findViewById(R.id.ll_foot);
		ll_foot.setOnClickListener(this);
		ll_order = findViewById(R.id.ll_order);
		ll_order.setOnClickListener(this);
	}

	private void initTitle() {
		// The home button is hidden, and back is the only title control given a listener here.
		iv_home = findViewById(R.id.iv_home);
		iv_home.setVisibility(View.GONE);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_home:
			
			intent.setClass(MyActivity.this,MySayNewActivity.class);
			startActivity(intent);
			finish();
			break;
		// The order, message and footprint rows start their screens without calling finish(), so
		// pressing back returns to this hub.
		case R.id.ll_order:
			intent.setClass(MyActivity.this, MyOrderActivity.class);
			startActivity(intent);

			break;
		case R.id.ll_message:
			intent.setClass(MyActivity.this, MyMessageActivity.class);
			startActivity(intent);

			break;
		case R.id.ll_foot:
			intent.setClass(MyActivity.this, FootprintActivity.class);
			startActivity(intent);

			break;
		default:
			break;
		}
	}

}
