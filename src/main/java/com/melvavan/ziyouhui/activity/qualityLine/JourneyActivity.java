/*
 * Opens an ad's web page through the shared WebPageActivity setup, titled with the ad name and
 * using journey-specific chrome and view clients.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

/**
 * 广告页: shows the web page of an ad (extras AdUrl, AdName).
 */
public class JourneyActivity extends WebPageActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.journey_activity);
		findViewById(R.id.iv_back).setOnClickListener(this);
		String name = getIntent().getStringExtra("AdName");
		((TextView) findViewById(R.id.tv_title)).setText(name == null ? "" : name);
		// AdUrl is passed as given, so openPage receives null when the extra is missing.
		openPage(new JourneyWebChromeClient(this), new JourneyWebViewClient(this), getIntent().getStringExtra("AdUrl"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		}
	}
}
