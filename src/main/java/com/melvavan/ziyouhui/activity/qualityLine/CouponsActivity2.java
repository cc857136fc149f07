/*
 * Extends the coupon picker by fetching the current member's coupons on creation and refreshing
 * the list when they arrive.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.CouponsBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import org.xutils.common.Callback;

import java.util.HashMap;

/**
 * Coupon picker that loads the member's coupons itself (the caller passes none).
 */
public class CouponsActivity2 extends CouponSelectActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		params.put("tick", "" + System.currentTimeMillis());
		// The request starts after the base setup in super.onCreate. The reply touches couponList,
		// whose adapter must be a BaseAdapter for the cast to succeed.
		HttpUtilsBase.httpPost(AppState.memberCouponsUrl, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				CouponsBean bean = GsonTools.changeGsonToBean(result, CouponsBean.class);
				// A reply that fails to parse or lacks couponsData is ignored, and couponsBean
				// keeps what it already held.
				if (bean != null && bean.couponsData != null) {
					couponsBean = bean;
					((BaseAdapter) couponList.getAdapter()).notifyDataSetChanged();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Failure only shows a toast, and the list keeps its current contents.
				Toast.makeText(CouponsActivity2.this, getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
