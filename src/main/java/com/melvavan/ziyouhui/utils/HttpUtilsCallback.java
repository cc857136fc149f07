/*
 * Holds one nested interface for a request that reports progress: byte counts with an upload flag,
 * an error with its message, and the string response on success.
 */
package com.melvavan.ziyouhui.utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Callbacks of HttpUtilsBase.httpPostProgress in the xUtils 2 form.
 */
public class HttpUtilsCallback {

	public interface RequestProgressCallback {

		void onLoading(long total, long current, boolean isUploading);

		void onLoadingError(HttpException error, String msg);

		void onLoadingSuccess(ResponseInfo<String> responseInfo);
	}
}
