package com.melvavan.ziyouhui.activity.qualityline;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView获取加载进度
 */
class WebProgressChromeClient extends WebChromeClient {

    final WebActivity activity;

    WebProgressChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Update the progress bar with page loading progress
        activity.progressDialog.setProgress(newProgress);
        // The dialog is dismissed only when progress reaches exactly 100, so a page that stops
        // loading earlier leaves it showing.
        if (newProgress == 100) {
            // Hide the progress dialog
            activity.progressDialog.dismiss();
        }
    }
}
