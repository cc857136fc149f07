/*
 * Loads about.html under AppState.baseUrl into a WebView while a horizontal progress dialog is
 * shown. The dialog is handed over with this activity to WebProgressClient. Back finishes the
 * screen with a slide-out animation.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;

/**
 * 关于我们: shows the about page of the app's site, with its load progress in a dialog.
 */
public class AboutAPPInfoActivity extends Activity implements View.OnClickListener {

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_app_info_activity);
		findViewById(R.id.iv_back).setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在加载...");
		// A maximum of 100 matches the 0 to 100 range in which WebChromeClient reports page
		// progress.
		progressDialog.setMax(100);
		progressDialog.show();
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.setWebChromeClient(new WebProgressClient(this));
		webView.loadUrl(AppState.baseUrl + "about.html");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
			// Called right after finish so that this exit animation replaces the default one.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}
}
