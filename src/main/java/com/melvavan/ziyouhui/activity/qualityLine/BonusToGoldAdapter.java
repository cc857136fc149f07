/*
 * Binds the activity's list of string maps to bonus-exchange rows. Each row shows a cover image,
 * the item name, a coin count, and a background chosen by whether the item can be exchanged. Views
 * are recycled through a BonusGoldViewHolder stored as the row's tag. Each bind attaches a fresh
 * BonusToGoldItemClickListener that carries the row position.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;

import java.util.HashMap;

class BonusToGoldAdapter extends BaseAdapter {

    final BonusToGoldActivity activity;

    BonusToGoldAdapter(BonusToGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BonusGoldViewHolder goldViewHolder;
        try {
            // A fresh row is inflated with a null parent, and its views are looked up once and
            // kept in the tag; a recycled row reuses that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.activity_bonus_to_gold_item, null);
                goldViewHolder = new BonusGoldViewHolder(activity);
                goldViewHolder.coverImage = (ImageView) convertView.findViewById(R.id.iv_bonus);
                goldViewHolder.itemLayout = convertView.findViewById(R.id.ll_bonusToGold);
                goldViewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
                goldViewHolder.goldText = (TextView) convertView.findViewById(R.id.tv_goldNumber);
                convertView.setTag(goldViewHolder);
            } else {
                goldViewHolder = (BonusGoldViewHolder) convertView.getTag();
            }
            MyApplication.displayImage(goldViewHolder.coverImage, activity.itemList.get(position).get("itemCoverUrl"));
            goldViewHolder.contentText.setText(activity.itemList.get(position).get("goldItemName"));
            // The coin text wraps the raw coinNum value, e.g. coinNum 50 shows 得50金币.
            goldViewHolder.goldText.setText("得" + activity.itemList.get(position).get("coinNum") + "金币");
            // Putting the constant first keeps a missing isCanTransmit value from throwing;
            // anything other than exactly "1", including null, gets the gray background.
            if ("1".equals(activity.itemList.get(position).get("isCanTransmit"))) {
                goldViewHolder.itemLayout.setBackgroundResource(R.drawable.round_rectangle_orange);
            } else {
                goldViewHolder.itemLayout.setBackgroundResource(R.drawable.round_rectangle_gray);
            }
            // A new listener is set on every bind, because a recycled row would otherwise keep the
            // position it was first bound to.
            goldViewHolder.itemLayout.setOnClickListener(new BonusToGoldItemClickListener(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
