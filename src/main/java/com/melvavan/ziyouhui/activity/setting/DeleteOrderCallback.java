/*
 * Handles the HTTP reply for deleting one order from MyOrderActivity's list. onStarted shows a
 * progress dialog, and the reply's JSON is checked for statusCode "1". On success a message with
 * what 2 and the row position goes to the activity's handler, which removes that row. The position
 * is fixed when the callback is built, so it names the row as it was when the request began.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class DeleteOrderCallback
  implements Callback.ProgressCallback<String>
{
  private ProgressDialog progressDialog;
  final MyOrderActivity activity;
  /**
   * Row index captured at construction and sent back in the Bundle under "position" so
   * MyOrderHandler knows which entry to remove.
   */
  private final int position;

  DeleteOrderCallback(MyOrderActivity paramMyOrderActivity, int paramInt)
  {
    this.activity = paramMyOrderActivity;
    this.position = paramInt;
  }

  public void handleDeleteResponse(String paramString)
  {
    if (this.progressDialog != null)
      this.progressDialog.dismiss();
    try
    {
      // get returns the raw value, so only the JSON string "1" matches; a numeric 1 takes the
      // failure branch. A missing statusCode throws JSONException, which is only printed, with no
      // toast.
      if (new JSONObject(paramString).get("statusCode").equals("1"))
      {
        Toast.makeText(this.activity.getApplicationContext(), "订单删除成功", Toast.LENGTH_SHORT).show();
        Message localMessage = new Message();
        localMessage.what = 2;
        Bundle localBundle = new Bundle();
        localBundle.putInt("position", this.position);
        localMessage.setData(localBundle);
        this.activity.handler.sendMessage(localMessage);
      }
      else{          
      Toast.makeText(this.activity.getApplicationContext(), "订单删除失败，请重新删除", Toast.LENGTH_SHORT).show();
      return;
    }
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
    // Created here and dismissed either in handleDeleteResponse or in onFinished; dismissing a
    // dialog that is no longer showing has no effect.
    this.progressDialog = new ProgressDialog(this.activity);
    this.progressDialog.setMessage("正在删除...");
    this.progressDialog.setCancelable(true);
    this.progressDialog.setCanceledOnTouchOutside(true);
    this.progressDialog.show();
  }

  public void onSuccess(String paramString)
  {
    handleDeleteResponse(paramString);
  }

  public void onWaiting()
  {
  }
}
