/*
 * Fills the time bar of EveryDayPromotionActivity from promotion.timeBarList, where each entry is
 * a date and an hour:minute start separated by a space. Each slot is labelled upcoming, ongoing,
 * ended or tomorrow by comparing its date and start hour with the current time. The slot's layout
 * is then tagged "1" or "2". Binding an ongoing slot, or any slot while autoRefresh is true, calls
 * filterPromotions, so binding also drives which promotions the activity lists.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melvavan.ziyouhui.R;

import java.text.ParseException;
import java.util.Calendar;

class TimeBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean hasOngoing;
    final EveryDayPromotionActivity activity;

    TimeBarAdapter(EveryDayPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // promotion and its timeBarList must already be set when the RecyclerView asks for the
        // count; PromotionCallback fills promotion.
        return activity.promotion.timeBarList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTimeBar((TimeBarViewHolder)holder,position);
    }

    public void bindTimeBar(TimeBarViewHolder holder, int position) {
        try {
            String cur = activity.promotion.timeBarList.get(position);
            String[] curD = cur.split(" ");
            holder.timeText.setText(curD[1]);
            Calendar now = Calendar.getInstance();
            Calendar aSelect = Calendar.getInstance();
            int nowH = now.get(Calendar.HOUR_OF_DAY);
            String[] aStart = curD[1].split(":");
            // A slot lasts until the next slot's start hour. Example: this slot at 22:00 and a
            // next slot dated after now at 08:00 gives 8 + 24 - 22 = 10 hours. The last slot keeps
            // endH at 0, so it counts as ended once its start hour is reached.
            int endH = 0;
            if (position < activity.promotion.timeBarList.size() - 1) {
                String[] aNext = activity.promotion.timeBarList.get(position + 1).split(" ");
                try {
                    aSelect.setTime(activity.dateFormat.parse(aNext[0]));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String[] aEnd = aNext[1].split(":");
                if (aSelect.compareTo(now) > 0) {
                    endH = Integer.parseInt(aEnd[0]) + 24 - Integer.parseInt(aStart[0]);
                } else {
                    endH = Integer.parseInt(aEnd[0]) - Integer.parseInt(aStart[0]);
                }
            }
            try {
                aSelect.setTime(activity.dateFormat.parse(curD[0]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int result = aSelect.compareTo(now);
            activity.recordTags = true;
            // Slots dated no later than now are judged by hour alone. With start 14 and endH 2,
            // hours 14 and 15 are ongoing, and 16 onward is ended.
            if (result <= 0) {
                if (nowH < Integer.parseInt(aStart[0])) {
                    holder.itemLayout.setBackgroundColor(Color.rgb(100,100,100));
                    holder.itemLayout.setTag("1");
                    holder.startText.setText("即将开抢");
                    hasOngoing=true;
                } else if (nowH >= Integer.parseInt(aStart[0]) && nowH < (Integer.parseInt(aStart[0]) + endH)) {
                    holder.itemLayout.setBackgroundColor(Color.rgb(255,90,0));
                    holder.itemLayout.setTag("2");
                    holder.startText.setText("正在抢购");
                    hasOngoing=true;
                    // Clearing autoRefresh stops the default filterPromotions(0, "1") call below
                    // for this bind and later ones.
                    activity.autoRefresh = false;
                    activity.filterPromotions(position, "2");
                } else {
                    holder.startText.setText("抢购结束");
                    holder.itemLayout.setBackgroundColor(Color.rgb(100,100,100));
                    holder.itemLayout.setTag("1");
                }
            }
            // Runs on every bind for as long as autoRefresh stays true.
            if (activity.autoRefresh) {
                activity.filterPromotions(0, "1");
            }
            // A slot dated after now always reads as tomorrow, whatever its hour.
            if (result > 0) {
                holder.startText.setText("明天开抢");
                holder.itemLayout.setBackgroundColor(Color.rgb(100,100,100));
                holder.itemLayout.setTag("1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TimeBarViewHolder createItemHolder(ViewGroup parent, int viewType){
        // Inflated without a parent; TimeBarViewHolder sets the item's layout params itself.
        View view = View.inflate(parent.getContext(),R.layout.every_day_promotion_activity_recycle_item, null);
        TimeBarViewHolder holder = new TimeBarViewHolder(this,activity.recyclerView,view);
        return holder;
    }

}
