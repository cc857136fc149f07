/*
 * Builds a share screen for a travel line. onCreate sets the layout, turns the title bar's right
 * side into a send button in place of the home icon, and looks up the picture, title, price,
 * journey, description and headcount views. No text or image is assigned to those views in this
 * class. Tapping send opens MyCustomPopupWindowToShare at the bottom of the window, and back
 * finishes the screen.
 */
package com.melvavan.ziyouhui.activity.qualityLine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.MyCustomPopupWindowToShare;

/**
 * 旅游体验分享界面
 */
public class TravelShareActivity extends Activity implements View.OnClickListener {

	/** 返回主页 */
	private View iv_home;
	/** 标题栏 */
	private TextView tv_title;
	/** 目的地和主题 */
	private TextView p_travelline_title;
	/** 美图 */
	private ImageView p_travelline_pic;
	/** 价格 */
	private TextView p_travelline_price;
	/** 行程 */
	private TextView p_travelline_journey;
	/** 行程描述 */
	private TextView p_travelline_desc;
	/** 报名人数 */
	private TextView p_travelline_pNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity);
		initTitle();
		initview();
	}

	private void initview() {
		p_travelline_pic = (ImageView) findViewById(R.id.p_travelline_pic);
		p_travelline_title = (TextView) findViewById(R.id.p_travelline_title);
		p_travelline_price = (TextView) findViewById(R.id.p_travelline_price);

		p_travelline_journey = (TextView) findViewById(R.id.p_travelline_journey);
		p_travelline_desc = (TextView) findViewById(R.id.p_travelline_desc);
		p_travelline_pNumber = (TextView) findViewById(R.id.p_travelline_pNumber);

	}

	/**
	 * 标题栏
	 */
	private void initTitle() {

		iv_home = findViewById(R.id.iv_home);
		// The home icon is hidden and ll_goto is shown, so the right side of the title bar acts as
		// the send button.
		iv_home.setVisibility(View.GONE);
		View ll_goto = findViewById(R.id.ll_goto);
		ll_goto.setVisibility(View.VISIBLE);
		TextView tv_homeText = (TextView) findViewById(R.id.tv_homeText);
		tv_homeText.setText("发送");
		ll_goto.setOnClickListener(this);

		findViewById(R.id.iv_back).setOnClickListener(this);
		// 标题栏显示文字
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("分享");
		// onClick has no case for tv_title, so title taps do nothing.
		tv_title.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_back:// 返回
			finish();
			break;
		case R.id.ll_goto:// 发送

			showPopupWindow();

			break;
		}
	}

	private void showPopupWindow() {
		// A new popup is built on each tap. p_travelline_pic serves only as the anchor view for
		// showAtLocation, which places the popup at the bottom with zero offsets.
		MyCustomPopupWindowToShare shareCustomPopupWindowToShare = new MyCustomPopupWindowToShare(
				this);
		// 显示PopupWindow
		shareCustomPopupWindowToShare.showAtLocation(p_travelline_pic,
				Gravity.BOTTOM, 0, 0);
	}

}
