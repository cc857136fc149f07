/*
 * Applies the result of an order request made from MyOrderActivity. When the JSON reply has
 * statusCode "1" it sends an empty message with what 3, and MyOrderHandler then hides the stored
 * indicator image and posts "settingRefresh". Any other status does nothing visible, and a reply
 * that is not valid JSON is only printed. A progress dialog covers the request from onStarted
 * until the reply or onFinished.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class OrderActionCallback
  implements Callback.ProgressCallback<String>
{
  private ProgressDialog progressDialog;
  final MyOrderActivity activity;

  OrderActionCallback(MyOrderActivity paramMyOrderActivity)
  {
    this.activity = paramMyOrderActivity;
  }

  public void handleActionResponse(String paramString)
  {
    if (this.progressDialog != null)
      this.progressDialog.dismiss();
    try
    {
      // getString turns a numeric status into text, so both 1 and "1" pass this check.
      if (new JSONObject(paramString).getString("statusCode").equals("1"))
        this.activity.handler.sendEmptyMessage(3);
      return;
    }
    catch (JSONException localJSONException)
    {
      
      localJSONException.printStackTrace();
    }
  }

  public void onCancelled(Callback.CancelledException paramCancelledException)
  {
  }

  public void onError(Throwable paramThrowable, boolean paramBoolean)
  {
    Toast.makeText(this.activity, this.activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
  }

  public void onFinished()
  {
	    if (this.progressDialog != null)
	      this.progressDialog.dismiss();
  }

  public void onLoading(long paramLong1, long paramLong2, boolean paramBoolean)
  {
  }

  public void onStarted()
  {
    this.progressDialog = new ProgressDialog(this.activity);
    this.progressDialog.setMessage("正在加载...");
    this.progressDialog.setCancelable(true);
    this.progressDialog.setCanceledOnTouchOutside(true);
    this.progressDialog.show();
  }

  public void onSuccess(String paramString)
  {
    handleActionResponse(paramString);
  }

  public void onWaiting()
  {
  }
}
