/*
 * Feeds a list view with itinerary rows, each a map from string keys to values. A row whose type
 * code is "8" shows only a tip text; any other row shows a title, time span, type icon, cover
 * image, description and the walk, transit and drive options with a distance. The adapter holds
 * the shared state (the items list, routeSetId, routeCode, travelOrderId and the distance flag)
 * and the actions that leave the list: opening a detail screen, starting navigation and showing a
 * tip dialog. Each inflated row keeps a ViewHolder that finds its views once, fills them in bind
 * and sends its clicks back to those adapter actions by row index. Until setData supplies a list
 * the count is zero, so no rows are drawn.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.utils.GPSLatLagUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class JourneyActivityAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Icons are indexed by activity type code minus one, so code "1" maps to the first entry and
     * code "7" to the last; setTypeIcon does the lookup.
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
     * Read only when a ViewHolder is built, so changing it affects rows inflated afterwards, not
     * views already being recycled.
     */
    boolean gpsVisible = false;
    /**
     * Read by formatDistance for the last row and replaced by each setData call.
     */
    boolean showDistance = true;
    private String routeCode = "";
    private String travelOrderId ="";
    /**
     * Set from the itemId passed to setData. When it is null or empty, the detail opens the web
     * page screen and the GPS entry navigates straight to the activity centre. Otherwise the info
     * detail screen and the per-point rules in ViewHolder.onClick apply.
     */
    String routeSetId;

    public JourneyActivityAdapter(Context context, String routeCode , String travelOrderId) {
        this.context = context;
        this.routeCode  = routeCode;
        this.travelOrderId = travelOrderId;
        // The inflater is built once here and reused for every row in getView.
        inflater = LayoutInflater.from(context);

    }

    /**
     * Shows the row's "KindlyTip" text in a dialog built from a custom layout. The close icon is
     * wired only after show, through a listener that dismisses this dialog. The index must be a
     * valid position in items; a bad one throws to the caller, where ViewHolder.onClick catches
     * and logs it.
     */
    final void showKindlyTip(int index) {
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.journey_tip_dialog, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        tvMsg.setText(items.get(index).get("KindlyTip").toString());
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setView(view);
        dlg.show();
        view.findViewById(R.id.imClose).setOnClickListener(new TipDialogCloseListener(this, dlg));

    }

    /**
     * Owned by the caller of setData and shared with every ViewHolder; onClick writes the "open"
     * flag back into these maps, so the caller's list is changed in place.
     */
    ArrayList<HashMap<String, Object>> items;

    /*
     * starts navigation to the point at subIndex of the list stored under itemName
     */
    @SuppressWarnings("unchecked")
    final void startGpsFromList(int position, int subIndex, String itemName) {
        // Expects items[position][itemName] to be a list of maps holding "lng" and "lat" strings.
        // A missing key, a wrong type or an out-of-range subIndex throws and is only logged, so no
        // navigation starts.
        try {
            ArrayList<HashMap<String, Object>> pois = (ArrayList<HashMap<String, Object>>) items
                    .get(position).get(itemName);
            startGps((String) pois.get(subIndex).get("lng"),
                    (String) pois.get(subIndex).get("lat"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses both coordinates as doubles and hands them to GPSLatLagUtil longitude first. A null
     * or non-numeric value throws inside the try and is logged, so a bad coordinate silently does
     * nothing.
     */
    private void startGps(String lng, String lat) {
        try {
            GPSLatLagUtil.StartGPS(Double.parseDouble(lng),
                    Double.parseDouble(lat), context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Navigates to the activity centre stored under "TravelActivityCenterLng" and
     * "TravelActivityCenterLat"; toString on a missing key throws, and the call ends with only a
     * log line.
     */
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

    /**
     * Starts the detail screen for the row. Every value read with toString must be present, since
     * a missing key throws before startActivity and is logged, leaving the user on the list.
     */
    public void openDetail(int position, boolean isGps) {
        try {
            String travelActivityCode = items.get(position)
                    .get("TravelActivityID").toString();
            String url = items.get(position).get("ActivityInfoUrl").toString();
            url = url.replace("{0}", travelActivityCode);
            // The url extra carries the activity id as activityCode plus a flag that hides the
            // page's title bar.
            url = "http://m.travel-guide.example/interface/routeActivityDetail.html?activityCode="
                    + travelActivityCode + "&hidetitlebar=1";

            Class<?> activity = null;
            // An empty routeSetId picks the web page screen; a non-empty one picks the info detail
            // screen, which alone also receives the route, order and GPS extras below.
            if (StringUtil.isNullOrEmpty(routeSetId)) {
                activity = JourneyItemWebActivity.class;

            } else {
                activity = JourneyInfoDetailActivity.class;
            }

            Intent intent = new Intent(context, activity);
            if (activity == JourneyInfoDetailActivity.class) {
                // Reads TravelActivityCode, while the url above uses TravelActivityID, so both
                // keys must be in the row for this screen.
                intent.putExtra("travelActivityCode", items.get(position).get("TravelActivityCode").toString());
                intent.putExtra("routeSetId", routeSetId);
                intent.putExtra("travelOrderID", travelOrderId);
                intent.putExtra("isGps", isGps);
                intent.putExtra("routeCode", routeCode);

            }
            // These three extras go to either screen, so TravelContractPhone and
            // TravelActivityTypeCode must be present on every row that can be opened.
            intent.putExtra("url", url);
            intent.putExtra("phone", items.get(position).get("TravelContractPhone").toString());
            intent.putExtra("journeyType", items.get(position).get("TravelActivityTypeCode").toString());
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the rows and list-level settings, then asks the list to redraw; travelOrderId keeps
     * its constructor value. The itemId becomes routeSetId, which switches the detail screen and
     * the GPS behaviour.
     */
    public void setData(ArrayList<HashMap<String, Object>> items,
            String routeCode, boolean showDistance, String itemId) {
        this.items = items;
        this.showDistance = showDistance;
        this.routeSetId = itemId;
        this.routeCode = routeCode;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null-safe so the list can be attached before setData; a null list counts as zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null, but a position beyond the size still throws from ArrayList.get.
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when the list offers no recycled view, storing the holder as the
        // view's tag so later calls reuse the found views. Any exception is logged. The view is
        // returned as far as it was filled, so it may still show a recycled row's old content, or
        // be null if inflation itself failed.
        ViewHolder holder = null;
        try {
            if (convertView == null) {
                // Inflated without a parent, so the list view attaches it and the root's layout
                // params from the XML are not resolved against a parent.
                convertView = inflater.inflate(
                        R.layout.journey_trip_item_1, null);
                holder = new ViewHolder(this, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.bind(position);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Dismisses the one dialog it was built for; showKindlyTip creates a new listener for each
     * dialog.
     */
    static class TipDialogCloseListener implements android.view.View.OnClickListener {
        final JourneyActivityAdapter   adapter;
        private final android.app.AlertDialog dialog;

        TipDialogCloseListener(JourneyActivityAdapter adapter, android.app.AlertDialog dialog)
        {
            this.adapter = adapter;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view)
        {
            dialog.dismiss();
        }
    }

    /**
     * Caches a row's views, remembers which index it last bound and serves as the click listener
     * for the row's clickable parts. Because list views recycle rows, position changes on each
     * bind, and clicks act on the most recently bound item.
     */
    static class ViewHolder
        implements android.view.View.OnClickListener
    {

        /**
         * Set in bind and read by onClick and formatDistance.
         */
        private int position;
        final JourneyActivityAdapter adapter;
        private TextView titleText;
        private TextView dateTimeText;
        private ImageView iconImage;
        private ImageView faceImage;
        private TextView descText;
        private LinearLayout subLayout;
        private LinearLayout subBodyLayout;
        private LinearLayout moreLayout;
        private LinearLayout trafficLayout;
        private LinearLayout offsetLayout;
        private TextView subStatusText;
        private ImageView subStatusImage;
        private LinearLayout infoBodyLayout;
        private LinearLayout kindlyTipLayout;
        private LinearLayout gpsLayout;
        private LinearLayout infoReadLayout;
        private LinearLayout readLayout;
        private TextView kindlyTipText;

        private ImageView busImage;
        private TextView busTimeText;
        private LinearLayout busLayout;
        private ImageView walkImage;
        private TextView walkTimeText;
        private LinearLayout walkLayout;
        private ImageView driveImage;
        private TextView driveTimeText;
        private LinearLayout driveLayout;
        private TextView distanceText;

        public ViewHolder(JourneyActivityAdapter adapter, View view)
        {
            this.adapter = adapter;
            titleText = (TextView)view.findViewById(R.id.textTitle);
            dateTimeText = (TextView)view.findViewById(R.id.textDateTime);
            iconImage = (ImageView)view.findViewById(R.id.imageIcon);
            faceImage = (ImageView)view.findViewById(R.id.imageFace);
            descText = (TextView)view.findViewById(R.id.textDesc);
            subLayout = (LinearLayout)view.findViewById(R.id.layoutSub);
            subBodyLayout = (LinearLayout)view.findViewById(R.id.layoutSubBody);
            moreLayout = (LinearLayout)view.findViewById(R.id.layoutMore);
            trafficLayout = (LinearLayout)view.findViewById(R.id.layoutTraffic);
            offsetLayout = (LinearLayout)view.findViewById(R.id.layoutOffset);
            subStatusText = (TextView)view.findViewById(R.id.textSubStatus);
            subStatusImage = (ImageView)view.findViewById(R.id.imageSubStatus);
            infoBodyLayout = (LinearLayout)view.findViewById(R.id.layoutInfoBody);
            kindlyTipLayout = (LinearLayout)view.findViewById(R.id.layoutKindlyTip);
            gpsLayout = (LinearLayout)view.findViewById(R.id.layoutGPS);
            infoReadLayout = (LinearLayout)view.findViewById(R.id.layoutInfoRead);
            readLayout = (LinearLayout)view.findViewById(R.id.layoutRead);
            kindlyTipText = (TextView)view.findViewById(R.id.textKindlyTip);
            // Clicks on the main info area and on the tip, GPS, info-read and read entries all
            // come to onClick, which tells them apart by view id.
            View v = view.findViewById(R.id.layoutMainInfo);
            v.setOnClickListener(this);
            kindlyTipLayout.setOnClickListener(this);
            gpsLayout.setOnClickListener(this);
            infoReadLayout.setOnClickListener(this);
            readLayout.setOnClickListener(this);
            // The GPS and read entries take their visibility from the adapter flag at creation.
            // For activity rows, bind later sets the GPS visibility again from poiNum, while the
            // read entry keeps this setting.
            if(adapter.gpsVisible)
            {
                gpsLayout.setVisibility(View.VISIBLE);
                readLayout.setVisibility(View.VISIBLE);
            } else
            {
                gpsLayout.setVisibility(View.GONE);
                readLayout.setVisibility(View.GONE);
            }
            busImage = (ImageView)view.findViewById(R.id.imageBus);
            busTimeText = (TextView)view.findViewById(R.id.textTimeBus);
            busLayout = (LinearLayout)view.findViewById(R.id.layoutBus);
            walkImage = (ImageView)view.findViewById(R.id.imageWalk);
            walkTimeText = (TextView)view.findViewById(R.id.textTimeWalk);
            walkLayout = (LinearLayout)view.findViewById(R.id.layoutWalk);
            driveImage = (ImageView)view.findViewById(R.id.imageDrive);
            driveTimeText = (TextView)view.findViewById(R.id.textTimeDrive);
            driveLayout = (LinearLayout)view.findViewById(R.id.layoutDrive);
            distanceText = (TextView)view.findViewById(R.id.textDistance);
        }

        /**
         * Turns a count of seconds into hours or minutes with at most one decimal, using the
         * default locale's number format. For example, "5400" gives 1.5 plus the hour unit and
         * "90" gives 1.5 plus the minute unit. Anything under 60, including zero and negatives,
         * reads as one minute. A null or non-numeric string returns "" because the parse exception
         * is swallowed.
         */
        private String formatDuration(String duration) {
            String ret = "";
            try {
                double durationNum = Double.parseDouble(duration);
                if (durationNum >= 3600) { // hour
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(1);
                    ret = String.valueOf(numberFormat.format(durationNum / 3600));
                    ret += "小时";
                } else if (durationNum >= 60) { // minute
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(1);
                    ret = String.valueOf(numberFormat.format(durationNum / 60));
                    ret += "分钟";
                } else { // less than a minute
                    ret = "1分钟";
                }
            } catch (Exception e) {
            }
            return ret;
        }

        /**
         * Turns metres into text prefixed with an approximation mark. For example, "2300" gives
         * 2.3 kilometres, while "450" keeps the original string followed by the metre unit. Zero,
         * negatives, empty, null or non-numeric input all give "".
         */
        private String formatDistance(String distance) {
            String ret = "";
            if (!StringUtil.isNullOrEmpty(distance)) {
                try {
                    double distanceNum = Double.parseDouble(distance);
                    if (distanceNum >= 1000) {
                        NumberFormat numberFormat = NumberFormat
                                .getNumberInstance();
                        numberFormat.setMaximumFractionDigits(1);
                        ret = "约" + numberFormat.format(distanceNum / 1000)
                                + "公里";
                    } else if (distanceNum > 0) {
                        ret = "约" + distance + "米";
                    } else if (adapter.showDistance && position == adapter.items.size() - 1) {
                        ret = "";
                    } else {
                        ret = "";
                    }
                } catch (Exception e) {
                }
            }
            return ret;
        }

        /**
         * Shows the travel options of the row at index, each only when its flag equals the string
         * "1"; a non-string value such as an Integer 1 does not match. The distance comes from the
         * last enabled option in the order walk, transit, drive, so a row allowing walking and
         * driving shows the drive distance. Each enabled flag also needs its time and distance
         * keys, or the NullPointerException ends binding in getView.
         */
        private void bindTransport(int index) {
            HashMap<String, Object> current = (HashMap) adapter.items.get(index);
            HashMap<String, Object> next = null;
            if (index < adapter.items.size() - 1) {
                next = (HashMap) adapter.items.get(index + 1);
            }
            // Starts at "0" so a row with no option renders an empty distance, since
            // formatDistance returns "" for zero.
            String distance = "0";
            boolean hasData = false;
            if ("1".equals(current.get("isCanWalk"))) {
                walkTimeText.setText(formatDuration(current.get("walkTimelen")
                        .toString()));
                walkLayout.setVisibility(View.VISIBLE);
                distance = current.get("walkDistance").toString();
                hasData = true;
            } else {
                walkLayout.setVisibility(View.GONE);
            }
            if ("1".equals(current.get("isCanTransit"))) {
                busTimeText.setText(formatDuration(current.get("transitTimelen")
                        .toString()));
                busLayout.setVisibility(View.VISIBLE);
                distance = current.get("transitDistance").toString();
                hasData = true;
            } else {
                busLayout.setVisibility(View.GONE);
            }
            if ("1".equals(current.get("isCanDrive"))) {
                driveTimeText.setText(formatDuration(current
                        .get("driveTimelen").toString()));
                driveLayout.setVisibility(View.VISIBLE);
                distance = current.get("driveDistance").toString();
                hasData = true;
            } else {
                driveLayout.setVisibility(View.GONE);
            }

            distanceText.setText(formatDistance(distance));
            // The traffic strip is hidden only when none of the three options applies.
            if (hasData) {
                trafficLayout.setVisibility(View.VISIBLE);
            } else {
                trafficLayout.setVisibility(View.GONE);
            }

            // The last row has no successor, so its spacer is always shown.
            if (next == null) {
                offsetLayout.setVisibility(View.VISIBLE);
            } else {
                // The spacer is hidden when the next row offers walking, transit and driving.
                if ("1".equals(next.get("isCanWalk"))
                        && "1".equals(next.get("isCanTransit"))
                        && "1".equals(next.get("isCanDrive"))) {
                    offsetLayout.setVisibility(View.GONE);
                } else {
                    offsetLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Maps a numeric type code to an icon: "3" gives index 2, the third icon, and codes below
         * 1 fall back to the first icon. A non-numeric code throws NumberFormatException, which
         * getView catches.
         */
        private void setTypeIcon(String traveActivityType) {
            int typeIndex = Integer.parseInt(traveActivityType) - 1;
            if (typeIndex < 0 || typeIndex > adapter.typeIcons.length) {
                typeIndex = 0;
            }

            iconImage.setImageResource(adapter.typeIcons[typeIndex]);
        }

        @SuppressWarnings("unused")
        public void bind(int index) {
            HashMap<String, Object> item = adapter.items.get(index);
            // Recorded before any view is filled, so formatDistance and later clicks see this
            // row's index.
            position = index;
            // Clears child views that a recycled row may still hold from an earlier bind.
            subBodyLayout.removeAllViews();

            // Type "8" marks a tip row: the info body is hidden and the tip text is shown instead,
            // and bindTransport still runs for it below.
            if ("8".equals(item.get("TravelActivityTypeCode").toString())) // kindlytip
            {
                infoBodyLayout.setVisibility(View.GONE);
                kindlyTipText.setText(item.get("KindlyTip").toString());
                kindlyTipLayout.setVisibility(View.VISIBLE);
            } else {
                infoBodyLayout.setVisibility(View.VISIBLE);
                kindlyTipLayout.setVisibility(View.GONE);

                titleText.setText(item.get("TravelActivityListName")
                        .toString());
                dateTimeText.setText(item.get("TravelActivityTimeArea")
                        .toString());
                setTypeIcon(item.get("TravelActivityTypeCode").toString());

                // An empty cover path falls back to a bundled drawable; otherwise the image is
                // loaded through MyApplication.displayImage.
                if (!"".equals(item.get("TravelActivityListCoverPath")
                        .toString())) {
                    MyApplication
                            .displayImage(faceImage, item.get("TravelActivityListCoverPath").toString());
                } else {
                    faceImage.setImageResource(R.drawable.logo_sina_recommend);
                }
                descText.setText(item.get("TravelActivityDesc").toString());

                // Set on each bind; onClick resolves the target through position, so the toggle
                // follows the current item.
                moreLayout.setOnClickListener(this);

                // without points of interest only the read entry is offered
                if (Integer.parseInt(adapter.items.get(position).get("poiNum")
                        .toString()) == 0) {
                    gpsLayout.setVisibility(View.GONE);
                    infoReadLayout.setVisibility(View.VISIBLE);
                } else {
                    gpsLayout.setVisibility(View.VISIBLE);
                    infoReadLayout.setVisibility(View.GONE);
                }
            }
            bindTransport(index);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onClick(View v) {
            try {
                // Dispatches on the clicked view's id. Any exception, such as a missing key, a
                // failed cast or an unparsable number, is logged and the click does nothing.
                switch (v.getId()) {
                    case R.id.layoutMore:
                        // Flips the "open" string in the item map: "false" becomes "true" and any
                        // other value becomes "false". The redraw that follows rebinds every
                        // visible row.
                        if ("false".equals(adapter.items.get(position).get("open").toString()))
                            adapter.items.get(position).put("open", "true");
                        else
                            adapter.items.get(position).put("open", "false");

                        adapter.notifyDataSetChanged();
                        break;

                    case R.id.layoutGPS:
                        if (v.getVisibility() == View.VISIBLE) {
                            // Without a route set, the centre coordinates are used directly. With
                            // one, a single point is tried first, and everything else opens the
                            // detail screen with isGps true.
                            if (StringUtil.isNullOrEmpty(adapter.routeSetId))
                                adapter.startGpsCenter(position);
                            else {
                                // a single point with valid coordinates starts navigation, otherwise the detail opens
                                if (Integer.parseInt(adapter.items.get(position).get("poiNum")
                                        .toString()) == 1) {
                                    ArrayList<HashMap<String, Object>> pois;
                                    // Prefers the first entry of the "pois" list; without that key
                                    // the row's centre longitude is checked instead. An empty or
                                    // zero longitude skips navigation and drops through to
                                    // openDetail below.
                                    if (adapter.items.get(position).containsKey("pois")) {
                                        pois = (ArrayList<HashMap<String, Object>>) adapter.items
                                                .get(position).get("pois");

                                        String temp = (String) pois.get(0).get("lng");
                                        if (!temp.isEmpty()
                                                && Double
                                                        .parseDouble(temp) != 0) {
                                            adapter
                                                    .startGpsFromList(position, 0,
                                                            "pois");
                                            // This break leaves the switch, so openDetail is
                                            // skipped once navigation is attempted; because
                                            // startGpsFromList swallows its own errors, a bad
                                            // latitude here neither navigates nor opens the
                                            // detail.
                                            break;
                                        }
                                    } else {
                                        String temp = adapter.items.get(position).get(
                                                "TravelActivityCenterLng").toString();

                                        if (!temp.isEmpty()
                                                && Double
                                                        .parseDouble(temp) != 0) {
                                            adapter.startGpsCenter(position);
                                            break;
                                        }
                                    }
                                }

                                // Reached when poiNum is not 1 or the chosen longitude is empty or
                                // zero.
                                adapter.openDetail(position, true);
                            }
                        }
                        break;
                    // Each of these ids opens the detail screen without GPS.
                    case R.id.layoutMainInfo:
                    case R.id.textDesc:
                    case R.id.layoutInfoRead:
                    case R.id.imageFace:
                    case R.id.layoutDetail:
                        adapter.openDetail(position, false);
                        break;

                    // Both the tip text and the read entry show the tip dialog for the current
                    // item.
                    case R.id.layoutKindlyTip:
                    case R.id.layoutRead:
                        adapter.showKindlyTip(position);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
