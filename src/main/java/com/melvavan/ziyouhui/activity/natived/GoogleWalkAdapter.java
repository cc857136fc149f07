/*
 * Shows a list of walking steps, one row per step, rendering each step's toString() as HTML in the
 * instruction view with the icon hidden. Rows are inflated once and reused through a view holder
 * stored as the row's tag.
 */
package com.melvavan.ziyouhui.activity.natived;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

import java.util.List;

class GoogleWalkAdapter extends BaseAdapter {
	final GoogleGuideActivity activity;
	private List steps;

	public GoogleWalkAdapter(GoogleGuideActivity activity, List steps) {
		this.activity = activity;
		this.steps = steps;

	}

	public int getCount() {
		// The count reads the list reference given to the constructor, so the caller's later
		// changes show after notifyDataSetChanged.
		return steps.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup arg2) {
		GoogleGuideViewHolder holder = null;
		try {
			if (convertView == null) {
				holder = new GoogleGuideViewHolder(activity);

				convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(
						R.layout.navigation_mode_select_gd_walking_define_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_naviGDIcon);
				holder.instruction = (TextView) convertView.findViewById(R.id.tv_GDwalkInstruction);
				holder.orientation = (TextView) convertView.findViewById(R.id.tv_GDwalkOrientation);
				convertView.setTag(holder);
			} else {
				holder = (GoogleGuideViewHolder) convertView.getTag();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			// If inflating or the view lookups fail, convertView is returned as it came in, which
			// is null for a new row.
			return convertView;
		}

		try {
			holder.icon.setVisibility(View.INVISIBLE);
			// Only the instruction text is filled; the orientation view keeps whatever the layout
			// or a previous use left in it.
			holder.instruction.setText(Html.fromHtml(steps.get(position).toString()));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return convertView;
	}

}
