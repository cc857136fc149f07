/*
 * Caches the six TextViews of one lottery-record row, so JoinRecordAdapter can rebind a recycled
 * view without repeated findViewById calls.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.widget.TextView;

/**
 * <p>ClassName:自定义抽奖纪录Viewholder类</p>
 */
class JoinRecordViewHolder
{
	public TextView	raffleNameView;
	public TextView	openPrizeDateView;
	public TextView	getRaffleNoView;
	public TextView	stockIndexView;
	public TextView	playView;
	public TextView	payDateView;
	final JoinRecordActivity	activity;

	JoinRecordViewHolder(JoinRecordActivity joinrecordactivity) {
		activity = joinrecordactivity;
	}
}
