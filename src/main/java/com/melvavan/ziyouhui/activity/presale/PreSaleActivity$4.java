package com.melvavan.ziyouhui.activity.presale;

import android.content.DialogInterface;

class PreSaleActivity$4
  implements DialogInterface.OnClickListener
{
  final PreSaleActivity activity;

  PreSaleActivity$4(PreSaleActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    // Only closes the dialog; the user stays on the detail screen.
    dialog.dismiss();
  }
}
