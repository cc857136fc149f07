/*
 * Opens LotteryActivity for the tapped record, passing its raffleActivityID and raffleID as
 * extras.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvavan.ziyouhui.activity.qualityline.LotteryActivity;

/**
 *listView控件itemClick监听
 */
class JoinRecordItemClickListener  implements AdapterView.OnItemClickListener
{
	final JoinRecordActivity	activity;

	JoinRecordItemClickListener(JoinRecordActivity joinrecordactivity) {
		activity = joinrecordactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		Intent in = new Intent(activity, LotteryActivity.class);
		// The list position indexes recordBean.data directly, so the list must show exactly that
		// data, with no rows placed before it.
		in.putExtra("raffleActivityID", activity.recordBean.data.get(position).raffleActivityID);
		in.putExtra("raffleID", activity.recordBean.data.get(position).raffleID);
		activity.startActivity(in);
	}
}
