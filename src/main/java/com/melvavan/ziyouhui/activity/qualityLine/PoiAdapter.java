/*
 * Supplies the POI rows of a trip detail list. setPoiList replaces the list and refreshes the
 * view. getView reuses rows through a PoiViewHolder kept in each row's tag. The holder reads
 * poiList, mode and handler from this adapter directly, and row clicks send a handler message
 * whose what is mode.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.model.PoiListBean;

import java.util.List;

/**
 * 功能：行程详情GPS列表
 */
public class PoiAdapter extends BaseAdapter {
		private Context context;

		private LayoutInflater inflater;

		/**
		 * Used as the what code of every message sent by the phone and GPS click listeners.
		 */
		int mode = 0;

		/**
		 * May be null, in which case the row click listeners send nothing.
		 */
		Handler handler;

		public PoiAdapter(Handler handler,int mode, Context context) {
			super();
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.handler = handler;
			this.mode = mode;
		}

		List<PoiListBean> poiList;

		public PoiListBean getPoi(int i) {
			// A null list gives null, but an index past the end of a non-null list still throws.
			if (poiList == null)
				return null;
			return poiList.get(i);
		}

		public void setPoiList(List<PoiListBean> poiList) {
			this.poiList = poiList;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return poiList == null ? 0 : poiList.size();
		}

		@Override
		public Object getItem(int position) {
			return getPoi(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PoiViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.journey_info_detail_gpsitem, null);
				holder = new PoiViewHolder(this, convertView);
				convertView.setTag(holder);
			} else {
				holder = (PoiViewHolder) convertView.getTag();
			}
			holder.bind(position);

			return convertView;
		}


		boolean isNotEmpty(String str) {
			return !StringUtil.isNullOrEmpty(str);
		}


	// 坐标为空或任一坐标为0时视为无效
	final boolean hasValidCoords(String lat, String lng) {
		boolean ok=true;
		// An empty or null string on either side makes the coordinates invalid. A non-numeric
		// string throws NumberFormatException instead of returning false. For example, lat "0.0"
		// with lng "116.4" gives false because Double.parseDouble("0.0") equals 0.
		if(StringUtil.isNullOrEmpty(lng)||StringUtil.isNullOrEmpty(lat))
			ok=false;
		else if(Double.parseDouble(lng)==0	||Double.parseDouble(lat)==0)
			ok=false;

		return ok;
	}

}
