/*
 * Shows a list of plain strings, one per row. setItems swaps the list and notifies observers.
 * getView recycles rows by keeping a LotteryWinnerViewHolder in each row view's tag.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

import java.util.List;

public class LotteryWinnerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference as passed to setItems; while it is null the adapter reports zero rows.
     */
    private List<String> items;

    public LotteryWinnerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null while no list is set; otherwise List.get throws for a position outside the
        // list.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LotteryWinnerViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lottery_winner_item, null);
            viewHolder = new LotteryWinnerViewHolder(this);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView1);
            // The tag carries the holder, so a recycled convertView skips the findViewById lookup.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LotteryWinnerViewHolder) convertView.getTag();
        }

        // items needs no null check here, because getView is only asked for positions below
        // getCount, which is zero when items is null.
        viewHolder.textView.setText(items.get(position));
        return convertView;
    }
}
