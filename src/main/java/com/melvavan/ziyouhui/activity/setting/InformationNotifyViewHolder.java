/*
 * Plain holder for one notification row's views (title and content text, left and right icons,
 * container), plus its InformationNotifyActivity.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class InformationNotifyViewHolder {
	final InformationNotifyActivity activity;

	public TextView titleView;
	public TextView contentView;
	public ImageView leftIconView;
	public ImageView rightIconView;
	public View container;

	InformationNotifyViewHolder(InformationNotifyActivity activity) {
		this.activity = activity;
	}
}
