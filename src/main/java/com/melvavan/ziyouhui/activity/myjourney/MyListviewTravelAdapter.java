/*
 * Builds the rows of the booked list from activity.subscribedOrder.travelList. It reads that field
 * on every call, so a newer reply stored on the activity is shown at the next refresh. Each row
 * shows the cover image, name, start date, confirmation state, days, a description, the collect
 * count and the places passed, joined by passText. The want-to-go adapter also uses passText.
 */
package com.melvavan.ziyouhui.activity.myjourney;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.MyTravelInfo;

/**
 * 已定行程 list: cover, title, start date, confirmation state, days and the places passed.
 */
class MyListviewTravelAdapter extends BaseAdapter {
    final MyJourneyActivity activity;

    MyListviewTravelAdapter(MyJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.subscribedOrder.travelList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.subscribedOrder.travelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = View.inflate(activity, R.layout.list_item_travelline_journey_new, null);
        // No view holder is used, so every bind looks up the row's views again.
        MyTravelInfo info = activity.subscribedOrder.travelList.get(position);
        // The image address is the cover path with the file name appended.
        MyApplication.displayImage((ImageView) convertView.findViewById(R.id.p_travelline_pic),
                info.TravelRouteCoverPath + info.TravelRouteCoverFile);
        // The badge shows only for "true", in any letter case; null or any other value hides it.
        convertView.findViewById(R.id.p_travelline_state).setVisibility(Boolean.parseBoolean(info.isTraveling) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.p_travelline_title)).setText(info.TravelRouteName);
        ((TextView) convertView.findViewById(R.id.tv_startDate)).setText(info.startUseDate);
        ((TextView) convertView.findViewById(R.id.tv_startStatus)).setText("3".equals(info.TravelOrderStatus) ? "已确认" : "待确认");
        ((TextView) convertView.findViewById(R.id.p_travelline_day)).setText(info.TravelRouteDays);
        ((TextView) convertView.findViewById(R.id.p_travelline_journey)).setText(passText(info.TravelRoutePassName));
        ((TextView) convertView.findViewById(R.id.p_travelline_desc)).setText(info.ExpertTravelsName);
        ((TextView) convertView.findViewById(R.id.p_travelline_pNumber1)).setText(info.CollectCount);
        return convertView;
    }

    /** Places passed, separated by commas or else spaces, joined with arrows. */
    static String passText(String pass) {
        // For "A,B,C" the result is "A → B → C".
        String[] names = pass.split(",");
        // No comma: "A B" is split on spaces and gives "A → B", and a single name "A" stays "A".
        if (names.length < 2)
            names = pass.split(" ");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < names.length; i++)
            text.append(i == 0 ? "" : " → ").append(names[i]);
        return text.toString();
    }
}
