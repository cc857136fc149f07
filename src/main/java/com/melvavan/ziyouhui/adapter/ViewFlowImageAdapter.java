/*
 * Feeds an endlessly cycling ad carousel: getCount reports Integer.MAX_VALUE and getView folds any
 * position onto the ad list with a modulo, binding image and title through a HolderView tag. Each
 * bound row gets a click listener that picks a target activity from the ad's AdType string and
 * passes the ad's URL, name, price or promote id as extras. City code and name stored by
 * setDestInfo are read at click time for theme ads of types 7 and 8.
 */
package com.melvavan.ziyouhui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.BonusToGoldActivity;
import com.melvavan.ziyouhui.activity.qualityline.EveryDayPromotionActivity;
import com.melvavan.ziyouhui.activity.qualityline.JourneyActivity;
import com.melvavan.ziyouhui.activity.qualityline.JourneyInfoActivity;
import com.melvavan.ziyouhui.activity.qualityline.LotteryActivity;
import com.melvavan.ziyouhui.activity.qualityline.QingYuanActivityNew;
import com.melvavan.ziyouhui.activity.smallGoods.SmallGoodsDetailActivity;
import com.melvavan.ziyouhui.defineview.viewflow.ViewFlow;
import com.melvavan.ziyouhui.model.AdvertismentInfoBean;
import com.melvavan.ziyouhui.model.AdvertismentInfoNew;

import java.util.List;

public class ViewFlowImageAdapter extends BaseAdapter {
    Activity mContext;
    List<AdvertismentInfoBean> advertismentInfos;
    private LayoutInflater mInflater;
    private ViewFlow viewFlow;
    /**
     * Start as empty strings, which is what theme clicks send until setDestInfo supplies real
     * values.
     */
    String mCityCode = "";
    String mCityName = "";

    /**
     * The older ad beans are copied field by field (same JSON names) into AdvertismentInfoBean; viewFlow stays unset.
     */
    public ViewFlowImageAdapter(Activity context, List<AdvertismentInfoNew> infos) {
        // The inflater is fetched from the activity once and reused for every slide.
        super();
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Serialising the list and parsing it back as List<AdvertismentInfoBean> builds fresh
        // beans; bean fields with no matching JSON name stay at their defaults, and a null infos
        // becomes a null list.
        this.advertismentInfos = new Gson().fromJson(new Gson().toJson(infos), new TypeToken<List<AdvertismentInfoBean>>() {}.getType());

    }

    /**
     * Keeps the caller's list by reference, so later changes to that list appear in the carousel.
     */
    public ViewFlowImageAdapter(Activity context, List<AdvertismentInfoBean> infos, int size, ViewFlow viewFlow) {
        super();
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.advertismentInfos = infos;
        this.viewFlow = viewFlow;

    }

