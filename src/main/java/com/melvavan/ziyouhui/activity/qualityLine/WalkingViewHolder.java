/*
 * Holds the icon, instruction and orientation views of one walking-step row so
 * WalkingInstructionAdapter can rebind recycled rows without looking the views up again.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for walking instruction list items
 */
class WalkingViewHolder {
	final NavigationModeSelectGDMapActivityNew mapActivity;
	ImageView icon;
	TextView instruction;
	TextView orientation;

	WalkingViewHolder(NavigationModeSelectGDMapActivityNew activity) {
		this.mapActivity = activity;
	}
}
