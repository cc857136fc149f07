/*
 * Tells LotteryWinnersListWebActivity when a page finishes loading, through onPageLoaded, and
 * turns on JavaScript as each page starts. The URL-loading and error overrides only defer to the
 * default WebViewClient behaviour.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LotteryWinnersWebViewClient extends WebViewClient {
    final LotteryWinnersListWebActivity activity;

    LotteryWinnersWebViewClient(LotteryWinnersListWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        activity.onPageLoaded();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The setting is applied again on every page start, before the default handling runs.
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning the default result leaves each navigation to the framework's default
        // WebViewClient handling.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
