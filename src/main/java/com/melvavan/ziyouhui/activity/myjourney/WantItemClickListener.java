/*
 * Handles a tap on a want-to-go row by copying that route's code, days, name and price into the
 * static TravelInfoSaveBean fields, setting the entry marker and opening
 * TravelInfoNoReserveActivityNew.
 */
package com.melvavan.ziyouhui.activity.myjourney;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.activity.qualityline.TravelInfoNoReserveActivityNew;
import com.melvavan.ziyouhui.model.MyTravelInfo;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;

/**
 * A want-to-go route opens its detail page with its whole-yuan price; entry "4" marks this list.
 */
class WantItemClickListener implements AdapterView.OnItemClickListener {
    final MyJourneyActivity activity;

    WantItemClickListener(MyJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyTravelInfo info = activity.wantOrder.travelList.get(position);
        TravelInfoSaveBean.travelRouteCode = info.TravelRouteCode;
        TravelInfoSaveBean.travelRouteDays = info.TravelRouteDays;
        TravelInfoSaveBean.travelRouteName = info.TravelRouteName;
        // An empty price is passed on as empty text.
        TravelInfoSaveBean.travelRoutePrice = TextUtils.isEmpty(info.price) ? "" : String.valueOf((int) Double.parseDouble(info.price));
        Constant.productInfoEnter = "4";
        // The four fields and the entry marker are static values, not intent extras, so all of
        // them are set before the detail page starts. The int cast cuts the price rather than
        // rounding it, so "1299.8" becomes "1299".
        activity.startActivity(new Intent(activity, TravelInfoNoReserveActivityNew.class));
    }
}
