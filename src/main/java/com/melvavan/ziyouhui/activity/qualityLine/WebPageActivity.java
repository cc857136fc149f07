/*
 * Base for screens that show a page in webView1. openPage enables JavaScript and DOM storage,
 * shows a cancelable loading dialog, attaches the given clients and loads the URL. Subclasses call
 * onPageLoaded to close the dialog.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvavan.ziyouhui.R;

/**
 * A screen that loads a page into webView1 behind a 正在加载 dialog.
 */
public abstract class WebPageActivity extends Activity {
	ProgressDialog progressDialog;

	@SuppressLint("SetJavaScriptEnabled")
	final void openPage(WebChromeClient chromeClient, WebViewClient viewClient, String url) {
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.show();
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(viewClient);
		// With a null url the dialog still shows and the clients are still attached, but nothing
		// loads. The dialog then stays until the user cancels it or onPageLoaded runs.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	final void onPageLoaded() {
		// openPage must have run first, because progressDialog is only created there.
		progressDialog.dismiss();
	}
}
