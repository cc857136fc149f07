/*
 * Shows a member's coupons and gold in a ViewPager with tabs and a sliding cursor. The type extra
 * picks the pages: 0 shows coupons then gold with the section bar, 1 only coupons and 2 only gold,
 * both without it. onCreate reads the intent, requests the member's coupons over HTTP with
 * CouponsLoadCallback, then builds cursor, tabs and pager in that order, since initPager needs
 * viewPager from initCursor and the page listener uses the tabs from initTabs. Links on the pages
 * open rule dialogs or BonusToGoldActivity, and a MainFragment string on EventBus closes the
 * screen.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.BonusToGoldActivity;
import com.melvavan.ziyouhui.adapter.MyPagerAdapter;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.model.CouponsBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponsActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private View couponView, goldView;
	TextView subscribedTab;
	private TextView wantToGoTab;
	ImageView cursorView;
	/**
	 * Tab width in pixels, measured on the first page change, since views have no measured width
	 * yet during onCreate.
	 */
	int cursorWidth = 0;
	/**
	 * Index of the page the cursor currently sits under, used as the start of the next cursor
	 * animation.
	 */
	int currentPage = 0;
	private LinearLayout tabLayout;
	ViewPager viewPager;
	private List<View> pageViews;
	ListView couponList;
	TextView goldNumberView;
	TextView goldTotalView;
	/**
	 * Page selection from the intent: 0 both pages, 1 coupons only, 2 gold only; initPager builds
	 * both pages for any other value.
	 */
	int type = 0;
	private String title = "";
	Handler handler = new CouponsHandler(this);
	CouponsBean couponsBean;
	
	private void readIntent() {
		type = this.getIntent().getIntExtra("type", 0);
		title = this.getIntent().getStringExtra("title");
	}

	/**
	 * The selected tab gets -3670016 and the other -6908266; an index other than 0 or 1 leaves
	 * both unchanged.
	 */
	final void updateTabColor(int index) {
		if (index == 0) {
			subscribedTab.setTextColor(-3670016);
			wantToGoTab.setTextColor(-6908266);
		} else if (index == 1) {
			subscribedTab.setTextColor(-6908266);
			wantToGoTab.setTextColor(-3670016);
		}
	}

	/**
	 * Without an active network only a long toast appears and no request is sent.
	 */
	private void loadCoupons(String url, HashMap<String, String> params) {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo == null) {
			Toast.makeText(this, R.string.networkFailed, 1).show();
		} else {
			HttpUtilsBase.httpPostProgress(url, params, new CouponsLoadCallback(
					this));
		}
	}

	private void requestCoupons() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		loadCoupons(AppState.memberAllCouponsUrl, params);
	}

	/**
	 * Layout params are replaced only when the width differs, so page changes after the first do
	 * not trigger a new layout pass.
	 */
	final void setCursorWidth(int width) {
		if (width != cursorView.getWidth()) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursorView
					.getLayoutParams();
			layoutParams.width = width;
			cursorView.setLayoutParams(layoutParams);
		}
	}

	private void initMatrix() {
		Matrix matrix = new Matrix();
		matrix.postTranslate(0, 0);
		cursorView.setImageMatrix(matrix);
	}

	/**
	 * Pages are added coupons first, so with type 0 page 0 is coupons and page 1 is gold, matching
	 * tab indexes 0 and 1.
	 */
	private void initPager() {
		boolean hasCoupons = true;
		boolean hasGold = true;
		if (type == 2) {
			hasCoupons = false;
		} else if (type == 1) {
			hasGold = false;
		}
		pageViews = new ArrayList<View>();
		LayoutInflater layoutInflater = getLayoutInflater();
		if (hasCoupons) {
			couponView = layoutInflater.inflate(R.layout.coupons_layout, null);
			couponView.findViewById(R.id.textExplain).setOnClickListener(this);
			pageViews.add(couponView);
		}

		if (hasGold) {
			goldView = layoutInflater.inflate(R.layout.glod_layout, null);
			goldView.findViewById(R.id.textRule).setOnClickListener(this);
			goldView.findViewById(R.id.layoutGold).setOnClickListener(this);
			pageViews.add(goldView);
		}
		MyPagerAdapter myPagerAdapter = new MyPagerAdapter(pageViews);
		viewPager.setAdapter(myPagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		initListViews();
	}

	private void initListViews() {
		// These lookups mirror initPager's choice: couponView is inflated only for types 0 and 1,
		// goldView only for types 0 and 2.
		if (type == 0 || type == 1) {
			couponList = (ListView) couponView.findViewById(R.id.lv_couponsList);
		}
		if (type == 0 || type == 2) {
			goldNumberView = (TextView) goldView
					.findViewById(R.id.tv_glodNumber);
			goldTotalView = (TextView) goldView.findViewById(R.id.tv_goldTotal);
		}
	}

	private void initCursor() {
		cursorView = (ImageView) findViewById(R.id.cursor);
		tabLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		viewPager = (ViewPager) findViewById(R.id.pvr_user_pager);
		// A limit of 2 keeps both pages alive, so neither is rebuilt when switching tabs.
		viewPager.setOffscreenPageLimit(2);
		// The layoutSection view is shown only for type 0, the one type with two pages.
		if (type != 0) {
			findViewById(R.id.layoutSection).setVisibility(View.GONE);
		}
	}

	private void initTabs() {
		subscribedTab = (TextView) findViewById(R.id.tv_subscribed);
		wantToGoTab = (TextView) findViewById(R.id.bt_wantToGo);

		subscribedTab.setOnClickListener(new MyOnClickListener(0));
		wantToGoTab.setOnClickListener(new MyOnClickListener(1));
	}

	private void initTitle() {
		View backButton = this.findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		// A missing or empty title extra falls back to the default heading.
		if (StringUtil.isNullOrEmpty(title)) {
			titleView.setText("代金券/金币");
		} else {
			titleView.setText(title);
		}
	}
	
	private void openGoldActivity() {
		Intent intent = new Intent(this, BonusToGoldActivity.class);
		this.startActivity(intent);
	}
	
	private void showBonusRule() {
		try {
			View view = LayoutInflater.from(this).inflate(R.layout.bonus_rule, null);
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setView(view);
			dialog.show();

			view.findViewById(R.id.imageClose).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showPaperRule() {
		try {
			View view = LayoutInflater.from(this).inflate(R.layout.paper_rule, null);
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setView(view);
			dialog.show();

			view.findViewById(R.id.imageClose).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * textExplain exists only on the coupon page and textRule and layoutGold only on the gold
	 * page, so each case can fire only when its page was built.
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.textExplain:
				showPaperRule();
				break;
			case R.id.textRule:
				showBonusRule();
				break;
			case R.id.layoutGold:
				openGoldActivity();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_coupons);
		try {
			readIntent();
			initTitle();
			requestCoupons();
			initCursor();
			initTabs();
			initPager();
			initMatrix();
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}

	public void onEvent(String str) {
		if (str.equals("MainFragment")) {
			this.finish();
		}
	}

	// Switches the pager to the page of the tapped tab
	class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int page) {
			// Example: with tabs 360 px wide, moving from page 0 to 1 slides the cursor from 0 to
			// 360 px over 300 ms; fillAfter keeps it there, and currentPage becomes 1, so the next
			// move starts from 360.
			if (cursorWidth == 0) {
				cursorWidth = subscribedTab.getWidth();
			}
			Animation animation = new TranslateAnimation(cursorWidth
					* currentPage, cursorWidth * page, 0, 0);
			currentPage = page;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursorView.startAnimation(animation);
			updateTabColor(page);
			setCursorWidth(cursorWidth);
		}
	}
}
