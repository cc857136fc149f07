/*
 * Renders one cell of the TripConditionAdapter grid, finding its frame, title, arrow and photo
 * views once at construction. bind asks the adapter for the cell's type. A toggle cell shows a
 * label with a down arrow (expand) or an up arrow (collapse). An ordinary cell shows the item
 * name, plus the picture when the adapter returns a non-empty photo URL.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;

class ConditionItemHolder {
	final TripConditionAdapter adapter;
	private LinearLayout frame;
	private TextView title;
	private ImageView moreIcon;
	private ImageView photo;

	public ConditionItemHolder(TripConditionAdapter adapter, View itemView) {
		this.adapter = adapter;
		frame = (LinearLayout) itemView.findViewById(R.id.layoutFrame);
		title = (TextView) itemView.findViewById(R.id.textTitle);
		moreIcon = (ImageView) itemView.findViewById(R.id.imageMore);
		photo = (ImageView) itemView.findViewById(R.id.imageView1);
	}

	public void bind(int position) {
		int itemType = adapter.getItemType(position);
		if (itemType == 1) {
			title.setText("更多");
			moreIcon.setImageResource(R.drawable.arrow_down_red);
			moreIcon.setVisibility(View.VISIBLE);
		} else
		if (itemType == 2) {
			title.setText("收起");
			moreIcon.setImageResource(R.drawable.arrow_up_red);
			moreIcon.setVisibility(View.VISIBLE);
		} else {
			title.setText(adapter.getItemName(position));
			moreIcon.setVisibility(View.GONE);
			String photoUrl = adapter.getItemPhoto(position);
			// Only trip-mode items give a URL here; the other lists return an empty string, which
			// hides the image.
			if (photoUrl != null && !photoUrl.isEmpty()) {
				MyApplication.displayImage(photo, photoUrl);
				photo.setVisibility(View.VISIBLE);
			} else {
				photo.setVisibility(View.GONE);
			}
		}

		// The cell whose position equals selectedIndex gets the blue shape and white text. Every
		// other cell gets the gray shape and #666666 text, so a value of -1 highlights nothing.
		if (adapter.selectedIndex == position) {
			frame.setBackgroundResource(R.drawable.button_shape_lite_blue);
			title.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			frame.setBackgroundResource(R.drawable.button_shape_lite_gray);
			title.setTextColor(Color.parseColor("#666666"));
		}
	}
}
