/*
 * Keeps one row's icon and two text views so a recycled row can be refilled without finding them
 * again.
 */
package com.melvavan.ziyouhui.activity.natived;

import android.widget.ImageView;
import android.widget.TextView;

class GoogleGuideViewHolder {
	TextView orientation, instruction;
	ImageView icon;
	final GoogleGuideActivity activity;

	GoogleGuideViewHolder(GoogleGuideActivity activity) {
		this.activity = activity;
	}
}
