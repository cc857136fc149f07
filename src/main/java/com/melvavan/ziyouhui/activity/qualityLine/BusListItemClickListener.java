/*
 * Opens the bus navigation screen for the tapped route option, passing its list position together
 * with the activity's start point, end point and city name as extras.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 打开公交路线
 */
class BusListItemClickListener implements AdapterView.OnItemClickListener {

    final BusListForSdkActivity activity;

    BusListItemClickListener(BusListForSdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, NavigationModeBusGDActivityNew.class);
        intent.putExtra("busMapLocation", position);
        Bundle b = new Bundle();
        // Start and end points go into a separate Bundle as Parcelables, which putExtras merges
        // into the intent's extras.
        b.putParcelable("startPoint", activity.startPoint);
        b.putParcelable("endPoint", activity.endPoint);
        intent.putExtras(b);
        intent.putExtra("gdCity", activity.cityName);
        activity.startActivity(intent);
    }
}
