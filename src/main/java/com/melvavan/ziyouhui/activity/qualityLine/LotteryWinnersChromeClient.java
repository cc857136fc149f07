/*
 * Mirrors WebView page-load progress into the activity's progress dialog and dismisses the dialog
 * once the reported progress reaches 100.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LotteryWinnersChromeClient extends WebChromeClient {
    final LotteryWinnersListWebActivity activity;

    LotteryWinnersChromeClient(LotteryWinnersListWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressDialog.setProgress(newProgress);
        if (newProgress == 100) {
            activity.progressDialog.dismiss();
        }
    }
}
