/*
 * Shows the want-to-go routes with a view holder per row. A row holds the cover, name, days,
 * places, price, description, collect and order counts, and a collect toggle. The adapter keeps
 * the wantOrder it was built with. A tap on the toggle updates the row, AppState.collectList and
 * wantCollectHint at once, then sends the route code to the server through requestTravelRoute. A
 * hidden text view holding "collected" or "" records each row's state, and the listener reads that
 * marker rather than the data.
 */
package com.melvavan.ziyouhui.activity.myjourney;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.AreadlyOrderLineBean;
import com.melvavan.ziyouhui.model.Collect;
import com.melvavan.ziyouhui.model.MyTravelInfo;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import java.util.Iterator;

import de.greenrobot.event.EventBus;

/**
 * 我想去 list: like the booked list plus price, order count and a collect toggle per row.
 */
class MyListviewWantAdapter extends BaseAdapter {
    final MyJourneyActivity activity;
    /**
     * Captured at construction, so a later replacement of activity.wantOrder is not seen by this
     * adapter; a new one is built instead.
     */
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
        // Updated on each bind, so the listener of a recycled row acts on the row now shown.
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
        // Only "true", in any letter case, counts as collected. The marker text set next is what
        // the click listener later reads.
        boolean collected = Boolean.parseBoolean(info.isCollect);
        holder.isCollectText.setText(collected ? "collected" : "");
        holder.collectIcon.setImageResource(collected ? R.drawable.collect_select : R.drawable.collect);
        // The listener is set on the collect area and reaches the row's data through the shared
        // holder.
        convertView.findViewById(R.id.ll_collect).setOnClickListener(new CollectClickListener(this, holder));
        return convertView;
    }

    /**
     * 收藏按钮点击事件
     */
    static class CollectClickListener implements
            View.OnClickListener {
        final MyListviewWantAdapter adapter;
        private final WantListHolder holder;

        CollectClickListener(
                MyListviewWantAdapter wantAdapter,
                WantListHolder listHolder) {
            this.adapter = wantAdapter;
            this.holder = listHolder;
        }

        /**
         * The three views are looked up inside the tapped collect area. Nothing happens unless
         * ValidateUtil.validateLogin returns true.
         */
        public void onClick(View view) {

            TextView collectNumber = (TextView) view
                    .findViewById(R.id.p_travelline_pNumber1);
            TextView collected = (TextView) view
                    .findViewById(R.id.tv_listItemIsCollect);
            ImageView collectIcon = (ImageView) view
                    .findViewById(R.id.iv_collect);
            System.out.println("++++++++++++iswant = " + this.adapter.activity.isWant);
            if (ValidateUtil.validateLogin(this.adapter.activity)) {


                // 如果已收藏则取消
                if (TextUtils.isEmpty(collected.getText())) {
                    this.adapter.activity.isWant = false;

                } else {
                    this.adapter.activity.isWant = true;
                }
                if (this.adapter.activity.isWant) {
                    holder.isCollectText.setText("");
                    this.adapter.activity.isWant = false;
                    //修改界面上的收藏人数，减1
                    collectNumber.setText(String.valueOf(Integer.parseInt(collectNumber.getText().toString().trim()) - 1));
                    //修改扉页数据
                    collectIcon.setImageResource(R.drawable.collect);
                    //修改首页收藏夹数据
                    Iterator iterator = AppState.collectList.iterator();
                    while (iterator.hasNext()) {
                        Collect collect = (Collect) iterator
                                .next();
                        // Only the first entry with this route code is removed. The break ends the
                        // loop right after the list is changed, before the iterator is used again.
                        if (TextUtils.equals(
                                adapter.orderBean.travelList.get(holder.position).TravelRouteCode,
                                collect.TravelRouteCode)) {
                            AppState.collectList.remove(collect);
                            break;
                        }
                    }

                    System.out.println("++++++++++RemoveCollect.size=" + AppState.collectList.size());
                    // Hint 0 after a removal and 1 after an addition, with "addCollectRed" posted
                    // only here, for whatever listens on EventBus.
                    AppState.wantCollectHint = 0;

                    EventBus.getDefault().post("addCollectRed");

                    //提交收藏信息到后台
                    adapter.activity.requestTravelRoute(adapter.orderBean.travelList
                            .get(holder.position).TravelRouteCode);
                    return;
                }


                //如果未收藏则收藏
                collected.setText("collected");
                this.adapter.activity.isWant = true;
                //修改界面上的收藏人数，加1
                collectNumber.setText(String.valueOf(Integer.parseInt(collectNumber.getText().toString().trim()) + 1));
                //修改扉页数据
                collectIcon
                        .setImageResource(R.drawable.collect_select);
                //修改首页收藏夹数据
                Collect newCollect = new Collect();
                // The new entry carries only the route code.
                newCollect.TravelRouteCode = this.adapter.orderBean.travelList
                        .get(holder.position).TravelRouteCode;
                AppState.collectList.add(newCollect);
                System.out.println("++++++++++addCollect.size=" + AppState.collectList.size());
                AppState.wantCollectHint = 1;


                //提交收藏信息到后台
                adapter.activity.requestTravelRoute(adapter.orderBean.travelList
                        .get(holder.position).TravelRouteCode);

            }
        }
    }
}
