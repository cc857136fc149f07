/*
 * Holds the title, distance and address views of one POI list row, tied to the owning list screen.
 */
package com.melvavan.ziyouhui.activity.natived;

import android.widget.TextView;

/**
 * POI列表项的视图持有类
 */
public class PoiViewHolder{
	
	public TextView title;// 标题
	public TextView distance;// 距离
	public TextView address;// 地址
	final GaoDePoiDefineActivity activity;
	
	public PoiViewHolder(GaoDePoiDefineActivity activity) {
		this.activity = activity;
	}
 
}
