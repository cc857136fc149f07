/*
 * Binds each entry of the activity's promotionItems to a list row showing an image, name, price,
 * struck-through original price, sold percentage, and buy and share buttons. Rows are recycled,
 * with a PromotionViewHolder stored as each view's tag. The percentage comes from the entry's day
 * promotion at curDayPromotionIdx. The entry's tag decides whether the buy button is grey or opens
 * EveryDayToRobActivity with the entry's RoutePromotionID.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.BigDecimalUtil;

class PromotionListAdapter extends BaseAdapter {
    final EveryDayPromotionActivity activity;

    PromotionListAdapter(EveryDayPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The adapter reads the activity's list live, so changes to that list reach the screen
        // only after notifyDataSetChanged.
        return activity.promotionItems.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.promotionItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever entries are inserted or removed.
        return position;
    }

    /**
     * Recycled rows keep the button background from earlier items. A row with tag "1" stays
     * grey, and that is not cleared when the view is reused; a row with tag "2" gets a click
     * listener, which is reset on every bind.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PromotionViewHolder holder = null;
        try {
            // A recycled view already carries its holder in its tag, so the view lookups below run
            // once per inflated row.
            if (convertView != null) {
                holder = (PromotionViewHolder) convertView.getTag();
            } else {
                holder = new PromotionViewHolder(activity);
                // Inflated with no parent, so the XML root's layout_ attributes are not applied as
                // list params.
                convertView = View.inflate(
                        activity.getApplicationContext(),
                        R.layout.every_day_promotion_activity_item, null);
                holder.iconView = (ImageView) convertView
                        .findViewById(R.id.iv_promotionIcon);
                holder.shareView = (ImageView) convertView
                        .findViewById(R.id.iv_share);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.tv_pomotionName);
                holder.priceText = (TextView) convertView
                        .findViewById(R.id.tv_promotionPrice);
                holder.originalPriceText = (TextView) convertView
                        .findViewById(R.id.tv_original);
                holder.percentText = (TextView) convertView
                        .findViewById(R.id.tv_SellAPercentage);
                holder.progressBar = (ProgressBar) convertView
                        .findViewById(R.id.progressBar);
                holder.buyButton = (Button) convertView
                        .findViewById(R.id.bt_buying);
                convertView.setTag(holder);
            }

            MyApplication.displayImage(holder.iconView,
                    activity.promotionItems.get(position).PromotionUrl);
            holder.nameText
                    .setText(activity.promotionItems.get(position).PromotionName);
            holder.priceText
                    .setText(activity.promotionItems.get(position).PromotionPrice);
            // An original price of "0.00" means none was preset, and the row shows the promotion
            // price in its place.
            if (activity.promotionItems.get(position).SetOrigPrice.equals("0.00")) {
                holder.originalPriceText
                        .setText(activity.promotionItems.get(position).PromotionPrice);
            } else {
                holder.originalPriceText
                        .setText(activity.promotionItems.get(position).SetOrigPrice);
            }
            // setFlags replaces all paint flags with these two, so the strike-through is applied
            // afresh on every bind.
            holder.originalPriceText.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG
                            | Paint.ANTI_ALIAS_FLAG);

            // Both counts are text parsed to int. A non-numeric value throws, the outer catch
            // prints it, and the row keeps only the fields set before that point.
            int curQty = Integer
                    .parseInt(activity.promotionItems
                            .get(position)
                            .DayPromotion
                            .get(activity.promotionItems
                                    .get(position).curDayPromotionIdx)
                            .getCurQty());
            int dayPermitQty = Integer
                    .parseInt(activity.promotionItems
                            .get(position)
                            .DayPromotion
                            .get(activity.promotionItems
                                    .get(position).curDayPromotionIdx)
                            .getDayPermitQty());
            int progress = 0;
            String value = "0";
            // A permitted count of zero avoids a division by zero, and any sales beyond the limit
            // cap the bar at 100. Otherwise, 30 sold of 120 permitted gives 0.25 times 100, which
            // NumberGetInt turns into about 25.
            if (dayPermitQty == 0 || curQty >= dayPermitQty) {
                value = "100";
            } else {
                value = BigDecimalUtil.NumberMultiply(BigDecimalUtil.NumberDivide(curQty + "",
                        dayPermitQty + ""), "100");
            }
            progress = BigDecimalUtil.NumberGetInt(value);
            holder.progressBar.setProgress(progress);
            holder.percentText.setText("已抢购" + progress + "%");
            // Clearing first stops a row recycled from a tag "2" entry from opening that older
            // promotion.
            holder.buyButton.setOnClickListener(null);
            if (activity.promotionItems.get(position).tag.equals("1")) {
                holder.buyButton.setBackgroundColor(Color.GRAY);
            } else if (activity.promotionItems.get(position).tag.equals("2")) {
                holder.buyButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry is looked up from the live list at click time, using the final
                        // position.
                        Intent intent = new Intent(
                                activity,
                                EveryDayToRobActivity.class);
                        intent.putExtra("promoteID",
                                activity.promotionItems.get(position).RoutePromotionID);
                        activity.startActivity(intent);
                    }
                });

            }
            // A new share listener is made on every bind, carrying this adapter and the row's
            // position.
            holder.shareView.setOnClickListener(new PromotionShareClickListener(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
