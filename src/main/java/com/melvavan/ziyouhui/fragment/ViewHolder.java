package com.melvavan.ziyouhui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one activity row of the journey list; childContainer holds one line per place.
 */
class ViewHolder {
	/**
	 * Looked up once when the row is inflated and kept as the row view's tag.
	 */
	TextView nameText;
	TextView timeText;
	TextView descText;
	TextView toggleText;
	LinearLayout childContainer;
}
