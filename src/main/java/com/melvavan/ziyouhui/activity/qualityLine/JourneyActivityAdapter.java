package com.melvavan.ziyouhui.activity.qualityline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.utils.GPSLatLagUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List adapter for the activities of a journey. Each row is a map keyed by server field names, and
 * the rows arrive only through setData; until then the list shows nothing.
 */
public class JourneyActivityAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Indexed by activity type code minus one, so code 1 maps to the first icon and code 7 to the
     * last.
     */
    final int[] typeIcons = new int[] {
        R.drawable.journey_eat_x,
        R.drawable.journey_hotel_x,
        R.drawable.journey_traffic_x,
        R.drawable.journey_scenic_x,
        R.drawable.journey_shop_x,
        R.drawable.journey_recreation_x,
        R.drawable.journey_rest_x };
    /**
     * Read only when a row holder is created, so changing it later does not affect rows that are
     * already recycled.
     */
    boolean gpsVisible = false;
    boolean showDistance = true;
    private String routeCode = "";
    private String travelOrderId ="";
    String routeSetId;

    public JourneyActivityAdapter(Context context, String routeCode , String travelOrderId) {
        this.context = context;
        this.routeCode  = routeCode;
        this.travelOrderId = travelOrderId;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Shows the row's "KindlyTip" text in a dialog that its own close icon dismisses.
     */
    final void showKindlyTip(int index) {
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.journey_tip_dialog, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        tvMsg.setText(items.get(index).get("KindlyTip").toString());
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setView(view);
        dlg.show();
        view.findViewById(R.id.imClose).setOnClickListener(new JourneyActivityAdapter$1(this, dlg));

    }

    /**
     * Stays null until setData is called. getCount and getItem treat null as an empty list.
     */
    ArrayList<HashMap<String, Object>> items;

    /*
     * starts navigation to the point at subIndex of the list stored under itemName
     */
    @SuppressWarnings("unchecked")
    final void startGpsFromList(int position, int subIndex, String itemName) {
        try {
            // The cast through Object is needed because the map value is declared as Object. A
            // missing key or a wrong type is caught below, so the tap does nothing.
            ArrayList<HashMap<String, Object>> pois = (ArrayList<HashMap<String, Object>>) (Object) items
                    .get(position).get(itemName);
            startGps((String) pois.get(subIndex).get("lng"),
                    (String) pois.get(subIndex).get("lat"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startGps(String lng, String lat) {
        try {
            // Longitude comes first here, matching the parameter order of startGps. A null or
            // unparsable coordinate is caught and no navigation starts.
            GPSLatLagUtil.StartGPS(Double.parseDouble(lng),
                    Double.parseDouble(lat), context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void startGpsCenter(int position) {
        try {
            String lng = items.get(position).get("TravelActivityCenterLng")
                    .toString();
            String lat = items.get(position).get("TravelActivityCenterLat")
                    .toString();
            startGps(lng, lat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openDetail(int position, boolean isGps) {
        try {
            String travelActivityCode = items.get(position)
                    .get("TravelActivityID").toString();
            String url = items.get(position).get("ActivityInfoUrl").toString();
            // This result is replaced on the next line, so the server's "ActivityInfoUrl" never
            // reaches the intent. The lookup still throws when the key is missing, and that skips
            // the whole open.
            url = url.replace("{0}", travelActivityCode);
            url = "http://m.travel-guide.example/interface/routeActivityDetail.html?activityCode="
                    + travelActivityCode + "&hidetitlebar=1";

            Class<?> activity = null;
            // A row with no route set opens the plain web page. A row with a route set opens the
            // detail screen, which needs the extra identifiers below.
            if (StringUtil.isNullOrEmpty(routeSetId)) {
                activity = JourneyItemWebActivity.class;

            } else {
                activity = JourneyInfoDetailActivity.class;
            }

            Intent intent = new Intent(context, activity);
            if (activity == JourneyInfoDetailActivity.class) {
                // This uses "TravelActivityCode", while the url above is built from
                // "TravelActivityID".
                intent.putExtra("travelActivityCode", items.get(position).get("TravelActivityCode").toString());
                intent.putExtra("routeSetId", routeSetId);
                intent.putExtra("travelOrderID", travelOrderId);
                intent.putExtra("isGps", isGps);
                intent.putExtra("routeCode", routeCode);

            }
            intent.putExtra("url", url);
            // A missing phone or type key throws here, so no screen is started at all.
            intent.putExtra("phone", items.get(position).get("TravelContractPhone").toString());
            intent.putExtra("journeyType", items.get(position).get("TravelActivityTypeCode").toString());
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(ArrayList<HashMap<String, Object>> items,
            String routeCode, boolean showDistance, String itemId) {
        this.items = items;
        this.showDistance = showDistance;
        // The itemId argument becomes routeSetId, which picks both the detail target and the GPS
        // behaviour.
        this.routeSetId = itemId;
        this.routeCode = routeCode;
        // Redraws every visible row. ViewHolder.bind reads the new list, so rows never show the
        // old data.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JourneyActivityAdapter$ViewHolder holder = null;
        try {
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.journey_trip_item_1, null);
                // Click listeners and the gpsVisible visibility are set once here. Later the
                // holder is only rebound to new positions.
                holder = new JourneyActivityAdapter$ViewHolder(this, convertView);
                convertView.setTag(holder);
            } else {
                holder = (JourneyActivityAdapter$ViewHolder) convertView.getTag();
            }

            holder.bind(position);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

}
