/*
 * Shows a member's result for one raffle. onCreate reads raffleID, finds the views and posts a
 * request whose reply LotteryResultCallback handles. handleResult turns the JSON into resultBean
 * and tells the handler to show it (codeOne) or passes the server's msg with codeTwo. bindResult
 * fills in the bound phone, the count of codes won and the check description.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.setting.JoinRecordActivity;
import com.melvavan.ziyouhui.model.LotteryResultBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import java.util.HashMap;

/** 抽奖结果 */
public class LotteryResultActivity extends Activity implements OnClickListener {
	private TextView resultText, timeMsgText, phoneText;
	private LotteryResultBean resultBean;

	private final int codeOne = 1;// 正常获取数据
	private final int codeTwo = 2;// 接口返回错误信息

	boolean requested = false;
	/** 抽奖ID */
	private String raffleId = "";

	/** 读取页面传递过来的参数 */
	private void readIntent() {
		raffleId = getIntent().getStringExtra("raffleID");
	}

	/**
	 * The bean is stored in the field before the message is sent, so bindResult can read it. A
	 * parse failure is swallowed and no message is sent.
	 */
	final void handleResult(String string) {
		try {
			resultBean = GsonTools.changeGsonToBean(string, LotteryResultBean.class);
			if ("1".equals(resultBean.statusCode)) {
				handler.sendEmptyMessage(codeOne);
			} else {
				handler.sendMessage(handler.obtainMessage(codeTwo, resultBean.msg));
			}
		} catch (Exception e) {
		}
	}

	private void initViews() {
		resultText = (TextView) findViewById(R.id.textResult);
		timeMsgText = (TextView) findViewById(R.id.textTimeMsg);
		phoneText = (TextView) findViewById(R.id.textPhone);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.layoutRecord).setOnClickListener(this);
	}

	/** 绑定抽奖结果  */
	final void bindResult() {

		// 显示绑定的手机号
		phoneText.setText(AppState.getMobilePhone());

		// With joinTimes 3, this builds "恭喜获得3次兑奖码".
		String msg = "恭喜获得";
		msg += resultBean.joinTimes;
		msg += "次兑奖码";
		resultText.setText(msg);

		// Requires resultBean.raffleInfo to be non-null.
		timeMsgText.setText(resultBean.raffleInfo.checkDecribe);
	}

	/** 请求抽奖结果数据 */
	private void requestResult() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		params.put("raffleID", raffleId);
		params.put("clickOpenId", "");
		params.put("tick", "" + System.currentTimeMillis());
		HttpUtilsBase.httpPostProgress(AppConfig.raffleLikeInfoUrl, params, new LotteryResultCallback(LotteryResultActivity.this));
	}

	/** 查看参与记录 */
	private void openJoinRecord() {
		startActivity(new Intent(this, JoinRecordActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.layoutRecord:
			openJoinRecord();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_result);
		readIntent();
		initViews();
		requestResult();
	}
	/**
	 * Receives codeOne and codeTwo from handleResult.
	 */
	Handler handler = new LotteryResultHandler(LotteryResultActivity.this);
}
