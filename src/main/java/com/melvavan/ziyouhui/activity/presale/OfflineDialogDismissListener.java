/*
 * Negative-button handler for PreSaleActivity's offline-route dialog; pressing the button only
 * dismisses the dialog.
 */
package com.melvavan.ziyouhui.activity.presale;

import android.content.DialogInterface;

class OfflineDialogDismissListener
  implements DialogInterface.OnClickListener
{
  final PreSaleActivity activity;

  OfflineDialogDismissListener(PreSaleActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
