/*
 * Shows a travel package's departure details. The title comes from the launching intent. The
 * package and exhibition IDs are posted to the route set detail address, and the response text, or
 * the http_fail string on error, fills the content view. The back button only finishes the screen.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import java.util.HashMap;

/**
 * 套餐出团日期（ReserveAllActivity的“选择日期”）：显示套餐的出团信息
 */
public class RouteActiveActivity extends Activity implements View.OnClickListener {
	private TextView contentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_active);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("calendarTitle"));
		findViewById(R.id.iv_back).setOnClickListener(this);
		contentText = (TextView) findViewById(R.id.textContent);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("travelPackageID", getIntent().getStringExtra("travelPackageID"));
		params.put("travelPackageExhID", getIntent().getStringExtra("travelPackageExhID"));
		// The current time in milliseconds gives each request a distinct tick value.
		params.put("tick", "" + System.currentTimeMillis());
		HttpUtilsBase.httpPost(AppState.travelRouteSetDetailUrl, params, new org.xutils.common.Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// The response body is shown as raw text without any parsing.
				contentText.setText(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				contentText.setText(getString(R.string.http_fail));
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
