/*
 * Bound to one row of JoinRecordAdapter. On click it finds that row's record through the adapter's
 * activity. Only a status of "0" opens WXPayActivityNew, with the record's ID, raffle name and
 * amount, the raffle notify URL and custom order type "2".
 */
package com.melvavan.ziyouhui.activity.setting;

import android.content.Intent;
import android.view.View;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.activity.qualityline.WXPayActivityNew;
import com.melvavan.ziyouhui.model.JoinRecordInfoBean;

/**
 * Status button of a raffle record: an unpaid join (status "0") is paid again through WeChat.
 */
class JoinRecordPayClickListener implements View.OnClickListener {
	final JoinRecordAdapter adapter;
	private final int position;

	JoinRecordPayClickListener(JoinRecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		JoinRecordInfoBean record = adapter.activity.recordBean.data.get(position);
		// Comparing from the literal means a null status simply returns instead of throwing.
		if (!"0".equals(record.recordStatus))
			return;
		AppState.defaultIndex = 2;
		Intent intent = new Intent(adapter.activity, WXPayActivityNew.class);
		intent.putExtra("out_trade_no", record.joinRecordID);
		intent.putExtra("travelRouteName", record.raffleName);
		intent.putExtra("travelOrderTotalPrice", record.payAmt);
		intent.putExtra("wxNotifyUrl", AppState.wxPayBack4RaffleUrl);
		intent.putExtra("customOrderType", "2");
		adapter.activity.startActivity(intent);
	}
}
