/*
 * Handles the server reply to saving a password in ModifyPasswordActivity. On statusCode "1" it
 * shows a success toast, stores the activity's loginState under "isLogin" and posts "updateHome"
 * on the event bus. It then sets the current user's hasSetPwd to "1" and reports success through
 * onSaveResult(true). Any other status, or an exception while parsing or doing those steps, shows
 * the save_fail toast.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.xutils.common.Callback;

class SavePasswordCallback
  implements Callback.ProgressCallback<String>
{
  private ProgressDialog progressDialog;
  final ModifyPasswordActivity activity;

  SavePasswordCallback(ModifyPasswordActivity paramModifyPasswordActivity)
  {
    this.activity = paramModifyPasswordActivity;
  }

  public void handleSaveResponse(String paramString)
  {
    if (this.progressDialog != null)
      this.progressDialog.dismiss();
    try
    {
      // The steps run in order, so if a later one throws, e.g. a null currentUser, the steps
      // before it have already taken effect and the catch still shows save_fail after the success
      // toast.
      if ("1".equals(new JSONObject(paramString).getString("statusCode"))){
    	  Toast.makeText(this.activity, R.string.save_success, Toast.LENGTH_SHORT).show();
      	SharePrefUtil.saveBoolean(this.activity.getApplicationContext(), "isLogin", this.activity.loginState);
      EventBus.getDefault().post("updateHome");
      
      AppState.currentUser.memberInfo.hasSetPwd="1";
      
      this.activity.onSaveResult(true);
      }
      else{
      Toast.makeText(this.activity, R.string.save_fail,Toast.LENGTH_SHORT).show();
      }
      return;
    }
    catch (Exception localException)
    {
      Toast.makeText(this.activity, R.string.save_fail,Toast.LENGTH_SHORT).show();
      
    }
  }

  public void onCancelled(Callback.CancelledException paramCancelledException)
  {
  }

  public void onError(Throwable paramThrowable, boolean paramBoolean)
  {
    // Network failures show http_fail instead of save_fail, and onSaveResult is not called.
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
    handleSaveResponse(paramString);
  }

  public void onWaiting()
  {
  }
}
