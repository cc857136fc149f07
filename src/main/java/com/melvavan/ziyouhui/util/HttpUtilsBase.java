/*
 * Sends one GET request as soon as it is constructed and stores the raw response body in shared
 * preferences under the given name. The request goes through the shared MyApplication.http client.
 * The callback shows a cancelable progress dialog in onStart and dismisses it in onSuccess or
 * onFailure. On success the body is logged and saved through SharePrefUtil; on failure a toast
 * shows the message and the exception code. The context is used both for the dialog and for
 * preference storage.
 */
package com.melvavan.ziyouhui.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

/**
 * HTTP 用utils操作，缓存数据到SHAREPREFERENCE
 *
 */

public class HttpUtilsBase
{
	private Context ct;
	private String url;
	private String spName;


    public HttpUtilsBase( Context ct1,String url1,  String spName1)
    {
        ct = ct1;
        url = url1;
        spName = spName1;
        // Construction alone starts the request; there is no separate send method, so each
        // instance makes exactly one call.
        init();
    }
    private void init() {
    	MyApplication.http.send(HttpRequest.HttpMethod.GET, url,
    			new RequestCallBack<String>() {
    		// Kept on the callback object so the later success or failure handler can dismiss the
    		// dialog opened in onStart.
    		private ProgressDialog dialog;
    		@Override
    		public void onLoading(long total, long current,
    				boolean isUploading) {
    			super.onLoading(total, current, isUploading);
    		}

    		@Override
    		public void onStart() {
    			super.onStart();
    			dialog = new ProgressDialog(ct);
    			dialog.setMessage("正在加载...");
    			dialog.setCancelable(true);
    			dialog.setCanceledOnTouchOutside(true);
    			dialog.show();
    		}

    		@Override
    		public void onSuccess(ResponseInfo<String> responseInfo) {
    			if (dialog!=null) {
    				dialog.dismiss();
    			}
    			LogUtils.d("网络数据"+responseInfo.result);
    			// The whole body is stored as one string under the key spName, replacing any
    			// earlier value stored there.
    			SharePrefUtil.saveString(ct,spName,responseInfo.result);
    		}

    		@Override
    		public void onFailure(HttpException error, String msg) {
    			LogUtils.d("不能连接网络");
    			Toast.makeText(ct, msg + "  "+ error.getExceptionCode(),
    					Toast.LENGTH_SHORT).show();
    			if (dialog!=null) {
    				dialog.dismiss();
    			}
    			System.out.println(url);
    		}
    	});
    }
}
