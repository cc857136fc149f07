/*
 * Copies the web view's load progress, from 0 to 100, into the activity's progressDialog and
 * dismisses the dialog once the page reports 100.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

	final JourneyItemWebActivity activity;

	ProgressWebChromeClient(JourneyItemWebActivity activity) {
		super();

		this.activity = activity;

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressDialog.setProgress(newProgress);
		if(newProgress == 100) {
			activity.progressDialog.dismiss();
		}
	}

}
