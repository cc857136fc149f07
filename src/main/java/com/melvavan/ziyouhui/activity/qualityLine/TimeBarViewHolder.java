/*
 * Holds the time text, status text and background layout of one time-bar slot. The holder is an
 * inner class of AutoAdjustRecylerView, so its constructor calls super through the given
 * recyclerView instance. The views are found in the constructor, and the activity's shared
 * itemLayoutParams sizes each slot.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.AutoAdjustRecylerView;

public class TimeBarViewHolder extends AutoAdjustRecylerView.AbstractAutoAdjustViewHolder{

    public TextView timeText;
    public TextView startText;
    public View itemLayout;
    final TimeBarAdapter adapter;

    public TimeBarViewHolder(TimeBarAdapter adapter,AutoAdjustRecylerView recyclerView,View itemView) {
        recyclerView.super(itemView);
        this.adapter = adapter;
        timeText = (TextView) itemView
                .findViewById(R.id.tv_promotionTime);
        startText = (TextView) itemView
                .findViewById(R.id.tv_promotionStart);
        itemLayout = itemView
                .findViewById(R.id.ll_RecyclerViewItem);
        itemLayout.setLayoutParams(adapter.activity.itemLayoutParams);
    }

    @Override
    protected void initView(View itemView) {

    }
}
