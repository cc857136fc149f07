/*
 * Holds the views of one route list row and fills them from activity.routeList in bind. bind sets
 * the cover image, prices, stops, description, order count, coin and coupon badges, collect state,
 * code, destination and distance. It also installs a click listener on the collect button. That
 * listener either sends a collect request for the row's route, which CollectCallback2 later
 * applies to this holder, or opens the login screen. position links these steps: bind sets it, and
 * the listener reads it at click time.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import java.util.HashMap;

class QingYuanViewHolder {
    private View coinView;
    private View couponView;
    /**
     * collectIcon, collectView and collectCountText are package-visible because CollectCallback2
     * restyles them when the server responds.
     */
    ImageView collectIcon;
    View collectView;
    private ImageView coverImage;
    private TextView descText;

    TextView collectCountText;
    /**
     * The routeList index of the item bound last; rows are reused, so this changes whenever the
     * adapter rebinds the row.
     */
    int position;
    private TextView orderNumText;
    private View goView;

    private TextView titleText;
    private TextView priceText;
    private TextView oriPriceText;
    private TextView peopleCountText;
    private TextView typeText;
    private TextView routeCodeText;
    private TextView destText;
    private TextView distanceText;
    private LinearLayout priceFrame;
    final QingYuanActivityNew activity;

    QingYuanViewHolder(QingYuanActivityNew activity, View view) {
        this.activity = activity;
        coverImage = (ImageView) view.findViewById(R.id.p_travelline_pic);
        titleText = (TextView) view.findViewById(R.id.p_travelline_title);
        priceText = (TextView) view.findViewById(R.id.p_travelline_price);
        oriPriceText = (TextView) view.findViewById(R.id.p_travelline_oriprice);
        // setFlags replaces the paint's other flags with strike-through alone, and it is set once
        // for the life of the reused row.
        oriPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        peopleCountText = (TextView) view.findViewById(R.id.p_travelline_price1);
        descText = (TextView) view.findViewById(R.id.p_travelline_desc);
        collectCountText = (TextView) view.findViewById(R.id.p_travelline_pNumber1);
        orderNumText = (TextView) view.findViewById(R.id.tv_orderNumber1);
        goView = view.findViewById(R.id.ll_wangToGo);
        collectView = view.findViewById(R.id.ll_collect);
        collectIcon = (ImageView) view.findViewById(R.id.iv_collect);
        couponView = view.findViewById(R.id.layoutDaiJinQuan);
        coinView = view.findViewById(R.id.layoutJinBi);
        priceFrame = (LinearLayout) view.findViewById(R.id.layoutPriceFrame);
        typeText = (TextView) view.findViewById(R.id.textType);
        routeCodeText = (TextView) view.findViewById(R.id.tvRouteCode);
        destText = (TextView) view.findViewById(R.id.textDest);
        distanceText = (TextView) view.findViewById(R.id.textDistance);
    }

    /**
     * Posts memberNo, route code, price and a millisecond tick to the collect URL, so each request
     * carries a distinct tick value.
     */
    final void requestCollect(String routeCode, String routePrice) {
        HashMap params = new HashMap();
        params.put("memberNo", AppState.getMemberNo());
        params.put("travelRouteCode", routeCode);
        params.put("routePrice", routePrice);
        params.put("tick", "" + System.currentTimeMillis());
        HttpUtilsBase.httpPost(AppState.travelRouteCollectUrl, params, new CollectCallback2(this, routeCode));
    }

    public void bind(int position) {
        this.position = position;
        try {
            // Only the first of the comma-separated cover file names is shown, appended to the
            // cover path. A null TravelRouteCoverFile throws, which leaves the rest of the row as
            // it was from its last bind.
            String[] coverUrls = activity.routeList.get(position).TravelRouteCoverFile.split(",");
            MyApplication.displayImage(coverImage, "" + activity.routeList.get(position).TravelRouteCoverPath + coverUrls[0]);
            this.titleText.setText(activity.routeList.get(position).TravelRouteName);
            // Prices are parsed as doubles and truncated to int, so "99.9" shows as ¥ 99. An empty
            // or zero value hides the view; 8 is View.GONE and 0 is View.VISIBLE.
            if (TextUtils.isEmpty(activity.routeList.get(position).setOrigPrice)) {
                this.oriPriceText.setVisibility(8);
            } else {
                int oriPrice = (int) Double.parseDouble(activity.routeList.get(position).setOrigPrice);
                if (oriPrice == 0) {
                    this.oriPriceText.setVisibility(8);
                } else {
                    this.oriPriceText.setVisibility(0);
                    this.oriPriceText.setText("¥ " + oriPrice);
                }
            }
            // An empty or zero set price hides the whole price frame, not only the text.
            if (TextUtils.isEmpty(activity.routeList.get(position).RouteSetPrice)) {
                this.priceFrame.setVisibility(8);
            } else {
                int price = (int) Double.parseDouble(activity.routeList.get(position).RouteSetPrice);
                if (price == 0) {
                    this.priceFrame.setVisibility(8);
                } else {
                    this.priceText.setVisibility(0);
                    this.priceText.setText("¥ " + price);
                    this.priceFrame.setVisibility(0);
                }
            }
            // An empty peopleCount leaves whatever text the reused row showed last.
            if (!TextUtils.isEmpty(activity.routeList.get(position).peopleCount)) {
                this.peopleCountText.setText(activity.routeList.get(position).peopleCount);
            }
            // Stops are split on commas, with a fallback to spaces when fewer than two parts come
            // out, then joined with arrows, so "A,B,C" becomes "A → B → C".
            String routeNames = activity.routeList.get(position).TravelRoutePassName;
            String[] str = routeNames.split(",");
            if (str.length < 2) {
                str = routeNames.split(" ");
            }
            routeNames = "";
            for (int i = 0; i < str.length; i++) {
                routeNames = routeNames + str[i];
                if (str.length != i + 1) {
                    routeNames = routeNames + " → ";
                }
            }
            // isEmpty is called directly, so a null description throws into the catch below.
            if (activity.routeList.get(position).TravelRouteDesc.isEmpty()) {
                this.descText.setVisibility(8);
            } else {
                this.descText.setText(activity.routeList.get(position).TravelRouteDesc);
                this.descText.setVisibility(0);
            }
            this.orderNumText.setText(activity.routeList.get(position).orderNums);
            // The badge checks compare with "1" exactly; any other value, including null, hides
            // the badge.
            if ("1".equals(activity.routeList.get(position).isCanUseCoin)) {
                this.coinView.setVisibility(0);
            } else {
                this.coinView.setVisibility(8);
            }
            if ("1".equals(activity.routeList.get(position).isCanUseCoupon)) {
                this.couponView.setVisibility(0);
            } else {
                this.couponView.setVisibility(8);
            }
            // CollectCallback2 applies the same styling after a toggle, so the two places must be
            // changed together.
            if ("true".equals(activity.routeList.get(position).isCollect)) {
                this.collectView.setBackgroundColor(Color.parseColor("#2D4049"));
                this.collectIcon.setImageResource(R.drawable.collect_select);
                this.collectCountText.setText("已");
            } else {
                this.collectView.setBackgroundColor(Color.parseColor("#FD4545"));
                this.collectIcon.setImageResource(R.drawable.collect);
                this.collectCountText.setText(activity.routeList.get(position).CollectCount);
            }
            this.routeCodeText.setText("编号:" + activity.routeList.get(position).TravelRouteCode);
            this.destText.setText(activity.routeList.get(position).TravelRouteMainDestName);
            this.distanceText.setText(activity.routeList.get(position).destDistances);
            // A new listener replaces the old one on every bind, and it reads holder.position when
            // clicked, so it acts on the item currently bound.
            this.collectView.setOnClickListener(new CollectOrLoginClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class CollectOrLoginClickListener implements View.OnClickListener {
    	final QingYuanViewHolder holder;

    	CollectOrLoginClickListener(QingYuanViewHolder qYViewHolder) {
    		super();
    		this.holder = qYViewHolder;
    	}

    	@Override
    	public void onClick(View v) {

    		TextView textView = (TextView) v.findViewById(R.id.p_travelline_pNumber1);
    		ImageView imageView = (ImageView) v.findViewById(R.id.iv_collect);

    		// A logged-in user gets a collect request; selectedIndex is set first because
    		// CollectCallback2 uses it to find the route.
    		if (ValidateUtil.validateLogin(holder.activity)) {
    			holder.activity.selectedIndex = holder.position;
    			holder.requestCollect(
    					holder.activity.routeList.get(holder.position).TravelRouteCode,
    					holder.activity.routeList.get(holder.position).RouteSetPrice);
    		} else {
    			Intent intent = new Intent(holder.activity, LoginActivityNew.class);
    			intent.putExtra("login", "qingyuan");
    			holder.activity.startActivity(intent);
    		}
    	}
    }
}
