package com.melvavan.ziyouhui.activity.qualityline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

/**
 * 广告页: shows the web page of an ad (extras AdUrl, AdName).
 */
public class JourneyActivity extends Activity implements View.OnClickListener {
	private WebView webView;
	ProgressDialog progressDialog;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.journey_activity);
		findViewById(R.id.iv_back).setOnClickListener(this);
		String name = getIntent().getStringExtra("AdName");
		((TextView) findViewById(R.id.tv_title)).setText(name == null ? "" : name);
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.show();
		webView.setWebChromeClient(new JourneyWebChromeClient(this));
		webView.setWebViewClient(new JourneyWebViewClient(this));
		String url = getIntent().getStringExtra("AdUrl");
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	final void onPageLoaded() {
		progressDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		}
	}
}
