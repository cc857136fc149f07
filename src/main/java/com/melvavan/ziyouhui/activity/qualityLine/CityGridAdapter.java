/*
 * Fills one grid cell per city of a single province with that city's DestName, for the grid inside
 * each row of CityListAdapter. Cells reuse recycled views through a CityLocationHolder stored as
 * the view tag, so inflation and findViewById run only when a new cell is created.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.StartCityBean;

class CityGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private StartCityBean.Provinces province;
    final CityLocationActivityNew activity;
    public CityGridAdapter(CityLocationActivityNew activity, LayoutInflater inflater, StartCityBean.Provinces province) {
        this.activity = activity;
        this.inflater = inflater;
        this.province = province;
    }

    /**
     * The cell count is the size of province.citys, so the grid shows one cell per city entry and
     * a position indexes straight into that list.
     */
    public int getCount() {
        return province.citys.size();
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Any exception while inflating or binding is swallowed, and whatever convertView holds at
     * that point is returned.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        CityLocationHolder cityLocationHolder = null;
        try {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_citylocation_gridview_item, null);
                cityLocationHolder = new CityLocationHolder(activity);
                cityLocationHolder.textView = (TextView) convertView.findViewById(R.id.tv_cityLocation_gridview_item);
                convertView.setTag(cityLocationHolder);
            } else {
                cityLocationHolder = (CityLocationHolder) convertView.getTag();
            }
            cityLocationHolder.textView.setText(province.citys.get(position).DestName);
        } catch (Exception e) {

        }
        return convertView;
    }

}
