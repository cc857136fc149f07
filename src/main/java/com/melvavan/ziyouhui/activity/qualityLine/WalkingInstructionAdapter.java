/*
 * Lists walking route steps from the map activity's navigationGDWalkingDefineBeans, reading that
 * list live on every call. As with any BaseAdapter, the list view needs notifyDataSetChanged after
 * the list changes. Each row shows a step's road instruction and orientation, with the icon
 * hidden.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

/**
 * Adapter for walking instruction list
 */
class WalkingInstructionAdapter extends BaseAdapter {
	private final NavigationModeSelectGDMapActivityNew mapActivity;

	WalkingInstructionAdapter(NavigationModeSelectGDMapActivityNew activity) {
		this.mapActivity = activity;
	}

	@Override
	public int getCount() {
		return mapActivity.navigationGDWalkingDefineBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and getItemId always 0, so callers cannot recover a step
		// through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			WalkingViewHolder holder;
			// Recycled rows reuse the WalkingViewHolder stored in their tag; new rows inflate the
			// item layout and attach a holder.
			if (convertView != null) {
				holder = (WalkingViewHolder) convertView.getTag();
			} else {
				holder = new WalkingViewHolder(mapActivity);
				convertView = LayoutInflater.from(mapActivity.getApplicationContext()).inflate(
						R.layout.navigation_mode_select_gd_walking_define_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_naviGDIcon);
				holder.instruction = (TextView) convertView.findViewById(R.id.tv_GDwalkInstruction);
				holder.orientation = (TextView) convertView.findViewById(R.id.tv_GDwalkOrientation);
				convertView.setTag(holder);
			}
			// The icon is made invisible on every bind, keeping its space in the row layout.
			holder.icon.setVisibility(View.INVISIBLE);
			holder.instruction.setText(mapActivity.navigationGDWalkingDefineBeans.get(position).roadInstruction);
			holder.orientation.setText(mapActivity.navigationGDWalkingDefineBeans.get(position).roadOrientation);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
