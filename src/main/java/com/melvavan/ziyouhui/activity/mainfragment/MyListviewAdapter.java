/*
 * Binds each entry of a trip-order bean's travelList to a list row for MyJourneyFragment. The data
 * stays null until SetData is called, and the count is 0 meanwhile, so rows are only built once a
 * list has been set. getView reuses a recycled row through the ViewHolder stored in its tag, then
 * fills in the cover image, the state badge, code, name, start date, expert name and order count.
 */
package com.melvavan.ziyouhui.activity.mainfragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.AreadlyOrderLineBean;
import com.melvavan.ziyouhui.utils.DateUtils;

/**
 * adapter
 * 
 */
class MyListviewAdapter extends BaseAdapter {
	final MyJourneyFragment fragment;
	private AreadlyOrderLineBean data;

	public MyListviewAdapter(MyJourneyFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Passing null clears the list; either way the ListView is told to redraw.
	 */
	public void SetData(AreadlyOrderLineBean data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public int getCount() {
		return data == null ? 0 : this.data.travelList.size();
	}

	public Object getItem(int position) {
		return this.data.travelList.get(position);
	}

	/**
	 * The row position is used as the item ID.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder;
		try {
			// A recycled view is reused only if it is a RelativeLayout; otherwise a fresh row is
			// inflated and its views are looked up once into a new holder.
			if ((convertView == null) || (!(convertView instanceof RelativeLayout))) {
				view = View.inflate(fragment.getActivity(),
						R.layout.list_item_travelline_journey_new, null);
				holder = new ViewHolder(fragment);
				holder.p_travelline_pic = ((ImageView) view
						.findViewById(R.id.p_travelline_pic));
				holder.p_travelline_state = ((ImageView) view
						.findViewById(R.id.p_travelline_state));
				holder.p_travelline_title = ((TextView) view
						.findViewById(R.id.p_travelline_title));
				holder.p_travelline_desc = ((TextView) view
						.findViewById(R.id.p_travelline_desc));
				holder.tv_orderNumber1 = ((TextView) view
						.findViewById(R.id.tv_orderNumber1));
				holder.tv_startDate = ((TextView) view
						.findViewById(R.id.tv_startDate));
				holder.tv_startStatus = ((TextView) view
						.findViewById(R.id.tv_startStatus));
				holder.tvRouteCode = ((TextView) view
						.findViewById(R.id.tvRouteCode));
				holder.mTextType = ((TextView) view
						.findViewById(R.id.textType));
				// Keeping the holder in the tag lets a later recycled row skip the findViewById
				// calls.
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) convertView.getTag();

			}
			// The image URL is the cover path followed by the file name, e.g. "img/" plus "a.jpg"
			// gives "img/a.jpg"; String.valueOf turns a null path into "null".
			MyApplication.displayImage(
					holder.p_travelline_pic,
					new StringBuilder(
							String.valueOf(this.data.travelList.get(position).TravelRouteCoverPath))
							.append(this.data.travelList.get(position).TravelRouteCoverFile)
							.toString());
			// Each branch sets the badge's visibility itself, because a recycled row would
			// otherwise keep the previous trip's badge.
			if ("true".equals(this.data.travelList.get(position).isTraveling)) {
				holder.p_travelline_state
						.setImageResource(R.drawable.travel_travling);
				holder.p_travelline_state
						.setVisibility(View.VISIBLE);
			} else if (DateUtils.CompareDate(
					this.data.travelList.get(position).startUseDate) > 0) {
				holder.p_travelline_state
						.setVisibility(View.GONE);
			} else {
				holder.p_travelline_state
						.setImageResource(R.drawable.travel_completed);
				holder.p_travelline_state
						.setVisibility(View.VISIBLE);
			}
			// 设置其他的内容
			// 编号
			holder.tvRouteCode.setText("编号:"
					+ this.data.travelList.get(position).TravelRouteCode);
			holder.p_travelline_title
					.setText(this.data.travelList.get(position).TravelRouteName);
			// 出发时间
			holder.tv_startDate
					.setText(this.data.travelList.get(position).startUseDate);
			// 达人介绍
			holder.p_travelline_desc
					.setText(this.data.travelList.get(position).ExpertTravelsName);
			holder.tv_orderNumber1
					.setText(this.data.travelList.get(position).orderNums);
		} catch (Exception e) {
			// Errors are only printed, and the view is returned even if only partly filled.
			e.printStackTrace();
		}
		return view;
	}
}