    @Override
    public int getCount() {
        // Practically endless so the flow keeps cycling through the ads
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getView, this does not wrap the position, so it expects a position below the list
        // size.
        return advertismentInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the raw, unwrapped position, so two positions showing the same ad still get
        // different ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            holder = new HolderView(this);
            convertView = mInflater.inflate(R.layout.viewflow_image_item, null);
            holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
            holder.tv_adTitle = (TextView) convertView.findViewById(R.id.tv_adTitle);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // With an empty list the row is returned without binding or a new listener.
        if (advertismentInfos.size() > 0) {
            // Wraps the huge position onto a real ad; with 3 ads, position 7 gives 7 % 3 = 1, the
            // second ad.
            int num = position % advertismentInfos.size();
            MyApplication.displayImage(holder.imgView, advertismentInfos.get(num).AdPath);
            holder.tv_adTitle.setText(advertismentInfos.get(num).AdName);

            // A new listener replaces any left on a recycled row; it captures this call's final
            // position and reads the list again when clicked.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // AdType is compared with equals on the field, so it must be non-null; a type
                    // matching no branch makes the click do nothing.
                    if (advertismentInfos.get(position % advertismentInfos.size()).AdType.equals("2")) {
                        Intent intent = new Intent(mContext, JourneyInfoActivity.class);
                        // TextUtils.isEmpty treats null and "" alike, so the price extra is added
                        // only for a real value.
                        if (!TextUtils.isEmpty(advertismentInfos.get(position % advertismentInfos.size()).RouteSetPrice)) {
                            intent.putExtra("travelRoutePrice", advertismentInfos.get(position % advertismentInfos.size()).RouteSetPrice);
                        }
                        intent.putExtra("travelRouteName", advertismentInfos.get(position % advertismentInfos.size()).AdName);
                        intent.putExtra("travelRouteCode", advertismentInfos.get(position % advertismentInfos.size()).AdUrl);
                        // These two flags are fixed values, sent the same for every type 2 ad.
                        intent.putExtra("routecollect", "0");
                        intent.putExtra("productInfoEnter", "6");
                        mContext.startActivity(intent);
                    } else if (advertismentInfos.get(position % advertismentInfos.size()).AdType.equals("0")) {
                        Intent intent = new Intent(mContext, JourneyActivity.class);
                        intent.putExtra("AdUrl", advertismentInfos.get(position % advertismentInfos.size()).AdUrl);
                        intent.putExtra("AdName", advertismentInfos.get(position % advertismentInfos.size()).AdName);
                        mContext.startActivity(intent);
                    } else if (advertismentInfos.get(position % advertismentInfos.size()).AdType.equals("1")) {
                        Intent intent = new Intent(mContext, JourneyActivity.class);
                        intent.putExtra("AdUrl", advertismentInfos.get(position % advertismentInfos.size()).AdUrl);
                        intent.putExtra("AdName", advertismentInfos.get(position % advertismentInfos.size()).AdName);
                        mContext.startActivity(intent);
                    } else if (advertismentInfos.get(position % advertismentInfos.size()).AdType.equals("3")) {
                        Intent intent = new Intent(mContext, LotteryActivity.class);
                        // The promote id travels under the key raffleID.
                        intent.putExtra("raffleID", advertismentInfos.get(position % advertismentInfos.size()).promoteID);
                        mContext.startActivity(intent);
                    } else if (advertismentInfos.get(position % advertismentInfos.size()).AdType.equals("4")) {
                        Intent intent = new Intent(mContext, EveryDayPromotionActivity.class);
                        mContext.startActivity(intent);
                    } else if (advertismentInfos.get(position % advertismentInfos.size()).AdType.equals("5")) {
                        Intent intent = new Intent(mContext, SmallGoodsDetailActivity.class);
                        // For goods ads, AdUrl carries the goods id rather than an address.
                        intent.putExtra("goodsID", advertismentInfos.get(position % advertismentInfos.size()).AdUrl);
                        mContext.startActivity(intent);
                    } else if (advertismentInfos.get(position % advertismentInfos.size()).AdType.equals("6")) {
                        Intent intent = new Intent(mContext, BonusToGoldActivity.class);
                        mContext.startActivity(intent);
                    } else if (advertismentInfos.get(position % advertismentInfos.size()).AdType.equals("7")) {
                        // Types 7 and 8 differ only in the isTheme flag; both send an empty
                        // destCode and the city values current at click time.
                        Intent intent = new Intent(mContext, QingYuanActivityNew.class);
                        intent.putExtra("themeName", advertismentInfos.get(position % advertismentInfos.size()).AdName);
                        intent.putExtra("ddicCode", advertismentInfos.get(position % advertismentInfos.size()).AdUrl);
                        intent.putExtra("startCity", mCityName);
                        intent.putExtra("isTheme", true);
                        intent.putExtra("destCode", "");
                        intent.putExtra("startCityCode", mCityCode);
                        intent.putExtra("seasonIdUsed", true);
                        mContext.startActivity(intent);

                    } else if (advertismentInfos.get(position % advertismentInfos.size()).AdType.equals("8")) {
                        Intent intent = new Intent(mContext, QingYuanActivityNew.class);
                        intent.putExtra("themeName", advertismentInfos.get(position % advertismentInfos.size()).AdName);
                        intent.putExtra("ddicCode", advertismentInfos.get(position % advertismentInfos.size()).AdUrl);
                        intent.putExtra("startCity", mCityName);
                        intent.putExtra("isTheme", false);
                        intent.putExtra("destCode", "");
                        intent.putExtra("startCityCode", mCityCode);
                        intent.putExtra("seasonIdUsed", true);
                        mContext.startActivity(intent);
                    }
                }
            });
        }


        return convertView;
    }

    /**
     * Listeners read these fields when clicked, not when bound, so a call made after slides are
     * shown still affects later clicks.
     */
    public void setDestInfo(String cityCode, String cityName) {
        mCityCode = cityCode;
        mCityName = cityName;
    }

}
