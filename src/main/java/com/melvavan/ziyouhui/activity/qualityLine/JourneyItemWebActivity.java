/*
 * Shows one trip item's web page through WebPageActivity.openPage and offers a dial row and a
 * navigation row. The title comes from journeyType, and the call row is hidden when there is no
 * phone extra. When the lng and lat extras are absent, the Constant center values are used. The
 * listeners in RestaurantListAdapter send only url and phone, so from those screens navigation
 * always uses those defaults.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.GPSLatLagUtil;

/**
 * 行程项目微网页: the page of a trip item (extras url, phone, journeyType, lng, lat), with call and
 * navigation buttons.
 */
public class JourneyItemWebActivity extends WebPageActivity implements View.OnClickListener {
	/**
	 * Indexed by journeyType minus one: "1" gives 餐厅详情 and "7" gives 休息点详情.
	 */
	private static final String[] TITLES = { "餐厅详情", "酒店详情", "交通详情", "景区详情", "购物详情", "娱乐详情", "休息点详情" };
	private String phone;
	private double lng, lat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.journey_item_web);
		phone = getIntent().getStringExtra("phone");
		lng = getIntent().getDoubleExtra("lng", Constant.travelActivityCenterLng);
		lat = getIntent().getDoubleExtra("lat", Constant.travelActivityCenterLat);
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		// Set first so it stays when journeyType is missing or non-numeric (parseInt throws) or
		// outside 1 to 7 (the index throws); the catch swallows both.
		titleText.setText("详情");
		try {
			titleText.setText(TITLES[Integer.parseInt(getIntent().getStringExtra("journeyType")) - 1]);
		} catch (Exception e) {
		}
		findViewById(R.id.iv_back).setOnClickListener(this);
		View phoneView = findViewById(R.id.ll_callPhone);
		phoneView.setOnClickListener(this);
		// A null or empty phone hides the row, so the dial case below only fires with a number.
		phoneView.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
		findViewById(R.id.ll_navigation).setOnClickListener(this);
		// Both clients are built with this activity; openPage in the base class takes them with
		// the url.
		openPage(new ProgressWebChromeClient(this), new PageWebViewClient(this), getIntent().getStringExtra("url"));
	}

	final void onPageLoadFinished() {
		// Forwards to the base class, which ends the loading state that openPage began.
		onPageLoaded();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_callPhone:
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			break;
		case R.id.ll_navigation:
			// Uses the coordinates fixed in onCreate, which are either the extras or the Constant
			// defaults.
			GPSLatLagUtil.StartGPS(lng, lat, this);
			break;
		default:
			break;
		}
	}
}
