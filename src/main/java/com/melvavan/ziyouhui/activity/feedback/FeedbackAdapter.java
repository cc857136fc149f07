/*
 * Supplies the rows of the feedback item list, each showing a name and a selected or unselected
 * icon. The activity passes in its item list and its selection map; both are kept by reference and
 * read directly by ItemViewHolder, and each setter calls notifyDataSetChanged so the list redraws.
 */
package com.melvavan.ziyouhui.activity.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.TabItemBean;

import java.util.HashMap;
import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

	List<TabItemBean> items;
	HashMap<String, String> selectedMap;
	private LayoutInflater inflater;

	public FeedbackAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setSelectedMap(HashMap<String, String> map) {
		this.selectedMap = map;
		notifyDataSetChanged();
	}

	public void setItems(List<TabItemBean> feedbackAllItems) {
		this.items = feedbackAllItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports no rows until setItems is called, so no row can be clicked before the items
		// exist.
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public Object getItem(int which) {
		if (items == null) {
			return null;
		} else {
			return items.get(which);
		}
	}

	@Override
	public long getItemId(int which) {
		// The row position is used as the id.
		return which;
	}

	@Override
	public View getView(int which, View convertView, ViewGroup vg) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			// Recycled rows reuse the holder stored in the tag, which avoids calling findViewById
			// again.
			convertView = inflater.inflate(R.layout.feedback_item, null);
			holder = new ItemViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		holder.bind(which);
		return convertView;
	}
}
