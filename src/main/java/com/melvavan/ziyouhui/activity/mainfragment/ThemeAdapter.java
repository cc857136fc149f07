/*
 * Shows each SeasonThemeBean of the given list as one row holding only its theme name. The list is
 * kept by reference, so a caller that changes it and notifies the adapter sees the change.
 */
package com.melvavan.ziyouhui.activity.mainfragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.SeasonThemeBean;

import java.util.ArrayList;

/**
 * 当季主题 rows of the home page list.
 */
public class ThemeAdapter extends BaseAdapter {
	private ArrayList<SeasonThemeBean> mData;
	private LayoutInflater mInflater;

	public ThemeAdapter(Context context, ArrayList<SeasonThemeBean> data) {
		mData = data;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No modulo or null check here; the list view asks only for positions below getCount.
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated once and reused; only the title text is set on each bind.
			convertView = mInflater.inflate(R.layout.theme_season_item, null);
		}
		((TextView) convertView.findViewById(R.id.textTitle)).setText(mData.get(position).themeName);
		return convertView;
	}
}
