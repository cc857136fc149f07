/*
 * Enables JavaScript on the WebView when each page starts and when it finishes loading. After each
 * finished page, it asks ReadyToGoNewActivity to bind its image click handler. Error handling and
 * URL loading keep the WebViewClient defaults.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ReadyToGoWebViewClient extends WebViewClient {
    final ReadyToGoNewActivity activity;

    ReadyToGoWebViewClient(ReadyToGoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(view, url);
        // This runs after every finished page, so the handler is bound again for each load,
        // including reloads.
        activity.bindImageClickHandler();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The default returns false, so the WebView loads every link itself.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
