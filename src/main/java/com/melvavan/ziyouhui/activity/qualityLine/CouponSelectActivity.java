/*
 * Lets the user pick a coupon and returns the choice to the caller. Intent extras supply gold coin
 * values, a serialized list of coupon maps and the currently selected coupon ID; the maps are
 * turned into CouponsMemberBean objects and the matching coupon's amount is looked up.
 * CouponAdapter and CouponItemClickListener receive this activity and work on its couponsBean and
 * selection fields. The back button and the confirm area return the same three extras with
 * RESULT_OK, so leaving by back also keeps the selection.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.CouponsBean;
import com.melvavan.ziyouhui.model.CouponsMemberBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponSelectActivity extends Activity implements View.OnClickListener {

	private TextView titleView,confirmView;

	ListView couponList;
	CouponsBean couponsBean = new CouponsBean();
	/**
	 * selectedPrice defaults to "0" but selectedAmount to ""; both keep these values when no
	 * coupon matches the selected ID.
	 */
	String selectedCouponId = "",selectedAmount = "",selectedPrice = "0";

	private List<CouponsMemberBean> toCouponMemberBeans(ArrayList<HashMap<String, String>> arr) {
		List<CouponsMemberBean> couponsMemberBeans = new ArrayList<CouponsMemberBean>();
		try {
			// An exception in any conversion stops the loop and keeps the beans converted before
			// it.
			for (int i = 0; i < arr.size(); i++)
				couponsMemberBeans.add(CouponsMemberBean.SetMap(arr.get(i)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return couponsMemberBeans;
	}

	private void readIntentExtras() {
		try {
			couponsBean.goldCoinQty = getIntent().getStringExtra("goldCoinQty");
			couponsBean.goldCoinToYuan = getIntent().getStringExtra("goldCoinToYuan");

			// Unchecked cast; a null or differently typed extra makes the conversion throw, which
			// is caught below.
			ArrayList<HashMap<String, String>> listdata = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("couponsData");

			couponsBean.couponsData = toCouponMemberBeans(listdata);

			selectedCouponId = getIntent().getStringExtra("couponSelect");
			// Must run after couponsData is filled, since it searches that list.
			selectCurrentCoupon();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void selectCurrentCoupon() {
		try {
			for (int i = 0; i < couponsBean.couponsData.size(); i++) {
				// If several coupons share the ID the last one wins; a null memberCouponID throws
				// and ends the search silently.
				if (couponsBean.couponsData.get(i).memberCouponID.equals(selectedCouponId)) {
					selectedAmount = couponsBean.couponsData.get(i).couponAmt;
					// Amount and price both take couponAmt, so the two result extras always match.
					selectedPrice = couponsBean.couponsData.get(i).couponAmt;
				}
			}
		} catch (Exception e) {

		}
	}

	private void initCouponList() {
		couponList = (ListView) findViewById(R.id.lv_couponSelect);
		// Set after readIntentExtras, so couponsData is ready when the adapter first draws.
		couponList.setAdapter(new CouponAdapter(this));
		couponList.setOnItemClickListener(new CouponItemClickListener(this));
	}

	private void initViews() {
		findViewById(R.id.ll_goto).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_goto).setOnClickListener(this);

		confirmView = (TextView) findViewById(R.id.tv_homeText);
		confirmView.setText("\u786e\u5b9a");

		findViewById(R.id.iv_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("\u9009\u62e9\u4ee3\u91d1\u5238");
	}


	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
				case R.id.iv_back:
					// Reuses the launching intent, so its original extras travel back along with
					// the three result extras.
					Intent backIntent = getIntent();
					backIntent.putExtra("tempcoupon", selectedAmount);
					backIntent.putExtra("couponPrice", selectedPrice);
					backIntent.putExtra("couponSelect", selectedCouponId);
					setResult(RESULT_OK, backIntent);
					finish();
					break;
				case R.id.ll_goto:
					Intent gotoIntent = getIntent();
					gotoIntent.putExtra("tempcoupon", selectedAmount);
					gotoIntent.putExtra("couponPrice", selectedPrice);
					gotoIntent.putExtra("couponSelect", selectedCouponId);
					setResult(RESULT_OK, gotoIntent);
					finish();
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_couponselect);
		try {
			readIntentExtras();
			initViews();
			initCouponList();

			// Registration lets the "MainFragment" event close this screen; onDestroy unregisters
			// and ignores failures.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try
		{
			EventBus.getDefault().unregister(this);
		}catch (Exception e){}
	}

	public void onEvent(String msg) {
		if (msg.equals("MainFragment")) finish();
	}
}
