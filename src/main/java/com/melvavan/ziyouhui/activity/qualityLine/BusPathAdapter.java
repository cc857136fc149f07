/*
 * Lists the bus route options in the activity's routeResult, one row per BusPath. For each row,
 * getView joins the names of the path's bus lines into a short label. It then fills in the
 * duration, bus distance, walking distance and fare. Rows are recycled through a BusListViewHolder
 * kept in the view tag, and routeResult must be set before the list asks for its count.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.Utils;

import java.util.ArrayList;
import java.util.List;

class BusPathAdapter extends BaseAdapter {

    final BusListForSdkActivity activity;

    BusPathAdapter(BusListForSdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.routeResult.getPaths().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusListViewHolder holder;
        try {
            if (convertView == null) {
                holder = new BusListViewHolder(activity);
                convertView = activity.inflater.inflate(R.layout.bus_select_layout_item, null);
                holder.busNameText = (TextView) convertView.findViewById(R.id.tv_busName);
                holder.busTimeText = (TextView) convertView.findViewById(R.id.tv_busTime);
                holder.busDistanceText = (TextView) convertView.findViewById(R.id.tv_busDistance);
                holder.walkDistanceText = (TextView) convertView.findViewById(R.id.tv_busWalkDistance);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_busPrice);
                convertView.setTag(holder);
            } else {
                holder = (BusListViewHolder) convertView.getTag();
            }
            List<BusPath> busPathList = activity.routeResult.getPaths();
            List<BusStep> busSteps = busPathList.get(position).getSteps();
            String lineName = "";
            // Steps whose getBusLine is null are skipped, so the index in the next loop counts
            // only bus lines and the last one can be told apart.
            List<RouteBusLineItem> busLines = new ArrayList<RouteBusLineItem>();
            for (int j = 0; j < busSteps.size(); j++) {
                BusStep busStep = busSteps.get(j);
                RouteBusLineItem busLine = busStep.getBusLine();
                if (null != busLine) {
                    busLines.add(busLine);
                }
            }

            // Each name is cut at its first 路 or 线 and that marker is put back, with " > " between
            // legs. String.split drops trailing empty strings, so a name contributes only when
            // text follows the marker. For example, 10路(东站--西站) then 地铁2号线(南--北) split into ["10",
            // "(东站--西站)"] and ["地铁2号", "(南--北)"], giving "10路 > 地铁2号线".
            for (int j = 0; j < busLines.size(); j++) {
                RouteBusLineItem busLine = busLines.get(j);
                if (null != busLine) {
                    String busName = busLine.getBusLineName();
                    // With more than one line, the separator follows every name except the last; a
                    // single line gets just the bare marker.
                    if (busLines.size() > 1) {
                        String[] pieces = busName.split("路");
                        String[] pieces1 = busName.split("线");

                        if (pieces.length > 1) {
                            lineName += pieces[0];
                            if (busLines.size() == 1) {
                                lineName += "路";
                            } else {
                                if (j == busLines.size() - 1) {
                                    lineName += "路";
                                } else {
                                    lineName += "路 > ";
                                }
                            }
                        }

                        if (pieces1.length > 1) {
                            lineName += pieces1[0];
                            if (busLines.size() == 1) {
                                lineName += "线";
                            } else {
                                if (j == busLines.size() - 1) {
                                    lineName += "线";
                                } else {
                                    lineName += "线 > ";
                                }
                            }
                        }
                    } else {
                        String[] pieces = busName.split("路");
                        String[] pieces1 = busName.split("线");

                        if (pieces.length > 1) {
                            lineName += pieces[0];
                            lineName += "路";
                        }

                        if (pieces1.length > 1) {
                            lineName += pieces1[0];
                            lineName += "线";
                        }
                    }
                }
            }

            holder.busNameText.setText(lineName);
            for (int j = 0; j < busPathList.size(); j++) {
                List<BusStep> steps = busPathList.get(j).getSteps();
                for (int k = 0; k < steps.size(); k++) {
                    BusStep st = steps.get(k);
                    RouteBusLineItem rb = st.getBusLine();
                }
            }
            long busTime = busPathList.get(position).getDuration();
            holder.busTimeText.setText(Utils.secondToHoueAndMinuter(busTime));

            // Metres rounded to kilometres with one decimal
            double busDistance = Math.rint(busPathList.get(position).getBusDistance() / 100.0F) / 10.0;
            holder.busDistanceText.setText(String.valueOf(busDistance) + "公里");

            // This uses the same rounding as the bus distance, and Math.rint rounds halves to
            // even. So 850 m gives 8.5, which rints to 8 and shows 0.8 km, while 12345 m gives
            // 123.45, rounded to 123 and shown as 12.3 km.
            double walkDistance = Math.rint(busPathList.get(position).getWalkDistance() / 100.0F) / 10.0;
            holder.walkDistanceText.setText("步行" + String.valueOf(walkDistance) + "公里");

            // The fare float is printed as is, so 2 shows as 2.0元.
            float price = busPathList.get(position).getCost();
            holder.priceText.setText(String.valueOf(price) + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
