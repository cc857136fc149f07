/*
 * Splits one list of hot cities between two adapters that share it. Column 1 shows indices 0, 2,
 * 4…, and column 2 shows 1, 3, 5…. Each row shows the name, the heat and a cover picture. Tapping
 * the picture stores the city in static fields and opens QingYuanActivity.
 */
package com.melvavan.ziyouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityLine.QingYuanActivity;
import com.melvavan.ziyouhui.model.HotCitiesBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;

import java.util.List;

/**
 * One column of the two-column hot-city waterfall: column 1 shows the items at even positions, column 2 the odd ones.
 */
public class WaterfallCustomAdapter extends BaseAdapter {
	private Context context;
	private List<HotCitiesBean.HotCitiesInfoNew> mInfos;
	private int column;

	public WaterfallCustomAdapter(Context context, List<HotCitiesBean.HotCitiesInfoNew> infos, int column) {
		this.context = context;
		this.mInfos = infos;
		this.column = column;
	}

	@Override
	public int getCount() {
		// Example: 5 items give column 1 a count of 3 (indices 0, 2, 4) and column 2 a count of 2
		// (indices 1, 3). Any column value other than 1 is counted as column 2.
		return column == 1 ? (mInfos.size() + 1) / 2 : mInfos.size() / 2;
	}

	@Override
	public Object getItem(int position) {
		// Column 1 maps position p to 2p, and column 2 maps it to 2p+1.
		return mInfos.get(position * 2 + column - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the layout's root layout parameters are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.waterfall_infos_list, null);
		}
		final HotCitiesBean.HotCitiesInfoNew info = (HotCitiesBean.HotCitiesInfoNew) getItem(position);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.news_pic);
		TextView textView = (TextView) convertView.findViewById(R.id.news_title);
		textView.setText(info.destName + "    热度：" + info.routeHot);
		// The image address is coverPath and coverFile joined directly.
		MyApplication.displayImage(imageView, info.coverPath + info.coverFile);
		// The listener is set again on every bind, so a recycled row opens its current city.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The destination is handed over through static fields, not through intent extras.
				TravelInfoSaveBean.destCode = info.destCode;
				TravelInfoSaveBean.destName = info.destName;
				Intent intent = new Intent(context, QingYuanActivity.class);
				// The platform requires this flag when the context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
