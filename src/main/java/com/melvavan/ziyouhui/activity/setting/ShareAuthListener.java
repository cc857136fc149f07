/*
 * Shows a short toast for each outcome of the share or login UI callback in
 * AcceptFriendsMainActivity: cancel, completion with the returned object's text, or error with its
 * message. A cancel is silent while the activity's shareType is 5.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareAuthListener implements IUiListener
{
  final AcceptFriendsMainActivity activity;

  ShareAuthListener(AcceptFriendsMainActivity paramAcceptFriendsMainActivity)
  {
    this.activity = paramAcceptFriendsMainActivity;
  }

  public void onCancel()
  {
    if (this.activity.shareType != 5)
      Toast.makeText(this.activity.getApplicationContext(), "onCancel: ", 0).show();
  }

  public void onComplete(Object paramObject)
  {
    // Toast duration 0 is Toast.LENGTH_SHORT; a null result object would throw here on toString.
    Toast.makeText(this.activity.getApplicationContext(), "onComplete: " + paramObject.toString(), 0).show();
  }

  public void onError(UiError paramError)
  {
    Toast.makeText(this.activity.getApplicationContext(), "onError: " + paramError.errorMessage, 0).show();
  }
}
