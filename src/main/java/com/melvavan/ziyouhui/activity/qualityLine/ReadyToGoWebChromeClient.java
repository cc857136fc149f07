/*
 * Copies WebView load progress into the activity's loadingDialog and dismisses the dialog when
 * progress reaches 100.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ReadyToGoWebChromeClient extends WebChromeClient {
    final ReadyToGoNewActivity activity;

    ReadyToGoWebChromeClient(ReadyToGoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // loadingDialog is used without a null check, so it must exist before the first progress
        // callback.
        activity.loadingDialog.setProgress(newProgress);
        if (newProgress == 100) {
            activity.loadingDialog.dismiss();
        }
    }
}
