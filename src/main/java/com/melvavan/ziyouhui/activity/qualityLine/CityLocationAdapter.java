/*
 * Supplies a grid with one text item per entry of the activity's historyCities list. The count is
 * read from that list on every call, so the activity must call notifyDataSetChanged after changing
 * it. getItem returns null, so callers look cities up by position.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

class CityLocationAdapter extends BaseAdapter {
	final CityLocationActivityNew activity;

	CityLocationAdapter(final CityLocationActivityNew activity) {
		super();
		this.activity = activity;
	}

	public int getCount() {
		return this.activity.historyCities.size();
	}

	public Object getItem(final int position) {
		return null;
	}

	public long getItemId(final int position) {
		return position;
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {
		View v = convertView;
		try {
			// Inflates a new item view on each call; if inflation throws, convertView is handed
			// back as given.
			v = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.activity_citylocation_gridview_item, null);
		}
		catch (Exception e2) {
			return convertView;
		}
		// If the cast or lookup fails, the item keeps the text from its layout.
		try {
			((TextView) v.findViewById(R.id.tv_cityLocation_gridview_item)).setText((CharSequence) this.activity.historyCities.get(position));
		}
		catch (Exception ex) {}
		return v;
	}
}
