package com.melvavan.ziyouhui.utils;

/**
 * Plain success/failure callback of HttpUtilsBase.httpPostProgress.
 */
public interface HttpCallBack {

	void onSuccess(String result);

	void onFailure(Throwable t, String strMsg);
}
