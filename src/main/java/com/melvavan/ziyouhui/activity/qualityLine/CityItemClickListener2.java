/*
 * Handles a tap on a city cell: it broadcasts the chosen city over EventBus, adds it to the
 * activity's recent-city history, saves that history, and closes the activity. The history is two
 * parallel lists on CityLocationActivityNew, names in historyCities and codes in historyCityCodes,
 * which this listener changes together at the same index so that entry i of one matches entry i of
 * the other.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.AdapterView;

import com.melvavan.ziyouhui.model.StartCityBean.Provinces;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CityItemClickListener2 implements AdapterView.OnItemClickListener {
    final CityListAdapter adapter;
    /**
     * The same city list handed to the grid's adapter, so the clicked grid position indexes
     * directly into it.
     */
    private final List list;

    CityItemClickListener2(CityListAdapter adapter, List list) {
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subscribers receive a map with startCity, cityCode and isTheme, the last copied as a
        // string from the activity's isTheme flag.
        Map<String, String> map = new HashMap<String, String>();
        map.put("startCity",
                ((Provinces.Citys) list.get(position)).DestName);
        map.put("cityCode",
                ((Provinces.Citys) list.get(position)).DestCode);
        if(!adapter.activity.isTheme)
        {
            map.put("isTheme", "false");
            EventBus.getDefault().post(map);
        }else
        {
            map.put("isTheme", "true");
            EventBus.getDefault().post(map);
        }

        // flag ends true unless some history entry equals the tapped DestName, so a city already
        // in the history is neither added again nor moved.
        boolean flag = true;
        if(adapter.activity.historyCities.size()>0)
        {
            for(String rs:adapter.activity.historyCities)
            {
                if(rs.equals(((Provinces.Citys) list.get(
                        position)).DestName))
                {
                    flag = false;
                    break;
                }else{
                    flag = true;
                }
            }
        }
        if(flag)
        {
            if(adapter.activity.historyCities.size() < 8)
            {
                adapter.activity.historyCities.add(((Provinces.Citys) list.get(
                        position)).DestName);
                // Each list is stored in its toString form, such as [A, B], under historyCity and
                // historyCityCode.
                SharePrefUtil.saveString(adapter.activity,
                        "historyCity", adapter.activity.historyCities
                                .toString());

                adapter.activity.historyCityCodes
                        .add(((Provinces.Citys) list.get(
                                position)).DestCode);
                SharePrefUtil.saveString(adapter.activity,
                        "historyCityCode", adapter.activity.historyCityCodes
                                .toString());
            }else if(adapter.activity.historyCities.size() == 8)
            {
                adapter.activity.historyCities.remove(0);
                adapter.activity.historyCities.add(((Provinces.Citys) list.get(
                        position)).DestName);
                SharePrefUtil.saveString(adapter.activity,
                        "historyCity", adapter.activity.historyCities
                                .toString());

                adapter.activity.historyCityCodes
                        .remove(0);
                adapter.activity.historyCityCodes.add(((Provinces.Citys) list.get(
                        position)).DestCode);
                SharePrefUtil.saveString(adapter.activity,
                        "historyCityCode", adapter.activity.historyCityCodes
                                .toString());
            }
        }
        adapter.activity.finish();
    }
}
