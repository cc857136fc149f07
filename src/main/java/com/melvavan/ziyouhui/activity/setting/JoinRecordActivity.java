/*
 * Loads the member's raffle joins by posting the member number, with a progress indicator, and
 * hands the response to JoinRecordLoadCallback. recordBean, recordListView and handler are
 * package-visible so helper classes in this package can reach them; JoinRecordPayClickListener,
 * for one, reads recordBean.data.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.JoinRecordBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import java.util.HashMap;

/**
 * 抽奖记录: lists the member's raffle joins; a row opens its raffle, an unpaid row's button pays it.
 */
public class JoinRecordActivity extends Activity implements View.OnClickListener {

	/**
	 * Null until it is assigned outside this class. Readers such as the pay listener index
	 * recordBean.data by list position, so they rely on that assignment having happened.
	 */
	JoinRecordBean recordBean;
	ListView recordListView;
	Handler handler = new JoinRecordHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_record_activity);
		findViewById(R.id.iv_back).setOnClickListener(this);
		recordListView = (ListView) findViewById(R.id.lv_joinRecord);
		recordListView.setOnItemClickListener(new JoinRecordItemClickListener(this));

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		// The current time in milliseconds gives each request a distinct tick value.
		params.put("tick", String.valueOf(System.currentTimeMillis()));
		HttpUtilsBase.httpPostProgress(AppState.joinRecordListUrl, params, new JoinRecordLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}
}
