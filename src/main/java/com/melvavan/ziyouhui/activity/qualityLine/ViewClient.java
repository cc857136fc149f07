/*
 * Turns JavaScript on at the start and end of every page load. After a load finishes, it asks the
 * owning WebActivity to inject its image click script.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebActivity的WebViewClient：页面加载完成后绑定图片点击
 */
class ViewClient extends WebViewClient {
    final WebActivity activity;

    ViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // JavaScript must be on before the injection below, since the injected script runs inside
        // the page.
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(view, url);
        activity.injectImageClickScript();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);
    }
}
