/*
 * Supplies a grid of trip filter choices from one of four lists: trip modes, budgets, trip days or
 * hot destinations. They are checked in that order, and the first non-null list is used; setting a
 * list does not clear the others. A positive visibleLimit cuts the grid short and turns its last
 * shown cell into an expand toggle. A zero limit shows every item and, once a toggle has existed,
 * adds a collapse toggle at the end. ConditionItemHolder draws each cell from getItemType,
 * getItemName, getItemPhoto and selectedIndex.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.BudgetsBean;
import com.melvavan.ziyouhui.model.HotDestsBean;
import com.melvavan.ziyouhui.model.TripDaysBean;
import com.melvavan.ziyouhui.model.TripModeBean;

import java.util.List;

public class TripConditionAdapter extends BaseAdapter {
	private List<TripModeBean> tripModes;
	private List<BudgetsBean> budgets;
	/**
	 * Largest number of cells to show; zero or less means no limit.
	 */
	private int visibleLimit;
	private int expandable; //是否有“更多”按钮
	/**
	 * Position of the expand or collapse cell, recomputed in getCount; it is -1 until a list is
	 * first cut short.
	 */
	private int toggleIndex;
	/**
	 * Highlighted position, read directly by ConditionItemHolder; -1 selects nothing.
	 */
	int selectedIndex;
	private List<TripDaysBean> tripDays;
	private LayoutInflater inflater;
	private List<HotDestsBean> hotDests;

	public TripConditionAdapter(Context context) {
		selectedIndex = -1;
		visibleLimit = 0;
		expandable = 0;
		toggleIndex = -1;
		inflater = LayoutInflater.from(context);
	}

	private int itemCount() {
		int count = 0;
		if (tripModes != null) {
			count = tripModes.size();
		} else
		if (budgets != null) {
			count = budgets.size();
		} else
		if (tripDays != null) {
			count = tripDays.size();
		} else
		if (hotDests != null) {
			count = hotDests.size();
		}
		return count;
	}

	final String getItemName(int position) {
		String name = "";
		if (tripModes != null) {
			name = tripModes.get(position).DDICName;
		} else
		if (budgets != null) {
			name = budgets.get(position).name;
		} else
		if (tripDays != null) {
			name = tripDays.get(position).name;
		} else
		if (hotDests != null) {
			name = hotDests.get(position).destName;
		}
		return name;
	}

	final String getItemPhoto(int position) {
		// Only trip modes carry a photo; every other list gives an empty string.
		return tripModes != null ? tripModes.get(position).DictPhoto : "";
	}

	public void setSelectedIndex(int position) {
		selectedIndex = position;
		notifyDataSetChanged();
	}

	/**
	 * Unlike the other list setters, this one leaves selectedIndex unchanged.
	 */
	public void setHotDests(List<HotDestsBean> hotDests, int visibleLimit) {
		this.hotDests = hotDests;
		this.visibleLimit = visibleLimit;
		notifyDataSetChanged();
	}

	public void setTripModes(List<TripModeBean> tripModes, int visibleLimit, int selectedIndex) {
		this.tripModes = tripModes;
		this.visibleLimit = visibleLimit;
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	public void setVisibleLimit(int visibleLimit) {
		this.visibleLimit = visibleLimit;
		notifyDataSetChanged();
	}

	public void setTripDays(List<TripDaysBean> tripDays, int visibleLimit, int selectedIndex) {
		this.tripDays = tripDays;
		this.visibleLimit = visibleLimit;
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	public int getItemType(int position) {
		// Returns 1 for the toggle cell while a limit is set, 2 for it when no limit is set, and 0
		// for ordinary items. It relies on state that getCount updates.
		return (expandable > 0 && position == toggleIndex) ? (visibleLimit > 0 ? 1 : 2) : 0;
	}

	public void setBudgets(List<BudgetsBean> budgets, int visibleLimit, int selectedIndex) {
		this.budgets = budgets;
		this.visibleLimit = visibleLimit;
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	/**
	 * getCount also sets expandable and toggleIndex, so cell types are correct only after the list
	 * has asked for the count.
	 */
	public int getCount() {
		int count = itemCount();
		// Example: 12 trip modes with a limit of 8 give 8 cells, with cells 0 to 6 named and cell
		// 7 the expand toggle. After setVisibleLimit(0), expandable stays 1, so 13 cells are shown
		// with the collapse toggle at 12.
		if (visibleLimit > 0) {
			if (visibleLimit < count) {
				count = visibleLimit;
				expandable = 1;
				toggleIndex = count - 1;
			}
		} else
		if (expandable > 0) {
			toggleIndex = count;
			count++;
		}
		return count;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ConditionItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.condition_item, null);
			holder = new ConditionItemHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ConditionItemHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
