/*
 * Feeds a list of route sets to an AdapterView and tracks one selected row. getView inflates
 * journey_info_package_item rows, keeps a RouteSetViewHolder in each view's tag, and paints the
 * row at selectedPosition orange with white text and the others gray. It also remembers the
 * selected row's view, so selectItem can repaint the old and new rows directly without a full
 * refresh. setRouteSets replaces the list and the selection and then notifies observers.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.LstRouteSetInfos;

import java.util.List;

/**
 * 套票选择adapter
 */
public class RouteSetAdapter extends BaseAdapter {

	private List<LstRouteSetInfos> routeSets;
	private LayoutInflater inflater;
	/**
	 * Defaults to the first row. If setRouteSets passes a position outside the list, no row is
	 * painted as selected.
	 */
	private int selectedPosition = 0;// 选中的位置
	/**
	 * Holds the last view getView painted as selected; because rows are recycled, this is
	 * whichever view was last bound at selectedPosition.
	 */
	private View selectedView;

	public RouteSetAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 选中一个item
	 * 
	 * @param position
	 */
	public void selectItem(int position, View view) {
		// Tapping the row that is already selected changes nothing.
		if (selectedPosition == position) {// 如果已经是选中的item，直接返回

		} else {// 选中的是别的item

			// 之前选中的item恢复未选中状态的样式
			RouteSetViewHolder holder;
			// selectedView stays null until getView has drawn the selected row, and in that case
			// there is no old row to repaint.
			if (selectedView != null) {
				holder = (RouteSetViewHolder) selectedView
						.getTag();
				holder.frameLayout
						.setBackgroundResource(R.drawable.button_shape_circle_gray_tra);
				holder.titleView.setTextColor(Color.parseColor("#7d7d7d"));
			}

			selectedPosition = position;
			// The view passed in must be a row built by getView, because its tag is cast to
			// RouteSetViewHolder and used right away.
			selectedView = view;
			// 新选中的item设置选中状态的样式
			holder = (RouteSetViewHolder) selectedView.getTag();
			holder.frameLayout
					.setBackgroundResource(R.drawable.button_circle_orange);
			holder.titleView.setTextColor(Color.parseColor("#FFFFFF"));
		}
	}

	public void setRouteSets(List<LstRouteSetInfos> list, int selectedPosition) {
		this.routeSets = list;
		this.selectedPosition = selectedPosition;
		// Redraws every row, so the new selection appears without a selectItem call.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return routeSets == null ? 0 : routeSets.size();
	}

	@Override
	public Object getItem(int position) {
		return routeSets == null ? null : routeSets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return routeSets == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RouteSetViewHolder viewHolder;

		// 判断当前view是否可以复用
		if (convertView != null) {// 可以复用，直接取出viewholder，进行内容更新
			// A recycled view already carries its holder in the tag, so the findViewById lookups
			// are not repeated.
			viewHolder = (RouteSetViewHolder) convertView.getTag();
		} else {// 不可以复用，重新创建
			// 创建contentView
			convertView = inflater.inflate(
					R.layout.journey_info_package_item, null);
			viewHolder = new RouteSetViewHolder(this);
			viewHolder.frameLayout = (LinearLayout) convertView
					.findViewById(R.id.layoutFrame);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.textTitle);
			convertView.setTag(viewHolder);
		}

		// 设置选中状态的样式
		if (position == selectedPosition) {// 选中位置
			// Recording the view here lets selectItem reset this row's style later without
			// searching the list.
			selectedView = convertView;
			viewHolder.frameLayout
					.setBackgroundResource(R.drawable.button_circle_orange);
			viewHolder.titleView.setTextColor(Color.parseColor("#FFFFFF"));
		} else {// 未选中位置
			viewHolder.frameLayout
					.setBackgroundResource(R.drawable.button_shape_circle_gray_tra);
			viewHolder.titleView.setTextColor(Color.parseColor("#7d7d7d"));
		}

		// The row's title shows the set's RouteSetCode.
		viewHolder.titleView.setText(routeSets.get(position).RouteSetCode);

		return convertView;
	}

}
