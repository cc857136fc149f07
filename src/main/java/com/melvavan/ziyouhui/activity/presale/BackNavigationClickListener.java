/*
 * Click handler for the return-navigation button in PreSaleActivity's trip footer. It opens the
 * map navigation screen only when AppConfig.backTrackingCoordinate is non-zero; otherwise it shows
 * a short toast asking the user to set a return location.
 */
package com.melvavan.ziyouhui.activity.presale;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.activity.qualityline.NavigationModeSelectGDMapActivityNew;

class BackNavigationClickListener
  implements View.OnClickListener
{
  final PreSaleActivity activity;

  BackNavigationClickListener(PreSaleActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    // initTripFooter resets this shared static to 0, so the toast branch runs until another screen
    // sets a coordinate.
    if (AppConfig.backTrackingCoordinate != 0.0D)
    {
      String backAddress = this.activity.backAddressText.getText().toString().trim();
      if (TextUtils.isEmpty(backAddress)) {}
      Intent intent = new Intent(this.activity, NavigationModeSelectGDMapActivityNew.class);
      this.activity.startActivity(intent);
      return;
    }
    Toast.makeText(this.activity, "请设置返程地点", 0).show();
  }
}
