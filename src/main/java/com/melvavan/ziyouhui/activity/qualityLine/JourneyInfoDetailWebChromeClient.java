/*
 * Mirrors a WebView's load progress on the detail activity's progressDialog and dismisses the
 * dialog when progress reaches 100.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class JourneyInfoDetailWebChromeClient extends WebChromeClient {
    final JourneyInfoDetailActivity activity;

    JourneyInfoDetailWebChromeClient(JourneyInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The activity's progressDialog must exist before the page starts loading, because it is
        // used here without a null check.
        activity.progressDialog.setProgress(newProgress);
        if (newProgress == 100) {
            activity.progressDialog.dismiss();
        }
    }
}
