/*
 * Hooks page loading for JourneyInfoDetailActivity's WebView. JavaScript is switched on as each
 * page starts, and the activity's onPageReady is called when a page finishes. Link loading and
 * errors keep the default WebViewClient behaviour.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class JourneyInfoDetailWebViewClient extends WebViewClient {
    final JourneyInfoDetailActivity activity;

    JourneyInfoDetailWebViewClient(JourneyInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        view.getSettings().setJavaScriptEnabled(true); // 设置WebView属性,能够执行Javascript脚本

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // This runs after every finished page load, including pages the WebView navigates to
        // later, not only the first one.
        activity.onPageReady();
    }
}
