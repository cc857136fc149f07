/*
 * Caches one route row's views for MyListviewAdapter; position is reset on every bind.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {
	int position;
	ImageView coverImage;
	TextView titleText;
	TextView priceText;
	TextView daysText;
	TextView collectCountText;
	TextView statusText;
	ImageView collectIcon;
}
