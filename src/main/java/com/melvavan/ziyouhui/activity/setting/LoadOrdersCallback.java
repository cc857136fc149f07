/*
 * Loads one page of the order list for MyOrderActivity. onStarted shows a dialog and sets the
 * activity's loading flag, which stops a second request from starting. On success the page index
 * advances, the raw reply is cached in shared preferences under "orderList" and handed to the
 * activity's parser, and a delayed refresh of the pull-down list is scheduled. onFinished clears
 * the loading flag again.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.xutils.common.Callback;

class LoadOrdersCallback
  implements Callback.ProgressCallback<String>
{
  private ProgressDialog progressDialog;
  final MyOrderActivity activity;

  LoadOrdersCallback(MyOrderActivity paramMyOrderActivity)
  {
    this.activity = paramMyOrderActivity;
  }

  public void handleListResponse(String paramString)
  {
    if (this.progressDialog != null)
      this.progressDialog.dismiss();
    this.activity.loading = false;
    MyOrderActivity localMyOrderActivity = this.activity;
    // The page index moves forward before parsing, so a reply that then fails to parse still
    // counts as a loaded page.
    localMyOrderActivity.pageIndex = (1 + localMyOrderActivity.pageIndex);
    try
    {
      // Each page overwrites the same key, so the cache holds only the most recent page's reply.
      SharePrefUtil.saveString(this.activity, "orderList", paramString);
      MyOrderActivity.accessParseOrderList(this.activity, paramString);
      this.activity.scheduleDelayedRefresh();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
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
    this.activity.loading = false;
    // onFinished also runs after errors and cancellation, so the list's refresh and load-more
    // indicators are reset even when no data arrived.
    this.activity.scheduleDelayedRefresh();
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
    this.activity.loading = true;
  }

  public void onSuccess(String paramString)
  {
    handleListResponse(paramString);
  }

  public void onWaiting()
  {
  }
}
