/*
 * Returns the tapped history city to listeners on the default EventBus and closes the city picker.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final CityLocationActivityNew activity;

    CityItemClickListener(CityLocationActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The posted map carries startCity and cityCode from the two history lists at the same
            // index, plus isTheme as the string true or false. Both lists must therefore stay
            // aligned and be at least as long as the list shown.
            Map<String, String> map = new HashMap<>();
            map.put("startCity", activity.historyCities.get(position));
            map.put("cityCode", activity.historyCityCodes.get(position));
            if (!activity.isTheme) {
                map.put("isTheme", "false");
                EventBus.getDefault().post(map);
            } else {
                map.put("isTheme", "true");
                EventBus.getDefault().post(map);
            }
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
