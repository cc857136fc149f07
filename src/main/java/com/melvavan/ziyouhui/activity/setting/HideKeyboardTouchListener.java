/*
 * Hides the soft keyboard in ModifyPasswordActivity whenever a touch lands on the view this
 * listener is attached to, then returns false so the view still handles the touch as usual.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener
  implements View.OnTouchListener
{
  final ModifyPasswordActivity activity;

  HideKeyboardTouchListener(ModifyPasswordActivity paramModifyPasswordActivity)
  {
    this.activity = paramModifyPasswordActivity;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (this.activity.inputMethodManager.isActive())
      this.activity.inputMethodManager.hideSoftInputFromWindow(paramView.getWindowToken(), 2);
    return false;
  }
}
