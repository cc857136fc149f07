/*
 * Runs the one-yuan raffle screen. It loads the winners page with the member number in its query,
 * and at the same time asks lastRaffleUrl for the latest raffle through LotteryBeanCallback. The
 * join button needs a raffle in lotteryBean. With no joinRecordId yet, it posts
 * insertRaffleJoinUrl for the first raffle through OrderSubmitCallback; otherwise it sends message
 * 1 to handler. The callbacks, the handler and the web clients are built with this activity, and
 * the status views, the amount text and the raffle fields are package-private so they can reach
 * them.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.LotteryBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import java.util.HashMap;

/**
 * 一元夺宝：中奖名单网页，参与后经微信支付
 */
public class LotteryWinnersListWebActivity extends Activity implements View.OnClickListener {
	ProgressDialog progressDialog;
	/**
	 * Message 1 is what a tap on join sends once a join record id exists.
	 */
	Handler handler = new LotteryWinnersHandler(this);
	LotteryBean lotteryBean;
	String joinRecordId;
	View activeStatusView, inactiveStatusView;
	TextView amountText;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_winners_web);
		((TextView) findViewById(R.id.tv_title)).setText("一元夺宝");
		findViewById(R.id.iv_back).setOnClickListener(this);
		activeStatusView = findViewById(R.id.layoutActive);
		inactiveStatusView = findViewById(R.id.layoutInactive);
		amountText = (TextView) findViewById(R.id.textAmount);
		findViewById(R.id.buttonJoin).setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		progressDialog.setCancelable(true);
		// Shown before the page starts loading and closed in onPageLoaded; back can also cancel
		// it.
		progressDialog.show();
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new LotteryWinnersWebViewClient(this));
		webView.setWebChromeClient(new LotteryWinnersChromeClient(this));
		// Exposes the object to the page's JavaScript under the global name "lotteryWinners". It
		// gets this activity twice, as the context and as the owner.
		webView.addJavascriptInterface(new LotteryWinnersContext(this, this), "lotteryWinners");
		webView.loadUrl(AppConfig.h5BaseUrl + "lotteryWinnersList.html?memberNo=" + AppState.getMemberNo());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		params.put("tick", "" + System.currentTimeMillis());
		// Runs alongside the page load; lotteryBean stays null until LotteryBeanCallback fills it,
		// and until then join does nothing.
		HttpUtilsBase.httpPostProgress(AppConfig.lastRaffleUrl, params, new LotteryBeanCallback(this));
	}

	void onPageLoaded() {
		// Guards the case where the dialog field was never set.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	void onWXAppNotInstalled() {
		// The market scheme opens the app store's listing for that package, so the user can
		// install the app needed for payment.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tencent.mm")));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.buttonJoin:
			// 先生成参与记录，再支付
			if (lotteryBean == null || lotteryBean.raffleInfos == null || lotteryBean.raffleInfos.isEmpty()) {
				break;
			}
			// Once a record exists, no second insert is sent; the handler continues from the
			// record already made.
			if (!TextUtils.isEmpty(joinRecordId)) {
				handler.sendEmptyMessage(1);
				break;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("memberNo", AppState.getMemberNo());
			// Only the first raffle in the list is joined.
			params.put("raffleID", lotteryBean.raffleInfos.get(0).raffleID);
			params.put("tick", "" + System.currentTimeMillis());
			HttpUtilsBase.httpPostProgress(AppState.insertRaffleJoinUrl, params, new OrderSubmitCallback(this));
			break;
		}
	}
}
