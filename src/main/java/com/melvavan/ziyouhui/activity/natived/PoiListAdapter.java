/*
 * Lists the activity's POI results, one row each, with title, snippet and a distance with one
 * decimal and a kilometre suffix. Rows are inflated once and reused through a holder kept in the
 * row's tag. The count is zero while the activity's result list is null.
 */
package com.melvavan.ziyouhui.activity.natived;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.melvavan.ziyouhui.R;

class PoiListAdapter extends BaseAdapter {
	final GaoDePoiDefineActivity activity;

	PoiListAdapter(GaoDePoiDefineActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.poiItems != null ? activity.poiItems.size() : 0;
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup arg2) {
		PoiViewHolder holder = null;
		try {
			if (convertView == null) {
				holder = new PoiViewHolder(activity);
				convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(
						R.layout.baidupoidefine_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.tv_poiName);
				holder.address = (TextView) convertView.findViewById(R.id.tv_poiDistance);
				holder.distance = (TextView) convertView.findViewById(R.id.tv_poiAddress);
				convertView.setTag(holder);
			} else {
				holder = (PoiViewHolder) convertView.getTag();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return convertView;
		}

		try {
			if (activity.poiItems != null && activity.poiItems.size() > 0) {
				holder.title.setText(activity.poiItems.get(position).getTitle());
				holder.distance.setText(activity.poiItems.get(position).getSnippet());

				// The distance is divided by 100, rounded, then divided by 10. For example, 1234
				// becomes 12, then 1.2, shown as 1.2 with the suffix.
				Double d = Math.rint((activity.poiItems.get(position).getDistance() / 100));
				Double distance = d / 10;
				holder.address.setText(String.valueOf(distance) + "公里");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
