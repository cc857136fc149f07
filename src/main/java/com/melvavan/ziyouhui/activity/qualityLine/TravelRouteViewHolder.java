/*
 * Binds one route to a list row and handles that row's collect button. bind copies the route at a
 * position from the adapter's list into most of the row's views, builds the collect button from
 * the isCollect string and stores the position. A click posts a collect request, and its
 * CollectCallback repaints this same holder. Rows are recycled, so the position is rewritten on
 * each bind and the click looks the route up again when it fires.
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
import com.melvavan.ziyouhui.model.TravelRouteInfoBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

class TravelRouteViewHolder {

    /**
     * Package-visible so CollectCallback can repaint the collect button after a reply.
     */
    TextView collectCountText;
    ImageView collectIcon;
    View collectLayout;
    final TravelRouteAdapter adapter;
    /**
     * Row index from the last bind; read when the click fires and again when the collect reply
     * arrives, so both act on the route the row shows at that time.
     */
    int position;

    TravelRouteViewHolder(TravelRouteAdapter adapter, View view) {
        this.adapter = adapter;
        collected = false;
        coverImage = (ImageView) view.findViewById(R.id.p_travelline_pic);
        titleText = (TextView) view.findViewById(R.id.p_travelline_title);
        priceText = (TextView) view.findViewById(R.id.p_travelline_price);
        origPriceText = (TextView) view.findViewById(R.id.p_travelline_oriprice);
        // Strike-through is set once here, and the same view keeps it across every rebind.
        origPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        peopleText = (TextView) view.findViewById(R.id.p_travelline_price1);
        descText = (TextView) view.findViewById(R.id.p_travelline_desc);
        collectCountText = (TextView) view.findViewById(R.id.p_travelline_pNumber1);
        orderNumText = (TextView) view.findViewById(R.id.tv_orderNumber1);
        wangToGoLayout = view.findViewById(R.id.ll_wangToGo);
        collectLayout = view.findViewById(R.id.ll_collect);
        collectIcon = (ImageView) view.findViewById(R.id.iv_collect);
        daiJinQuanLayout = view.findViewById(R.id.layoutDaiJinQuan);
        jinBiLayout = view.findViewById(R.id.layoutJinBi);
        typeText = (TextView) view.findViewById(R.id.textType);
        destText = (TextView) view.findViewById(R.id.textDest);
        distanceText = (TextView) view.findViewById(R.id.textDistance);
        routeCodeText = (TextView) view.findViewById(R.id.tvRouteCode);
    }

    private ImageView coverImage;
    private TextView titleText;
    private TextView priceText;
    private TextView origPriceText;
    private TextView peopleText;
    private TextView descText;
    private TextView orderNumText;
    private View wangToGoLayout;
    private View daiJinQuanLayout;
    private View jinBiLayout;
    private TextView typeText;
    private TextView destText;
    private TextView distanceText;
    private TextView routeCodeText;
    private boolean collected;

    /**
     * The same request both adds and cancels; on a successful reply CollectCallback picks which
     * one from the route's cached isCollect.
     */
    final void postCollect(String travelRouteCode, String routePrice) {
        Map<String, String> map = new HashMap<>();
        map.put("memberNo", AppState.getMemberNo());
        map.put("travelRouteCode", travelRouteCode);
        map.put("routePrice", routePrice);
        // tick is the current time in milliseconds as a decimal string, so each request carries a
        // new value.
        map.put("tick", System.currentTimeMillis() + "");
        HttpUtilsBase.httpPost(AppState.travelRouteCollectUrl, map, new CollectCallback(this, travelRouteCode));
    }

    public void bind(int position) {
        this.position = position;
        try {
            // Only the first comma-separated file name is shown: a cover file "a.jpg,b.jpg" under
            // path "p/" loads "p/a.jpg". A null file list throws into the final catch and leaves
            // the rest of the row unbound from this route.
            String[] coverFile = adapter.routes.get(position).TravelRouteCoverFile
                    .split(",");

            MyApplication.displayImage(this.coverImage, adapter.routes.get(position).TravelRouteCoverPath
                    + coverFile[0]);
            this.titleText.setText(adapter.routes.get(position).TravelRouteName);
            if (!TextUtils.isEmpty(adapter.routes.get(position).setOrigPrice)) {
                // The price is truncated to whole units, so "1299.9" shows as "¥ 1299"; a value
                // that truncates to 0, such as "0.5", hides the view instead.
                int t = (int) Double.parseDouble(adapter.routes.get(position).setOrigPrice);
                if (t != 0) {
                    origPriceText.setVisibility(View.VISIBLE);
                    origPriceText.setText("¥ " + t);
                } else {
                    origPriceText.setVisibility(View.GONE);
                }
            } else {
                origPriceText.setVisibility(View.GONE);
            }

            // An empty price clears the price text, so recycled rows do not keep an older price.
            if (!TextUtils.isEmpty(adapter.routes.get(position).RouteSetPrice)) {
                String s = adapter.routes.get(position).RouteSetPrice;
                // Same truncation as the original price, so "88.8" shows " 88"; a non-numeric
                // string throws into the final catch and leaves the remaining views unbound.
                int t = (int) Double.parseDouble(s);
                priceText.setText(" " + t);
            } else {
                priceText.setText("");
            }

            // An empty count leaves peopleText unchanged, so a recycled row keeps the count of the
            // route it showed before.
            if (!TextUtils.isEmpty(adapter.routes.get(position).peopleCount)) {
                peopleText.setText(adapter.routes.get(position).peopleCount);
            }
            String passName = adapter.routes.get(position).TravelRoutePassName;
            String[] passNames = passName.split(",");
            if (passNames.length < 2) {
                passNames = passName.split(" ");
            }
            String route = "";

            for (int i = 0; i < passNames.length; i++) {
                route += passNames[i];
                if (passNames.length != i + 1) {
                    route += " → ";
                }
            }

            // 是否显示描述
            if (adapter.routes.get(position).TravelRouteDesc.isEmpty()) {
                descText.setVisibility(View.GONE);
            } else {
                descText.setText(adapter.routes.get(position).TravelRouteDesc);
                descText.setVisibility(View.VISIBLE);
            }
            orderNumText.setText(adapter.routes.get(position).orderNums);

            // Only the exact string "1" shows the coin badge; null or any other value hides it,
            // and the coupon badge below follows the same rule.
            if ("1".equals(adapter.routes.get(position).isCanUseCoin)) {
                jinBiLayout.setVisibility(View.VISIBLE);
            } else {
                jinBiLayout.setVisibility(View.GONE);
            }

            if ("1".equals(adapter.routes.get(position).isCanUseCoupon)) {
                daiJinQuanLayout.setVisibility(View.VISIBLE);
            } else {
                daiJinQuanLayout.setVisibility(View.GONE);
            }

            // 显示路线编号
            routeCodeText.setText("编号:" + adapter.routes.get(position).TravelRouteCode);

            // 是否已经收藏
            if ("true".equals(adapter.routes.get(position).isCollect)) {
                // These colors, icon and text are the same ones CollectCallback sets, so a row
                // looks alike whether it was just toggled or freshly bound.
                collectLayout.setBackgroundColor(Color.parseColor("#2D4049"));
                collectIcon.setImageResource(R.drawable.collect_select);
                collectCountText.setText("已");
                collected = true;
            } else {
                // Any value other than "true", including null, lands here and shows the route's
                // CollectCount.
                collected = false;
                collectLayout.setBackgroundColor(Color.parseColor("#FD4545"));
                collectIcon.setImageResource(R.drawable.collect);
                collectCountText.setText(adapter.routes.get(position).CollectCount);
            }

            // 目的地
            destText.setText(adapter.routes.get(position).TravelRouteMainDestName);

            distanceText.setText(adapter.routes.get(position).destDistances);

            // A new listener is set on every bind; it reads the holder's position when clicked
            // rather than capturing it now, and it posts directly with no login check.
            collectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TravelRouteInfoBean route = adapter.routes.get(TravelRouteViewHolder.this.position);
                    postCollect(route.TravelRouteCode, route.RouteSetPrice);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a collect request for the holder's current route when ValidateUtil reports a login;
     * otherwise it opens LoginActivityNew with a "login" extra.
     */
    static class CollectOrLoginClickListener implements View.OnClickListener {
        final TravelRouteViewHolder holder;

        CollectOrLoginClickListener(TravelRouteViewHolder viewholder) {
            holder = viewholder;
        }

        @Override
        public void onClick(View view) {
            TextView priceText = (TextView) view.findViewById(R.id.p_travelline_pNumber1);
            ImageView collectImage = (ImageView) view.findViewById(R.id.iv_collect);
            if (ValidateUtil.validateLogin(holder.adapter.context)) {
                holder.postCollect(holder.adapter.routes.get(holder.position).TravelRouteCode,
                        holder.adapter.routes.get(holder.position).RouteSetPrice);
            } else {
                Intent intent = new Intent(holder.adapter.context, LoginActivityNew.class);
                intent.putExtra("login", "qingyuan");
                holder.adapter.context.startActivity(intent);
            }
        }
    }
}
