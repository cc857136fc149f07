/*
 * Runs the UI steps of the city picker on its looper. Message 1 rebuilds the sorted province list
 * from startCityBean, message 2 reloads the city data, and message 4 toasts msg.obj.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.Toast;

import java.util.Collections;

class CityLocationHandler extends Handler {

    final CityLocationActivityNew activity;

    CityLocationHandler(CityLocationActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1: {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    // pendingCities is refilled from scratch with each province's
                    // provinceDestName, so repeated loads do not stack duplicates.
                    activity.pendingCities.clear();

                    for (int i = 0; i < activity.startCityBean.provinces.size(); i++)
                        activity.pendingCities.add(activity.startCityBean.provinces.get(i).provinceDestName);

                    if (activity.sortModels != null) activity.sortModels.clear();

                    // The models are sorted before the new adapter is built, so list positions
                    // follow pinyinComparator order when the adapter is created.
                    activity.sortModels = activity.buildSortModels(activity.pendingCities);
                    Collections.sort(activity.sortModels, activity.pinyinComparator);
                    activity.cityAdapter = new CityListAdapter(activity, activity, inflater, activity.sortModels);
                    activity.provinceList.setAdapter(activity.cityAdapter);
                    // Message 3 is posted only after the new adapter is attached to provinceList.
                    activity.handler.sendEmptyMessage(3);
                    break;
                }
                case 4:
                    Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;
                case 2:// 重试加载
                    activity.loadCityData();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
