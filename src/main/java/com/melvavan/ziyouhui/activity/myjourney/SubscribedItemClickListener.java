/*
 * Opens the detail page of a tapped booked route. The route's code, days and name go through
 * static fields of TravelInfoSaveBean rather than intent extras, and the entry marker is set
 * before the page starts. The position indexes activity.subscribedOrder.travelList directly, so
 * the list is read at tap time.
 */
package com.melvavan.ziyouhui.activity.myjourney;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.activity.qualityline.TravelInfoNoReserveActivityNew;
import com.melvavan.ziyouhui.model.MyTravelInfo;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;

/**
 * A booked route opens its detail page; entry "3" marks the booked list.
 */
class SubscribedItemClickListener implements AdapterView.OnItemClickListener {
    final MyJourneyActivity activity;

    SubscribedItemClickListener(MyJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyTravelInfo info = activity.subscribedOrder.travelList.get(position);
        // These static fields hold only the last tapped route; a later tap overwrites them.
        TravelInfoSaveBean.travelRouteCode = info.TravelRouteCode;
        TravelInfoSaveBean.travelRouteDays = info.TravelRouteDays;
        TravelInfoSaveBean.travelRouteName = info.TravelRouteName;
        // Set before startActivity, so the value is in place before the new page is created.
        Constant.productInfoEnter = "3";
        activity.startActivity(new Intent(activity, TravelInfoNoReserveActivityNew.class));
    }
}
