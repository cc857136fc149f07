/*
 * Web view client for JourneyItemWebActivity. It keeps the default URL and error handling, turns
 * JavaScript on as each page starts loading, and tells the activity through onPageLoadFinished
 * when a page is done.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {

		final JourneyItemWebActivity activity;


		PageWebViewClient(JourneyItemWebActivity activity) {
			super();

			this.activity = activity;



		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// Runs after the superclass call, so the default finish handling is complete before
			// the activity reacts.
			activity.onPageLoadFinished();

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}
