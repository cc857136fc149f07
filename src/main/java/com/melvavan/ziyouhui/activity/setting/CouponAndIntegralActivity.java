/*
 * Sets up a points-and-coupons screen with a title bar and a list. onCreate runs initTitle,
 * initListView and initListData in that order. initTitle sets the title text and wires the back
 * icon to finish the activity, and initListView makes every row tap open CommentActivity.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

public class CouponAndIntegralActivity extends Activity implements
		View.OnClickListener {
	private ListView lv_coupon;
	private TextView tv_title;
	private View iv_home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_coupon_activity);
		initTitle();
		initListView();
		initListData();
	}

	private void initListData() {

	}

	private void initListView() {
		lv_coupon = (ListView) findViewById(R.id.lv_coupon);

		// Every row tap starts the same CommentActivity, whatever the position; the position and
		// id are not passed in the Intent.
		lv_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 点击listviewitem时的动作
				Intent intent = new Intent(CouponAndIntegralActivity.this,
						CommentActivity.class);
				startActivity(intent);

			}
		});

	}

	private void initTitle() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// The title is set in code rather than taken from the layout.
		tv_title.setText("积分与优惠");

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_back:
			// Finishes with the default transition, unlike the binding screens, which override it
			// with slide animations.
			finish();
			break;

		}

	}

	/**
	 * Reports zero rows and null items. getView inflates the platform test_list_item layout on
	 * each call and looks up its text1 view, then returns the inflated view.
	 */
	private class MyCouponAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					android.R.layout.test_list_item, null);
			TextView tv_coupon = (TextView) view.findViewById(android.R.id.text1);

			return view;
		}

	}
}
