/*
 * Click handler for the return-point picker in PreSaleActivity's trip footer. It opens the map
 * position selector with the activity's current routeCode and waits for a result under request
 * code 1000.
 */
package com.melvavan.ziyouhui.activity.presale;

import android.content.Intent;
import android.view.View;

import com.melvavan.ziyouhui.activity.qualityline.GDMapSelectPositionActivityNew;

class BackPointSelectClickListener
  implements View.OnClickListener
{
  final PreSaleActivity activity;

  BackPointSelectClickListener(PreSaleActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent(this.activity, GDMapSelectPositionActivityNew.class);
    intent.putExtra("travelRouteCode", this.activity.routeCode);
    this.activity.startActivityForResult(intent, 1000);
  }
}
