/*
 * Binds a sectioned list in which each item is either a day header or a reservation row. getView
 * picks the layout from the item itself. A non-empty mDay yields a header showing that day.
 * Otherwise it yields an item row whose text and panel visibility follow dayType and dayitem. Row
 * views are bound through a ViewHolder that is reused when the recycled view carries one in its
 * tag.
 */
package com.melvavan.ziyouhui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.PinnedAdapterDataItem;

import java.util.List;

public class ReserveFragmentAdapter extends ListViewSectionAdapter<PinnedAdapterDataItem> implements View.OnClickListener{
	private static LayoutInflater inflater = null;
	public ReserveFragmentAdapter(Context context, int resource,
			int textViewResourceId, List<PinnedAdapterDataItem> objects) {
		super(context, resource, textViewResourceId, objects);
		// The inflater is static, so each new adapter replaces the one that every instance
		// inflates through.
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PinnedAdapterDataItem productMap = getItem(position);
		String day = productMap.mDay;
		ViewHolder viewHolder = null;
		// Header rows ignore convertView and are inflated fresh on each call, so a recycled item
		// row is never reused as a header.
		if (!TextUtils.isEmpty(day)) {
			convertView = inflater.inflate(
					R.layout.reservefragment_listview_section, null);
			TextView textView = (TextView) convertView
					.findViewById(R.id.tv_section);
			textView.setText(day);
		} else {
			// A recycled view without a ViewHolder tag, such as a header view, gets a newly
			// inflated item layout instead.
			if (convertView == null
					|| (ViewHolder) convertView.getTag() == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.reservefragment_listview_item, null);
				viewHolder.desc = (TextView) convertView.findViewById(R.id.tv_ticketProductName);
				viewHolder.desc1=(TextView) convertView.findViewById(R.id.desc1);
				viewHolder.rl_noPoster = (LinearLayout) convertView.findViewById(R.id.rl_noPoster);
				viewHolder.ll_gropshopShow = (LinearLayout) convertView.findViewById(R.id.ll_gropshopShow);
				viewHolder.rl_pickerTime = (RelativeLayout) convertView.findViewById(R.id.rl_pickerTime);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.position = position;
			// Example: dayType 1 with dayitem 1 hides the no-poster and picker-time parts, shows
			// the group-shop panel and puts desc in both text views. dayType 2 sets only the main
			// text. Any other dayType leaves the texts as inflated.
			if (productMap.dayType == 1) {
				if(productMap.dayitem==1){
					viewHolder.rl_noPoster.setVisibility(View.GONE);
					viewHolder.rl_pickerTime.setVisibility(View.GONE);
					viewHolder.ll_gropshopShow.setVisibility(View.VISIBLE);
					viewHolder.desc1.setText(productMap.desc);
				}
				viewHolder.desc.setText(productMap.desc);
			}else if(productMap.dayType == 2){
				viewHolder.desc.setText(productMap.desc);
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView desc;
		public TextView desc1;
		public ImageView imageView;
		public View ll_leftitem,ll_leftright;
		public int position;
		public LinearLayout rl_noPoster,ll_gropshopShow;
		public RelativeLayout rl_pickerTime;
	}
	
	@Override
	public void onClick(View v) {
		// Requires the clicked view to carry an Integer tag, since the cast throws otherwise.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		default:
			break;
		}
	}
}
