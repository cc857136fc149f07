/*
 * Shows a day-by-day itinerary as a sectioned list built from DateSectionItem objects, whose
 * mapData maps hold the server fields. Items of type 1 become date header rows; every other item
 * becomes an activity row bound through ViewHolder, which fills the texts and images and appends
 * nested sub-place rows in five categories. Taps go either to JourneyItemWebActivity, with a URL
 * built from the activity's template, or to GPSLatLagUtil for a map. The mapData maps are shared
 * state: the "open" value written by the More tap is read again by bindSubSections after
 * notifyDataSetChanged rebinds the row. Exceptions are caught and printed at each level, so a
 * malformed field leaves a row partly filled instead of ending the list.
 */
package com.melvavan.ziyouhui.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.JourneyItemWebActivity;
import com.melvavan.ziyouhui.adapter.ListViewSectionAdapter;
import com.melvavan.ziyouhui.utils.GPSLatLagUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each item must carry mapData; its type field picks a header row (1) or an activity row (anything
 * else).
 */
public class JourneyTripAdapter extends ListViewSectionAdapter<DateSectionItem> {
    /**
     * Icons in type-code order: code 1 uses index 0 and code 7 uses index 6, and setTypeIcon
     * subtracts the one.
     */
    final int[] journeyIconRes;
    /**
     * Used for every startActivity call and for inflating the sub-place rows.
     */
    Context context;
    private LayoutInflater inflater;

