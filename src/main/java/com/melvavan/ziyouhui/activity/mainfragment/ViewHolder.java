/*
 * Caches the views of one trip row so MyListviewAdapter can refill a recycled row without looking
 * them up again; the adapter creates it when inflating a row and stores it as that row's tag.
 */
package com.melvavan.ziyouhui.activity.mainfragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * viewholder
 * 
 */
class ViewHolder {
	final MyJourneyFragment fragment;
	// 行程图片
	public ImageView p_travelline_pic;
	// 行程的价格
	public TextView p_travelline_price;
	// 是否收藏
	public TextView tv_listItemIsCollect;
	// 行程title
	public TextView p_travelline_title;
	public TextView p_travelline_desc;
	public TextView p_travelline_pNumber;
	// 行程编号
	public TextView tvRouteCode;
	// 行程类型
	public TextView mTextType;
	// 开始日期
	TextView tv_startDate;
	//开始时间状态
	TextView tv_startStatus;
	// 图片状态
	ImageView p_travelline_state;
	public TextView tv_orderNumber1;

	ViewHolder(MyJourneyFragment fragment) {
		this.fragment = fragment;
	}
}
