/*
 * Holds the views of one inflated route row, looked up once in the constructor, and fills them
 * from the activity's routes list each time bind runs for a position. bind also wires the collect
 * area to postCollect, which sends the member number, route code and price to the collect URL with
 * a CollectToggleCallback that later restyles this holder's collect views. The nested listener is
 * a second click path that checks login first and opens the login screen otherwise. The position
 * field ties the holder to the route those callbacks update.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import java.util.HashMap;

class RouteListViewHolder {
    final SearchRouteListActivity activity;
    private ImageView pic;// 图片
    private TextView titleView;// 标题
    private TextView priceView;// 现价
    private TextView oriPriceView;// 原价
    private TextView price1View;
    private TextView descView;
    /**
     * pNumberView, collectLayout and collectIcon are package-visible; CollectToggleCallback
     * restyles these three after a collect reply.
     */
    TextView pNumberView;
    private TextView orderNumView;
    private View wangToGoLayout;
    View collectLayout;
    ImageView collectIcon;
    private View daiJinQuanLayout;
    private View jinBiLayout;
    private TextView typeView;// 路线类型

    private TextView routeCodeView;
    private TextView destView;
    private TextView distanceView;

    /**
     * Row index from the latest bind; CollectToggleCallback and the login-checking listener read
     * it to choose the route and set selectedIndex.
     */
    int position;

    RouteListViewHolder(SearchRouteListActivity searchRouteListActivity, View view) {
        super();
        activity = searchRouteListActivity;

        pic = (ImageView) view.findViewById(R.id.p_travelline_pic);// 外景图片
        titleView = (TextView) view.findViewById(R.id.p_travelline_title);// 标题
        priceView = (TextView) view.findViewById(R.id.p_travelline_price);// 现价
        oriPriceView = (TextView) view
                .findViewById(R.id.p_travelline_oriprice);// 原价
        // 为原价添加删除线
        oriPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        price1View = (TextView) view.findViewById(R.id.p_travelline_price1);
        descView =  (TextView) view.findViewById(R.id.p_travelline_desc);// 简介
        pNumberView =  (TextView) view.findViewById(R.id.p_travelline_pNumber1);// 收藏人数
        orderNumView =  (TextView) view.findViewById(R.id.tv_orderNumber1);// 订单数
        wangToGoLayout =  view.findViewById(R.id.ll_wangToGo);
        collectLayout =  view.findViewById(R.id.ll_collect);
        collectIcon =  (ImageView) view.findViewById(R.id.iv_collect);
        daiJinQuanLayout =  view.findViewById(R.id.layoutDaiJinQuan);
        jinBiLayout =  view.findViewById(R.id.layoutJinBi);
        typeView = (TextView) view.findViewById(R.id.textType);

        routeCodeView =  (TextView) view.findViewById(R.id.tvRouteCode);
        destView =  (TextView) view.findViewById(R.id.textDest);
        distanceView =  (TextView) view.findViewById(R.id.textDistance);
    }

    /**
     * Sends memberNo from AppState, the route code, the price and tick, the current time in
     * milliseconds as a decimal string; the callback's constructor records this holder's row as
     * selectedIndex before httpPost is called.
     */
    final void postCollect(String routeCode, String routePrice) {
        HashMap params = new HashMap();
        String memberNo = AppState.getMemberNo();
        params.put("memberNo", memberNo);
        params.put("travelRouteCode", routeCode);
        params.put("routePrice", routePrice);
        params.put("tick", System.currentTimeMillis() + "");
        HttpUtilsBase.httpPost(AppState.travelRouteCollectUrl, params, new CollectToggleCallback(this, routeCode));

    }

    /**
     * The whole body sits in one try, so any exception, such as a non-numeric price or a null text
     * field, stops binding at that point and leaves the remaining views with whatever a previous
     * row set.
     */
    public void bind(int position) {
        this.position = position;
        try {
            {
                // The cover file holds comma-separated names and only the first is shown, appended
                // to the cover path: path "p/" with "a.jpg,b.jpg" gives "p/a.jpg".
                String[] picNames = activity.routes.get(position).TravelRouteCoverFile.split(",");
                MyApplication.displayImage(pic, activity.routes.get(position).TravelRouteCoverPath + "" + picNames[0]);
            }
            titleView.setText(activity.routes.get(position).TravelRouteName);
            if (!TextUtils.isEmpty(activity.routes.get(position).setOrigPrice)) {
                // Parsed as a double and truncated toward zero: "1299.9" shows "¥ 1299", and a
                // value such as "0.5" truncates to 0 and hides the view.
                final int origPrice = (int) Double
                        .parseDouble(activity.routes.get(position).setOrigPrice);
                if (origPrice != 0) {
                    oriPriceView.setVisibility(View.VISIBLE);
                    oriPriceView.setText("¥ " + origPrice);
                } else {
                    oriPriceView.setVisibility(View.GONE);
                }
            } else {
                oriPriceView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(activity.routes.get(position).RouteSetPrice)) {
                // Same truncation as the original price; "88.8" shows " 88".
                final int price = (int) Double
                        .parseDouble(activity.routes.get(position).RouteSetPrice);
                priceView.setText(" " + price);
            } else {
                // An empty price clears the text, so a recycled row does not keep an older price.
                priceView.setText("");
            }
            // When peopleCount is empty, price1View keeps the text it already had.
            if (!TextUtils.isEmpty(activity.routes.get(position).peopleCount)) {
                price1View.setText(activity.routes.get(position).peopleCount);
            }

            // 目的地
            String pass = "";
            String passName = activity.routes.get(position).TravelRoutePassName;
            String[] passStrs = passName.split(",");
            if (passStrs.length < 2) {
                passStrs = passName.split(" ");
            }
            for (int k = 0; k < passStrs.length; k++) {
                pass += passStrs[k];
                if (passStrs.length != (k + 1)) {
                    pass += " → ";
                }

            }
            // A non-empty description is set and made visible again, since a recycled row may have
            // hidden the view.
            if (activity.routes.get(position).TravelRouteDesc.isEmpty()) {
                descView.setVisibility(View.GONE);
            } else {
                descView
                        .setText(activity.routes.get(position).TravelRouteDesc);
                descView.setVisibility(View.VISIBLE);
            }

            // 已售
            orderNumView.setText(activity.routes.get(position).orderNums);
            // Only the exact string "1" shows the coin and coupon badges; any other value, null
            // included, hides them.
            if ("1".equals(activity.routes.get(position).isCanUseCoin)) {
                jinBiLayout.setVisibility(View.VISIBLE);
            } else {
                jinBiLayout.setVisibility(View.GONE);
            }
            if ("1".equals(activity.routes.get(position).isCanUseCoupon)) {
                daiJinQuanLayout
                        .setVisibility(View.VISIBLE);
            } else {
                daiJinQuanLayout.setVisibility(View.GONE);
            }
            // Only "true" counts as collected; CollectToggleCallback applies the same two styles
            // after a toggle.
            if ("true"
                    .equals(activity.routes.get(position).isCollect)) {
                collectLayout.setBackgroundColor(Color
                        .parseColor("#2D4049"));// 纯色
                collectIcon.setImageResource(R.drawable.collect_select);
                pNumberView.setText("已");
            } else {
                collectLayout.setBackgroundColor(Color
                        .parseColor("#FD4545"));// 粉色
                collectIcon.setImageResource(R.drawable.collect);
                pNumberView.setText(activity.routes.get(position).CollectCount);
            }

            routeCodeView.setText("编号:" + activity.routes.get(position).TravelRouteCode);
            destView.setText(activity.routes.get(position).TravelRouteMainDestName);
            distanceView.setText(activity.routes.get(position).destDistances);

            // The listener captures bind's position parameter, so a click posts for the row bound
            // at that moment; this path posts without the login check that
            // CollectOrLoginClickListener makes.
            collectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postCollect(activity.routes.get(position).TravelRouteCode,
                            activity.routes.get(position).RouteSetPrice);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 收藏
    static class CollectOrLoginClickListener implements View.OnClickListener {
        final RouteListViewHolder holder;

        CollectOrLoginClickListener(RouteListViewHolder holder) {
            this.holder = holder;
        }

        /**
         * When ValidateUtil.validateLogin passes, records the holder's row as selectedIndex and
         * posts the collect request for it; otherwise opens LoginActivityNew with a "login" extra
         * instead.
         */
        @Override
        public void onClick(View v) {
            TextView textview = (TextView) v.findViewById(R.id.p_travelline_pNumber1);
            ImageView collect = (ImageView) v.findViewById(R.id.iv_collect);

            // 未登录时跳转到登录页
            if (ValidateUtil.validateLogin(holder.activity)) {
                holder.activity.selectedIndex = holder.position;

                holder.postCollect(holder.activity.routes.get(holder.position).TravelRouteCode,
                        holder.activity.routes.get(holder.position).RouteSetPrice);
            } else {
                Intent in = new Intent(holder.activity, LoginActivityNew.class);
                in.putExtra("login", "qingyuan");
                holder.activity.startActivity(in);
            }
        }
    }
}
