/*
 * Configures JourneyActivity's WebView for each page. JavaScript is enabled when a page starts and
 * again when it finishes, and the activity's onPageLoaded runs after every finished page. URL
 * handling and errors follow the default WebViewClient.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class JourneyWebViewClient extends WebViewClient {
	final JourneyActivity activity;

	JourneyWebViewClient(JourneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		view.getSettings().setJavaScriptEnabled(true); // 设置WebView属性,能够执行Javascript脚本

		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(true); // 设置WebView属性,能够执行Javascript脚本
		super.onPageFinished(view, url);

		// Called for each finished page, so onPageLoaded can run more than once for the same
		// screen.
		activity.onPageLoaded();
	}
}