    /**
     * Parses both strings as doubles and passes longitude first, then latitude, to
     * GPSLatLagUtil.StartGPS. An empty, null or non-numeric value throws on parsing, and the catch
     * here means no map is opened.
     */
    private void startGps(String lng, String lat)
    {
        try
        {
            GPSLatLagUtil.StartGPS(Double.parseDouble(lng), Double.parseDouble(lat), context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Opens the map at the activity's centre point, read from TravelActivityCenterLng and
     * TravelActivityCenterLat of the item at position. If either key is absent, toString throws
     * and the catch stops the call before any map opens.
     */
    final void openActivityMap(int position)
    {
        try
        {

            HashMap<String, Object> hs = new HashMap<String, Object>();
            hs = getItem(position).mapData;
            String lng = hs.get("TravelActivityCenterLng").toString();
            String lat = hs.get("TravelActivityCenterLat").toString();
            startGps(lng,lat);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens the map for one sub-place: listTag names the list inside the row's map data (for
     * example "scenicList"), addPosition indexes into that list, and the entry's "lng" and "lat"
     * strings go to startGps.
     */
    final void openListItemMap(int position,int addPosition,String listTag,String locId)
    {
        try
        {

            HashMap<String, Object> map = new HashMap<String, Object>();
            DateSectionItem item = getItem(position);
            map = item.mapData;
            // The cast is unchecked, so a list of another shape fails only when its entries are
            // read, which still happens inside this try.
            ArrayList<HashMap<String, String>> objMap= (ArrayList<HashMap<String, String>>) map.get(listTag);
            String lng = objMap.get(addPosition).get("lng");
            String lat = objMap.get(addPosition).get("lat");
            startGps(lng, lat);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens JourneyItemWebActivity for the activity itself. The ActivityInfoUrl template has every
     * "{0}" replaced by TravelActivityID and is then prefixed with AppState.fallbackBaseUrl; for
     * the template "/info?id={0}" and ID "42", the result is the base followed by "/info?id=42".
     */
    public void openActivityWeb(int position)
    {
        try
        {
            HashMap<String, Object> hs = new HashMap<String, Object>();
            hs = getItem(position).mapData;
            String id = hs.get("TravelActivityID").toString();
            String url = hs.get("ActivityInfoUrl").toString().replace("{0}", id);
            url = AppState.fallbackBaseUrl + url;
            Intent intent = new Intent(context,JourneyItemWebActivity.class);
            intent.putExtra("url", url);
            // Phone and type code are read without a null check, so a missing key throws before
            // startActivity and no page opens.
            intent.putExtra("phone", hs.get("TravelContractPhone").toString());
            intent.putExtra("journeyType", hs.get("TravelActivityTypeCode").toString());
            // Coordinates are sent as doubles when both are present. Empty coordinates are left
            // out. If parsing fails, the whole launch is abandoned in the catch, so no page opens
            // at all.
            String lngStr = hs.get("TravelActivityCenterLng").toString();
            String latStr = hs.get("TravelActivityCenterLat").toString();
            if (!TextUtils.isEmpty(lngStr) && !TextUtils.isEmpty(latStr)) {
                double lng = Double.parseDouble(lngStr);
                double lat = Double.parseDouble(latStr);
                intent.putExtra("lng", lng);
                intent.putExtra("lat", lat);
            }
            context.startActivity(intent);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens the web page for one sub-place. The ID is read from the sub-entry under the key locId
     * (for example "RouteScenicID"). The URL template and journeyType still come from the parent
     * activity row, so every sub-place in a row uses that row's template.
     */
    protected void openListItemWeb(int position,int addPosition,String listTag,String locId)
    {
        try
        {
            HashMap<String, Object> hs = new HashMap<String, Object>();

            hs = getItem(position).mapData;

            ArrayList<HashMap<String, String>> objMap= (ArrayList<HashMap<String, String>>) hs.get(listTag);
            String id = objMap.get(addPosition).get(locId);
            String url = hs.get("ActivityInfoUrl").toString().replace("{0}", id);
            url = AppState.fallbackBaseUrl + url;
            // Writes the final URL to standard output before the launch.
            System.out.println("++++++++++++微网页url="+url);
            Intent intent = new Intent(context,JourneyItemWebActivity.class);
            intent.putExtra("url", url);
            // The phone comes from the sub-place's own contractPhone, not from the activity; an
            // entry without it throws, and no page opens.
            intent.putExtra("phone", objMap.get(addPosition).get("contractPhone").toString());
            intent.putExtra("journeyType", hs.get("TravelActivityTypeCode").toString());

            // Coordinates are handled as in openActivityWeb, but they come from the sub-entry
            // instead of the activity centre.
            String lngStr = objMap.get(addPosition).get("lng");
            String latStr = objMap.get(addPosition).get("lat");
            if (!TextUtils.isEmpty(lngStr) && !TextUtils.isEmpty(latStr)) {
                intent.putExtra("lng", Double.parseDouble(lngStr));
                intent.putExtra("lat", Double.parseDouble(latStr));
            }
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * viewResource and strViewResource go straight to ListViewSectionAdapter; this class's getView
     * inflates its own layouts instead.
     */
    public JourneyTripAdapter(Context context, int viewResource, int strViewResource, ArrayList<DateSectionItem> objects) {
        super(context, viewResource, strViewResource, objects);
        journeyIconRes = new int[]{
                R.drawable.journey_eat_x,
                R.drawable.journey_hotel_x,
                R.drawable.journey_traffic_x,
                R.drawable.journey_scenic_x,
                R.drawable.journey_shop_x,
                R.drawable.journey_recreation_x,
                R.drawable.journey_rest_x
        };
        this.context =context;

        // This inflater builds both header rows and activity rows; sub-place rows use a fresh
        // LayoutInflater from context.
        inflater = LayoutInflater.from(context);
    }

        /**
         * Builds a header row for type 1 items and a bound activity row for all others. After an
         * exception at any step, the catch prints it and the method returns whatever view it had
         * reached.
         */
        @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView = convertView;
            HashMap<String, Object> hs = new HashMap<String, Object>();
        try {
            hs = getItem(position).mapData;
            DateSectionItem item = getItem(position);
            // type 1 is a date header row
            if (item.type == 1) {
                // Header rows ignore convertView and are inflated fresh each time. They get no
                // tag, so the holder check below never reuses one as an activity row.
                returnView = inflater.inflate(R.layout.journey_trip_date_item, null);
                ((TextView)returnView.findViewById(R.id.textDate)).setText(hs.get("date").toString());
                return returnView;
            }
            ViewHolder viewHolder = null;
            // A recycled view is reused only if it carries a ViewHolder tag; the assignment inside
            // the condition fetches that holder in the same test.
            if (returnView == null || (viewHolder = (ViewHolder) returnView.getTag()) == null) {
                returnView = inflater.inflate(R.layout.journey_trip_item, null);
                viewHolder = new ViewHolder(returnView);            // 获取XML中的控件的实例
                returnView.setTag(viewHolder);
            }
            try {
                // Bind failures have their own catch, so the row is still returned even if it is
                // only partly filled.
                viewHolder.bind(position, hs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
            catch(Exception e) {
                e.printStackTrace();
            }
        return returnView;
    }

    /**
     * Caches the views of one activity row and is the click listener for its GPS, detail and More
     * areas. bind rewrites the position field each time. Every listener reads that field at click
     * time, including those on sub-place rows, so a tap acts on the item most recently bound to
     * this view.
     */
    class ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView dateTimeView;
        private ImageView iconView;
        private ImageView faceView;
        private TextView descView;
        private LinearLayout detailLayout;
        private LinearLayout gpsLayout;
        private LinearLayout subLayout;
        private LinearLayout subBodyLayout;
        private LinearLayout moreLayout;
        private TextView subStatusView;
        private ImageView subStatusIcon;
        private LinearLayout infoBodyLayout;
        private LinearLayout kindlyTipLayout;
        private TextView kindlyTipView;

        int position;

        public ViewHolder(View view) {

            titleView = (TextView) view.findViewById(R.id.textTitle);
            dateTimeView = (TextView) view.findViewById(R.id.textDateTime);
            iconView = (ImageView) view.findViewById(R.id.imageIcon);
            faceView = (ImageView) view.findViewById(R.id.imageFace);
            descView = (TextView) view.findViewById(R.id.textDesc);
            detailLayout = (LinearLayout) view.findViewById(R.id.layoutDetail);
            gpsLayout = (LinearLayout) view.findViewById(R.id.layoutGPS);
            subLayout = (LinearLayout) view.findViewById(R.id.layoutSub);
            subBodyLayout = (LinearLayout) view.findViewById(R.id.layoutSubBody);
            moreLayout = (LinearLayout) view.findViewById(R.id.layoutMore);
            subStatusView = (TextView) view.findViewById(R.id.textSubStatus);
            subStatusIcon = (ImageView) view.findViewById(R.id.imageSubStatus);
            infoBodyLayout = (LinearLayout) view.findViewById(R.id.layoutInfoBody);
            kindlyTipLayout = (LinearLayout) view.findViewById(R.id.layoutKindlyTip);
            kindlyTipView = (TextView) view.findViewById(R.id.textKindlyTip);
        }

        /**
         * Turns the numeric code into an icon index by subtracting one, so code 1 shows
         * journey_eat_x and code 3 shows journey_traffic_x. A code below 1 falls back to the first
         * icon. A non-numeric code throws NumberFormatException, which ends bind through getView's
         * catch.
         */
        private void setTypeIcon(String strType) {
            int type = Integer.parseInt(strType) - 1;
            if(type<0||type>journeyIconRes.length)
                type=0;
            iconView.setImageResource(journeyIconRes[type]);
        }

        /**
         * Shows the nested sub-place area only when the five lists hold at least one entry between
         * them. The area is expanded unless the row's "open" value is exactly the string "false",
         * so a row with no flag starts open. When expanded, the lists are appended in this order:
         * restaurants, scenic spots, hotels, rest places, fun places.
         */
        private void bindSubSections(HashMap<String, Object> mapData) {
            try {
                ArrayList restaurantList = (ArrayList) mapData.get("restaurantList");
                ArrayList scenicList = (ArrayList) mapData.get("scenicList");
                // The hotel list is stored under the key "hoteList", and addHotelItems passes that
                // same key to its detail and map callbacks.
                ArrayList hotelList = (ArrayList) mapData.get("hoteList");
                ArrayList restPlaceList = (ArrayList) mapData.get("restPlaceList");
                ArrayList funPlaceList =  (ArrayList) mapData.get("funPlaceList");
                // Example: list sizes 2, 1, 0, 0, 0 give a total of 3, which is enough to show the
                // section.
                int totalCount =
                        restaurantList.size() +
                                scenicList.size() +
                                hotelList.size() +
                                restPlaceList.size() +
                                funPlaceList.size();

                if (totalCount == 0) {
                    subLayout.setVisibility(View.GONE);
                } else {
                    subLayout.setVisibility(View.VISIBLE);
                    if ("false".equals(mapData.get("open"))) {
                        // A collapsed row appends no children; bind has already cleared
                        // subBodyLayout, so no rows from a previous item remain.
                        subBodyLayout.setVisibility(View.GONE);
                        subStatusView.setText("展开");
                        subStatusIcon.setImageResource(R.drawable.chauf_fee_down);
                    } else {

                        subStatusView.setText("收起");
                        subStatusIcon.setImageResource(R.drawable.chauf_fee_up);
                        subBodyLayout.setVisibility(View.VISIBLE);
                        // Each call gets startIndex 0 and the grand total as its limit, and no
                        // single list can be longer than the total, so every entry of every list
                        // is added.
                        addRestaurantItems(restaurantList, 0, totalCount);
                        addScenicItems(scenicList, 0, totalCount);
                        addHotelItems(hotelList, 0, totalCount);
                        addRestPlaceItems(restPlaceList,0,totalCount);
                        addFunPlaceItems(funPlaceList,0,totalCount);
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        /**
         * Inflates one sub-row per rest place while i + startIndex < rowIndex and returns how many
         * rows it appended. If an entry throws, the rows added before it stay, the rest of the
         * list is skipped, and the count covers only completed rows.
         */
        private int addRestPlaceItems(ArrayList<HashMap<String, String>> jsData, int startIndex, int rowIndex)
        {
            int j = 0;

            try{

                for (int i = 0; i < jsData.size() && i + startIndex < rowIndex; i++) {
                    // index is copied into a final local so each listener keeps its own list
                    // index; position is read from the holder when the row is tapped.
                    final int index = i;
                    View view = LayoutInflater.from(context).inflate(R.layout.journey_trip_item_sub, null);
                    ((TextView)view.findViewById(R.id.textDesc)).setText(jsData.get(index).get("RestPlaceName"));
                    // Only the first comma-separated file name is loaded: with the file value
                    // "a.jpg,b.jpg", the image path followed by "a.jpg" is shown.
                    MyApplication.displayImage((ImageView)view.findViewById(R.id.imageFace),jsData.get(index).get("RestPlacePath") + jsData.get(index).get("RestPlaceFile").split(",")[0]);

                    TextView tvDetail = (TextView)view.findViewById(R.id.textDetail);
                    TextView textGPS = (TextView)view.findViewById(R.id.textGPS);
                    tvDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openListItemWeb(position,index,"restPlaceList","RouteRestPlaceID");
                        }
                    });
                    // The map link appears only when lat is non-empty and not exactly 0.0; only
                    // lat is tested. A lat that does not parse throws, which ends the loop for
                    // this list.
                    if(TextUtils.isEmpty(jsData.get(index).get("lat")))
                    {
                        textGPS.setVisibility(View.GONE);
                    }
                    else if(0.0 == Double.parseDouble(jsData.get(index).get("lat")))
                    {
                        textGPS.setVisibility(View.GONE);
                    }
                    else
                    {
                        textGPS.setVisibility(View.VISIBLE);
                    }
                    textGPS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openListItemMap(position,index,"restPlaceList","RouteRestPlaceID");
                        }
                    });
                    // Rows go into the shared subBodyLayout, so the order of the calls in
                    // bindSubSections sets the order on screen.
                    subBodyLayout.addView(view);
                    j++;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return j;

        }

        /**
         * Builds rows the same way as addRestPlaceItems, reading FunPlaceName, FunPlacePhotoPath
         * and FunPlacePhotoFile. It passes "funPlaceList" and "RouteFunPlaceID" to the detail and
         * map callbacks.
         */
        private int addFunPlaceItems(ArrayList<HashMap<String, String>> jsData, int startIndex, int rowIndex)
        {
            int j = 0;

            try{

                for (int i = 0; i < jsData.size() && i + startIndex < rowIndex; i++) {
                    final int index = i;
                    View view = LayoutInflater.from(context).inflate(R.layout.journey_trip_item_sub, null);
                    ((TextView)view.findViewById(R.id.textDesc)).setText(jsData.get(index).get("FunPlaceName"));
                    MyApplication.displayImage((ImageView)view.findViewById(R.id.imageFace),jsData.get(index).get("FunPlacePhotoPath") + jsData.get(index).get("FunPlacePhotoFile").split(",")[0]);

                    TextView tvDetail = (TextView)view.findViewById(R.id.textDetail);
                    TextView textGPS = (TextView)view.findViewById(R.id.textGPS);
                    tvDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openListItemWeb(position,index,"funPlaceList","RouteFunPlaceID");
                        }
                    });
                    if(TextUtils.isEmpty(jsData.get(index).get("lat")))
                    {
                        textGPS.setVisibility(View.GONE);
                    }
                    else if(0.0 == Double.parseDouble(jsData.get(index).get("lat")))
                    {
                        textGPS.setVisibility(View.GONE);
                    }
                    else
                    {
                        textGPS.setVisibility(View.VISIBLE);
                    }
                    textGPS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openListItemMap(position,index,"funPlaceList","RouteFunPlaceID");
                        }
                    });
                    subBodyLayout.addView(view);
                    j++;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return j;

        }
        /**
         * Builds restaurant rows from RestaurantName, RestaurantPhotoPath and RestaurantPhotoFile,
         * with the same limit, visibility and partial-failure rules as addRestPlaceItems.
         */
        private int addRestaurantItems(ArrayList<HashMap<String, String>> jsData, int startIndex, int rowIndex) {
            int j = 0;

            try{
                for (int i = 0; i < jsData.size() && i + startIndex < rowIndex; i++) {
                    final int index = i;
                    View view = LayoutInflater.from(context).inflate(R.layout.journey_trip_item_sub, null);
                    ((TextView)view.findViewById(R.id.textDesc)).setText(jsData.get(index).get("RestaurantName"));
                    MyApplication.displayImage((ImageView)view.findViewById(R.id.imageFace),jsData.get(index).get("RestaurantPhotoPath") + jsData.get(index).get("RestaurantPhotoFile").split(",")[0]);

                    TextView tvDetail = (TextView)view.findViewById(R.id.textDetail);
                    TextView textGPS = (TextView)view.findViewById(R.id.textGPS);
                    tvDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag must match the key bindSubSections read this list from,
                            // because openListItemWeb looks the entry up again by tag and index.
                            openListItemWeb(position,index,"restaurantList","RouteRestaurantID");
                        }
                    });
                    if(TextUtils.isEmpty(jsData.get(index).get("lat")))
                    {
                        textGPS.setVisibility(View.GONE);
                    }
                    else if(0.0 == Double.parseDouble(jsData.get(index).get("lat")))
                    {
                        textGPS.setVisibility(View.GONE);
                    }
                    else
                    {
                        textGPS.setVisibility(View.VISIBLE);
                    }
                    textGPS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openListItemMap(position,index,"restaurantList","RouteRestaurantID");
                        }
                    });
                    subBodyLayout.addView(view);
                    j++;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return j;
        }

        /**
         * Builds scenic-spot rows from ScenicName, ScenicPhotoPath and ScenicPhotoFile, keyed for
         * the callbacks by "scenicList" and "RouteScenicID".
         */
        private int addScenicItems(ArrayList<HashMap<String, String>> jsData, int startIndex, int rowIndex) {
            int j = 0;
            try
            {
                for (int i = 0; i < jsData.size() && i + startIndex < rowIndex; i++) {
                    final int index=i;
                    View view = LayoutInflater.from(context).inflate(R.layout.journey_trip_item_sub, null);
                    ((TextView)view.findViewById(R.id.textDesc)).setText(jsData.get(index).get("ScenicName"));
                    MyApplication.displayImage((ImageView)view.findViewById(R.id.imageFace),jsData.get(index).get("ScenicPhotoPath") + jsData.get(index).get("ScenicPhotoFile").split(",")[0]);

                    TextView tvDetail = (TextView)view.findViewById(R.id.textDetail);
                    TextView textGPS = (TextView)view.findViewById(R.id.textGPS);
                    tvDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openListItemWeb(position,index,"scenicList","RouteScenicID");
                        }
                    });
                    // A sub-row hides its map link with GONE and drops the space, while the
                    // activity's own GPS area in bind uses INVISIBLE.
                    if(TextUtils.isEmpty(jsData.get(index).get("lat")))
                    {
                        textGPS.setVisibility(View.GONE);
                    }
                    else if(0.0 == Double.parseDouble(jsData.get(index).get("lat")))
                    {
                        textGPS.setVisibility(View.GONE);
                    }
                    else
                    {
                        textGPS.setVisibility(View.VISIBLE);
                    }
                    textGPS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            openListItemMap(position,index,"scenicList","RouteScenicID");
                        }
                    });
                    subBodyLayout.addView(view);
                    j++;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return j;
        }

