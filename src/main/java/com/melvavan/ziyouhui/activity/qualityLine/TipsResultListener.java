/*
 * Turns AMap input tips for the search box into autocomplete suggestions. On result code 0, the
 * tip names become an ArrayAdapter in their original order, using route_inputs rows, and that
 * adapter is set on searchInput. Any other code leaves the existing suggestions in place.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.ArrayAdapter;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.melvavan.ziyouhui.R;

import java.util.ArrayList;
import java.util.List;

class TipsResultListener implements Inputtips.InputtipsListener{
    final GDMapSelectPositionActivityNew activity;

    TipsResultListener(GDMapSelectPositionActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        if (rCode == 0) {// 正确返回
            List<String> listString = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                listString.add(list.get(i).getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                    activity.getApplicationContext(), R.layout.route_inputs,
                    listString);
            activity.searchInput.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
        }
    }
}
