package com.melvavan.ziyouhui.activity.myjourney;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.AreadlyOrderLineBean;
import com.melvavan.ziyouhui.model.MyTravelInfo;

/**
 * 我想去 list: like the booked list plus price, order count and a collect toggle per row.
 */
class MyListviewWantAdapter extends BaseAdapter {
    final MyJourneyActivity activity;
    final AreadlyOrderLineBean orderBean;

    MyListviewWantAdapter(MyJourneyActivity activity) {
        this.activity = activity;
        this.orderBean = activity.wantOrder;
    }

    @Override
    public int getCount() {
        return orderBean.travelList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderBean.travelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WantListHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.list_item_travelline_journey_want_new, null);
            holder = new WantListHolder();
            holder.coverImage = (ImageView) convertView.findViewById(R.id.p_travelline_pic);
            holder.titleText = (TextView) convertView.findViewById(R.id.p_travelline_title);
            holder.priceText = (TextView) convertView.findViewById(R.id.p_travelline_price);
            holder.dayText = (TextView) convertView.findViewById(R.id.p_travelline_day);
            holder.journeyText = (TextView) convertView.findViewById(R.id.p_travelline_journey);
            holder.descText = (TextView) convertView.findViewById(R.id.p_travelline_desc);
            holder.collectCountText = (TextView) convertView.findViewById(R.id.p_travelline_pNumber1);
            holder.orderNumText = (TextView) convertView.findViewById(R.id.tv_orderNumber1);
            holder.isCollectText = (TextView) convertView.findViewById(R.id.tv_listItemIsCollect);
            holder.collectIcon = (ImageView) convertView.findViewById(R.id.iv_collect);
            convertView.setTag(holder);
        } else {
            holder = (WantListHolder) convertView.getTag();
        }
        holder.position = position;
        MyTravelInfo info = orderBean.travelList.get(position);
        MyApplication.displayImage(holder.coverImage, info.TravelRouteCoverPath + info.TravelRouteCoverFile);
        holder.titleText.setText(info.TravelRouteName);
        holder.dayText.setText(info.TravelRouteDays);
        holder.journeyText.setText(MyListviewTravelAdapter.passText(info.TravelRoutePassName));
        if (!TextUtils.isEmpty(info.price))
            holder.priceText.setText(" " + (int) Double.parseDouble(info.price));
        holder.descText.setText(info.ExpertTravelsName);
        holder.collectCountText.setText(info.CollectCount);
        holder.orderNumText.setText(info.orderNums);
        boolean collected = Boolean.parseBoolean(info.isCollect);
        holder.isCollectText.setText(collected ? "collected" : "");
        holder.collectIcon.setImageResource(collected ? R.drawable.collect_select : R.drawable.collect);
        convertView.findViewById(R.id.ll_collect).setOnClickListener(new MyJourneyActivity$MyListviewWantAdapter$1(this, holder));
        return convertView;
    }
}
