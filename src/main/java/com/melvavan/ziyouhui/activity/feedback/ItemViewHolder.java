/*
 * Keeps a list row's icon and title views and paints one row from the adapter's current item list
 * and selection map.
 */
package com.melvavan.ziyouhui.activity.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

class ItemViewHolder {

	private ImageView iconView;
	private TextView titleView;
	final FeedbackAdapter adapter;

	public ItemViewHolder(FeedbackAdapter _adapter, View row) {
		adapter = _adapter;
		iconView = (ImageView) row.findViewById(R.id.imageIcon);
		titleView = (TextView) row.findViewById(R.id.textTitle);
	}

	/**
	 * Expects adapter.items to be set and which to be in range. The icon is selected only when the
	 * map holds "true" for the item's ddicid; a null map, a missing key or "false" all give the
	 * unselected icon.
	 */
	public void bind(int which) {
		titleView.setText(adapter.items.get(which).ddicname);
		if (adapter.selectedMap == null) {
			iconView.setImageResource(R.drawable.icon_unselect);
		} else {
			if (adapter.selectedMap.containsKey(adapter.items.get(which).ddicid)) {
				if ("true".equals(adapter.selectedMap
						.get(adapter.items.get(which).ddicid))) {
					iconView.setImageResource(R.drawable.icon_select);
				} else {
					iconView.setImageResource(R.drawable.icon_unselect);
				}
			} else {
				iconView.setImageResource(R.drawable.icon_unselect);
			}
		}
	}
}
