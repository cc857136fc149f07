/*
 * Drives the about screen's progress dialog from the WebView's load progress, which runs 0 to 100,
 * and dismisses the dialog once the page reports 100.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
    final AboutAPPInfoActivity activity;
    WebProgressClient(AboutAPPInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The activity's progressDialog must already exist before the first progress report
        // arrives.
        activity.progressDialog.setProgress(newProgress);
        if (newProgress == 100) {
            activity.progressDialog.dismiss();
        }
    }
}