        /**
         * Builds hotel rows from HotelName, HotelPhotoPath and HotelPhotoFile, keyed for the
         * callbacks by "hoteList" and "RouteHotelID".
         */
        private int addHotelItems(ArrayList<HashMap<String, String>> jsData, int startIndex, int rowIndex) {
            int j = 0;
            try
            {
                for (int i = 0; i < jsData.size() && i + startIndex < rowIndex; i++) {
                    final int index = i;
                    View view = LayoutInflater.from(context).inflate(R.layout.journey_trip_item_sub, null);
                    ((TextView)view.findViewById(R.id.textDesc)).setText(jsData.get(index).get("HotelName"));
                    MyApplication.displayImage((ImageView)view.findViewById(R.id.imageFace),jsData.get(index).get("HotelPhotoPath") + jsData.get(index).get("HotelPhotoFile").split(",")[0]);

                    TextView tvDetail = (TextView)view.findViewById(R.id.textDetail);
                    TextView textGPS = (TextView)view.findViewById(R.id.textGPS);
                    tvDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openListItemWeb(position,index,"hoteList","RouteHotelID");
                        }
                    });

                    if(TextUtils.isEmpty(jsData.get(index).get("lat")))
                    {
                        textGPS.setVisibility(View.GONE);
                    }
                    else if(0.0 == Double.parseDouble(jsData.get(index).get("lat")))
                    {
                        textGPS.setVisibility(View.GONE);
                    }
                    else
                    {
                        textGPS.setVisibility(View.VISIBLE);
                    }
                    textGPS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openListItemMap(position,index,"hoteList","RouteHotelID");
                        }
                    });
                    subBodyLayout.addView(view);
                    j++;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return j;
        }

        /**
         * Fills the row for one activity. subBodyLayout is cleared first because a recycled view
         * still holds the previous item's sub-rows, and bindSubSections only appends to it.
         */
        public void bind(int position, HashMap<String, Object> mapData) {
            this.position = position;
            subBodyLayout.removeAllViews();
            // Rows with type code "8" show only the KindlyTip text and skip the rest of the
            // binding, including setTypeIcon and the sub-place lists.
            if("8".equals(mapData.get("TravelActivityTypeCode").toString())) {
                infoBodyLayout.setVisibility(View.GONE);
                kindlyTipView.setText(mapData.get("KindlyTip").toString());
                kindlyTipLayout.setVisibility(View.VISIBLE);
            }
            else {
                infoBodyLayout.setVisibility(View.VISIBLE);
                kindlyTipLayout.setVisibility(View.GONE);
                titleView.setText(mapData.get("TravelActivityListName").toString());
                dateTimeView.setText(mapData.get("TravelActivityTimeArea").toString());
                setTypeIcon(mapData.get("TravelActivityTypeCode").toString());
                // An empty cover path shows the built-in placeholder drawable instead of loading
                // an image.
                if (!"".equals(mapData.get("TravelActivityListCoverPath").toString())) {
                    MyApplication.displayImage(faceView, mapData.get("TravelActivityListCoverPath").toString());
                } else {
                    faceView.setImageResource(R.drawable.logo_sina_recommend);
                }
                descView.setText(mapData.get("TravelActivityName").toString());
                bindSubSections(mapData);

                // The listener is this holder in every case, so setting it again on each bind just
                // points it at the holder's current position.
                moreLayout.setOnClickListener(this);
                detailLayout.setOnClickListener(this);


                // An empty or exactly 0.0 centre latitude makes the GPS area INVISIBLE, so it
                // keeps its space in the layout. Text that does not parse throws and is caught in
                // getView.
                if(TextUtils.isEmpty(mapData.get("TravelActivityCenterLat").toString())){
                    gpsLayout.setVisibility(View.INVISIBLE);
                } else if(0.0 == Double.parseDouble(mapData.get("TravelActivityCenterLat").toString())){
                    gpsLayout.setVisibility(View.INVISIBLE);
                } else {
                    gpsLayout.setVisibility(View.VISIBLE);
                }
                gpsLayout.setOnClickListener(this);
            }
        }

        /**
         * Routes a tap by view ID to the map, the detail page or the expand/collapse toggle,
         * always for the holder's current position.
         */
        @Override
        public void onClick(View v) {
            try
            {
                switch (v.getId())
                {

                    case R.id.layoutGPS:
                        // A tap on the GPS area while it is hidden does nothing.
                        if (v.getVisibility() == View.VISIBLE){
                            openActivityMap(position);
                        }
                        break;
                    case R.id.layoutDetail:
                        openActivityWeb(position);
                        break;
                    case R.id.layoutMore:
                        DateSectionItem item = getItem(position);
                        // Toggle: "false" becomes "true", and anything else becomes "false",
                        // including a missing flag, which bindSubSections treats as open. The flag
                        // lives in the item's mapData, so it stays with the item when views are
                        // recycled.
                        if ("false".equals(item.mapData.get("open"))) {
                            item.mapData.put("open", "true");
                        } else {
                            item.mapData.put("open", "false");
                        }
                        // The new flag takes effect only when getView rebinds the row, and the
                        // sub-rows are rebuilt rather than shown or hidden in place.
                        notifyDataSetChanged();
                        break;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

        }
    }
}
