package com.melvavan.ziyouhui.utils;

import android.app.Dialog;

/**
 * Callback of HttpUtilsBase.httpPostProgress that is handed the progress dialog.
 */
public interface HttpListener {

	void onStart(Dialog dialog);

	void onSuccess(String result);

	void onFailure(String errorMsg);

	void onLoading(long count, long current);
}
