/*
 * Shows one raffle's detail page and lets the member join it or share it. onCreate reads the two
 * raffle ids, wires the views, posts a request for the raffle data and registers with EventBus, so
 * an "updateHome" string event loads the data again. bindData fills the header, the join button,
 * the WebView description and the winner list from the lottery field. The raffle and share buttons
 * both require a login and a bound phone; without a phone they open the phone-binding dialog,
 * which has a code countdown. Join results are stored in resultMap, and the outcome is signalled
 * to the handler by message code.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.defineview.ListViewForScrollView;
import com.melvavan.ziyouhui.defineview.MyCustomPopupWindowToWx;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.model.LotteryBean;
import com.melvavan.ziyouhui.model.TravelShareBean;
import com.melvavan.ziyouhui.utils.CountTimeThread;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import de.greenrobot.event.EventBus;

import java.text.MessageFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/** 抽奖页面 */
public class LotteryActivity extends Activity implements OnClickListener {
	private ImageView imageFace;// 头图
	private TextView noticeText, ruleText;// 介绍，规则
	private TextView nameText, joinNumText, buttonText;// 名称，参与人数，抽奖按钮
	/** 按钮父View */
	private LinearLayout buttonLayout;
	/**webView*/
	private WebView webView;
	/** 中奖信息 */
	private LinearLayout winnerLayout;
	/** 中奖信息列表 */
	private ListViewForScrollView winnerList;
	/** 中奖信息适配器 */
	private LotteryWinnerAdapter winnerAdapter;
	/** 抽奖详情对象 */
	LotteryBean lottery;

	private final String registType = "regist";// 注册验证码
	/**
	 * Message codes for the handler: handleJoinResponse sends codeThree and codeFour,
	 * CountTimeThread is given codeSeven, and showSharePopup sends codeEight when there is no
	 * current user.
	 */
	private final int codeOne = 1;
	private final int codeTwo = 2;
	private final int codeThree = 3;// 免费参与抽奖成功
	private final int codeFour = 4;// 免费参与抽奖失败
	private final int codeFive = 5;
	private final int codeSix = 6;
	private final int codeSeven = 7;// 获取验证码倒计时
	private final int codeEight = 8;
	/**
	 * Request code that onActivityResult matches; it is compared against requestCode, not a
	 * message's what, so its value may repeat codeOne's.
	 */
	private final int codeAltOne = 1;

	/**
	 * If either id ends up null or empty by StringUtil.isNullOrEmpty, loadRaffleInfo asks for the
	 * latest raffle instead of this pair.
	 */
	private String raffleId = "";
	private String raffleActivityId = "";
	/** 参与标志 */
	private boolean joinPending = false;
	/** 点击锁 */
	boolean clickLocked = false;
	// 获取验证码控件
	private EditText phoneEdit, codeEdit;
	private TextView codeButton;
	AlertDialog phoneDialog;
	/** 是否在分享 */
	boolean shareRequested = false;
	/** 倒计时 */
	CountTimeThread countTimer = null;
	boolean loading = false;
	/** 倒计时计数 */
	private int countdownSeconds = 0;
	/** 验证码倒计时总时长（秒） */
	private final int totalCountdownSeconds = 120;
	// 用于存储数据
	private HashMap<String, String> resultMap = new HashMap<String, String>();

	/** 得到页面传递过来的参 */
	private void readIntentExtras() {
		raffleActivityId = getIntent().getStringExtra("raffleActivityID");
		raffleId = getIntent().getStringExtra("raffleID");
	}

	/**
	 * On statusCode "1", stores joinRecordID, eachAmt and msg and marks lottery as joined, then
	 * sends codeThree; otherwise stores only msg and sends codeFour. A missing key throws
	 * JSONException, which is caught, so no message is sent; lottery must already be set.
	 */
	@SuppressWarnings("unused")
	void handleJoinResponse(String string) {
		try {
			JSONObject jsonObject = new JSONObject(string);
			if ("1".equals(jsonObject.getString("statusCode"))) {
				resultMap.put("joinRecordID", jsonObject.getString("joinRecordID"));
				resultMap.put("eachAmt", jsonObject.getString("eachAmt"));
				resultMap.put("msg", jsonObject.getString("msg"));
				// After this, isJoined returns true, so the next raffle-button tap opens the share
				// popup instead of joining again.
				lottery.isJoin = "1";
				handler.sendEmptyMessage(codeThree);
			} else {
				resultMap.put("msg", jsonObject.getString("msg"));
				handler.sendEmptyMessage(codeFour);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 设置计时文字 */
	@SuppressWarnings("unused")
	void setCountdownText(boolean isCountdown) {
		// codeButton exists only after showPhoneDialog has built the dialog.
		if (isCountdown) {
			codeButton.setText("请等待...");
		} else {
			codeButton.setText("获取验证码");
		}
	}

	private void initViews() {
		imageFace = (ImageView) findViewById(R.id.imageFace);
		noticeText = (TextView) findViewById(R.id.textNotice);
		ruleText = (TextView) findViewById(R.id.textRule);
		nameText = (TextView) findViewById(R.id.textName);
		joinNumText = (TextView) findViewById(R.id.textJoinNum);
		buttonText = (TextView) findViewById(R.id.textButton);
		buttonLayout = (LinearLayout) findViewById(R.id.layoutButton);
		webView = (WebView) findViewById(R.id.webView1);
		winnerLayout = (LinearLayout) findViewById(R.id.layoutWinner);
		winnerList = (ListViewForScrollView) findViewById(R.id.listView1);
		winnerAdapter = new LotteryWinnerAdapter(LotteryActivity.this);
		winnerList.setAdapter(winnerAdapter);
		buttonLayout.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.layoutRouteDetail).setOnClickListener(this);
	}

	/** 绑定数据 */
	final void bindData() {
		// Any exception, such as a null raffleActivityInfo, silently stops the remaining steps, so
		// a failure in the header fields also skips the button, WebView and winners.
		try {
			// 头图
			MyApplication.displayImage(imageFace, lottery.raffleActivityInfo.rafflePicUrls);
			// 介绍
			noticeText.setText(lottery.raffleActivityInfo.joinNote);
			// 名称
			nameText.setText(lottery.raffleActivityInfo.raffleName);
			// 规则
			ruleText.setText(lottery.raffleActivityInfo.raffleStyle);
			// 参与人数
			joinNumText.setText("已有" + lottery.totalJoinQty + "人参与");
			// 按钮状态
			bindJoinState();
			// 网页
			bindWebView();
			// 中奖信息
			bindWinners();
		} catch (Exception e) {
		}
	}

	/**
	 * Jsoup parses raffleLight and sets style="width:100%" on every img, replacing any style it
	 * had, so images fit the WebView width. A null base URL makes the page load as about:blank.
	 */
	@SuppressWarnings({ "deprecation", "deprecation" })
	private void bindWebView() {
		// 修改图片大小
		String htmlLight = lottery.raffleActivityInfo.raffleLight;
		Element doc = Jsoup.parse(htmlLight);
		Elements 	allElements = doc.select("img");
		if (allElements.size() != 0) {
			for (Element e : allElements) {
				e.attr("style", "width:100%");
			}
		}
		String newTostring = doc.toString();
		webView.loadDataWithBaseURL(null, newTostring, "text/html", "utf-8",null); // 加载
	}


	/** 显示中奖信息 */
	private void bindWinners() {
		// A null or empty winner list hides the whole section instead of showing an empty list.
		if (lottery.winMemberName == null || lottery.winMemberName.size() == 0) {
			winnerLayout.setVisibility(View.GONE);
		} else {
			winnerAdapter.setItems(lottery.winMemberName);
			winnerLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 显示抽奖状态 */
	final void bindJoinState() {
		// Only the joined state changes the button; when not joined, the layout's defaults stay.
		if ("1".equals(lottery.isJoin)) {
			buttonText.setText("不独食，分享攒人品");
			buttonText.setTextColor(Color.parseColor("#FFFFFF"));
			buttonLayout.setBackgroundResource(R.drawable.button_circle_red);
		}
	}

	/** 是否参与了抽奖 */
	final boolean isJoined() {
		return "1".equals(lottery.isJoin);
	}

	/** 加载抽奖数据 */
	private void loadRaffleInfo() {
		// Starts with the latest-raffle URL and switches to raffle2Url only when both ids are
		// present. tick holds the current time in milliseconds, so it differs on each call.
		String url = AppConfig.lastRaffleUrl;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		params.put("tick", "" + System.currentTimeMillis());
		if (!StringUtil.isNullOrEmpty(raffleActivityId) && !StringUtil.isNullOrEmpty(raffleId)) {
			url = AppConfig.raffle2Url;
			params.put("raffleActivityID", raffleActivityId);
			params.put("raffleID", raffleId);
		}
		// The reply is handled by LotteryProgressCallback.
		HttpUtilsBase.httpPostProgress(url, params, new LotteryProgressCallback(LotteryActivity.this));
	}

	/** 转到线路详情 */
	private void openRouteDetail() {
		// 转到详情页面
		Intent intent = new Intent(LotteryActivity.this, JourneyInfoActivity.class);
		intent.putExtra("productInfoEnter", "4"); // 标识从抽奖页面点击过去
		intent.putExtra("travelRouteCode", lottery.raffleActivityInfo.prizeCode);// 自由行编号
		intent.putExtra("travelRouteName", lottery.raffleActivityInfo.raffleName);// 旅游线路的名称
		intent.putExtra("travelRoutePrice", "0");// 旅游线路的价格
		intent.putExtra("sendMsgCollect", "0");// 访问网络收藏状态
		intent.putExtra("destDistances", lottery.raffleActivityInfo.destDistances);// 路程
		startActivity(intent);
	}

	/** 参与按钮点击 */
	private void onRaffleButtonClick() {
		// Checks login first, then the bound phone. onShareClick applies the same gate;
		// shareRequested is set false here and true there.
		if (!ValidateUtil.validateLogin(LotteryActivity.this)) {
			Intent intent = new Intent(LotteryActivity.this, LoginActivityNew.class);
			intent.putExtra("login", "lineDetails");
			startActivity(intent);
		} else {
			// 判断是否绑定了手机号
			if (TextUtils.isEmpty(AppState.getMobilePhone())) {
				showPhoneDialog();
			} else {
				shareRequested = false;
				if (isJoined()) {
					showSharePopup();
				} else {
					requestFreeJoin();
				}
			}
		}
	}

	/** 分享按钮点击 */
	private void onShareClick() {
		if (!ValidateUtil.validateLogin(LotteryActivity.this)) {
			Intent intent = new Intent(LotteryActivity.this, LoginActivityNew.class);
			intent.putExtra("login", "lineDetails");
			startActivity(intent);
		} else {
			// 判断是否绑定了手机号
			if (TextUtils.isEmpty(AppState.getMobilePhone())) {
				showPhoneDialog();
			} else {
				shareRequested = true;
				showSharePopup();
			}
		}
	}

	/** 显示分享弹出框 */
	final void showSharePopup() {
		// 获取登录账号的信息
		if(AppState.currentUser==null){
			// Sends codeEight but does not return, so the share popup is still built below.
			handler.sendEmptyMessage(codeEight);
		}else{
			// Uses the first entry of raffleInfos, which must hold at least one item.
			AppState.currentUser.raffleID=lottery.raffleInfos.get(0).raffleID;
		}
		// 分享详情
		TravelShareBean mTravelShare = new TravelShareBean();
		mTravelShare.TravelRouteName = lottery.raffleActivityInfo.shareTitle;// 旅游线路名称
		mTravelShare.TravelRouteDesc = lottery.raffleActivityInfo.shareDescribe;// 旅游线路的描述
		mTravelShare.TravelRouteCoverPath = "";// 旅游线路的分享的封面图
		mTravelShare.TravelRouteCoverFile = lottery.raffleActivityInfo.shareIcon;// 旅游线路的分享的封面图
		// MessageFormat puts the raffle ID in place of {0} and the member number in place of {1}.
		// Single quotes in shareUrl act as escapes for MessageFormat.
		mTravelShare.ShareUrl = MessageFormat.format(lottery.raffleActivityInfo.shareUrl, lottery.raffleInfos.get(0).raffleID,  // 抽奖的ID
				AppState.getMemberNo()); // 分享的url地址
		mTravelShare.ShareType = "3";// 抽奖活动分享
		MyCustomPopupWindowToWx mWeChatPop = new MyCustomPopupWindowToWx(LotteryActivity.this, mTravelShare);// 自定义分享框
		// Anchored to buttonLayout at the bottom of the window.
		mWeChatPop.showAtLocation(buttonLayout, Gravity.BOTTOM, 0, 0);
	}

	/** 请求免费参与抽奖 */
	final void requestFreeJoin() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		// Joins the first raffle in raffleInfos.
		params.put("raffleID", lottery.raffleInfos.get(0).raffleID);
		params.put("openId", "");
		params.put("tick", "" + System.currentTimeMillis());
		// LotteryDataCallback handles the reply.
		HttpUtilsBase.httpPostProgress(AppConfig.insertRaffleFreeJoinUrl, params, new LotteryDataCallback(LotteryActivity.this));
	}

	/** 显示抽奖结果对话框 */
	final void showResultDialog() {
		try {
			View v = LayoutInflater.from(this).inflate(R.layout.lottery_dialog, null);
			((TextView) v.findViewById(R.id.textMsg)).setText(resultMap.get("msg"));
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setView(v);
			dialog.show();
			// Tapping share closes the result dialog before opening the share popup.
			v.findViewById(R.id.layoutShare).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					showSharePopup();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 获取验证码对话框 */
	private void showPhoneDialog() {
		try {
			// The dialog is built once and reused. phoneEdit, codeEdit and codeButton are assigned
			// only here, so checkPhone, checkCode, sendCode and startCountdown depend on this
			// having run.
			if (phoneDialog == null) {
				View v = LayoutInflater.from(this).inflate(R.layout.lottery_phone_dialog, null);
				phoneEdit = (EditText) v.findViewById(R.id.editPhone);
				codeEdit = (EditText) v.findViewById(R.id.editCode);
				codeButton = (TextView) v.findViewById(R.id.textCode);
				phoneDialog = new AlertDialog.Builder(this).create();
				phoneDialog.setView(v);
				v.findViewById(R.id.layoutSubmit).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Because && short-circuits, the code is checked only when the phone is
						// valid, so at most one toast appears.
						if (checkPhone() && checkCode()) {
							submitPhoneBind();
						}
					}
				});
				codeButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Ignores taps while a countdown still has time left.
						if (countTimer != null && countTimer.GetTime() > 0) {
							return;
						}
						if (checkPhone()) {
							sendCode();
						}
					}
				});
			}
			phoneDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 检查手机号 */
	final boolean checkPhone() {
		// After trimming, the input must be a 1 followed by exactly ten digits, 11 digits in all;
		// 12 digits, or a leading 2, fails.
		if (!phoneEdit.getText().toString().trim().matches("^[1]\\d{10}$")) {
			Toast.makeText(this, "请输入有效的电话号码！", Toast.LENGTH_SHORT).show();
			phoneEdit.requestFocus();
			return false;
		}
		return true;
	}

	/** 检查验证码 */
	final boolean checkCode() {
		// Only the length is checked, and it is not trimmed, so spaces count toward the minimum of
		// four.
		if (codeEdit.getText().toString().toString().length() < 4) {
			Toast.makeText(this, "请输入正确的验证码！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/** 请求绑定手机号 */
	final void submitPhoneBind() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		params.put("mobilePhone", phoneEdit.getText().toString().trim());
		params.put("code", codeEdit.getText().toString().trim());
		params.put("tick", "" + System.currentTimeMillis());
		// Uses httpPost rather than httpPostProgress; LoginCallback handles the reply.
		HttpUtilsBase.httpPost(AppConfig.bindMemberPhoneUrl, params, new LoginCallback(LotteryActivity.this));
	}

	/** 发送验证码 */
	final void sendCode() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobilePhone", phoneEdit.getText().toString().trim());
		params.put("codeType", "1");
		// LotteryStartCallback handles the reply to the code request.
		HttpUtilsBase.httpPostProgress(AppConfig.mobilePhoneMsgCodeUrl, params, new LotteryStartCallback(LotteryActivity.this));
	}

	/** 开始倒计时 */
	final void startCountdown() {
		// Resets the count to 120, shows the button as waiting and records the send via
		// CountTimeThread.writeTimesInfoToDB under "regist". It then starts a CountTimeThread that
		// reports to the handler with codeSeven.
		countdownSeconds = totalCountdownSeconds;
		codeButton.setVisibility(View.VISIBLE);
		setCountdownText(true);
		CountTimeThread.writeTimesInfoToDB(this, phoneEdit.getText().toString(), "regist");
		countTimer = new CountTimeThread(handler, codeSeven, totalCountdownSeconds, LotteryActivity.this);
		countTimer.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request code codeAltOne continues, joining or sharing depending on
		// the current join state.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case codeAltOne:
				if (isJoined()) {
					showSharePopup();
				} else {
					requestFreeJoin();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The share and raffle buttons are gated by clickLocked; any exception thrown by a click
		// is swallowed.
		try {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.share:
				if (!clickLocked) {
					onShareClick();
				}
				break;
			case R.id.layoutRouteDetail:
				openRouteDetail();
				break;
			case R.id.layoutButton:
				if (!clickLocked) {
					onRaffleButtonClick();
				}
				break;
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_activity_new);
		// The order matters: the ids must be read before loadRaffleInfo uses them, and the views
		// found before data can be bound. An exception in any step also skips the EventBus
		// registration.
		try {
			readIntentExtras();
			initViews();
			loadRaffleInfo();

			// 注册事件
			EventBus.getDefault().register(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from unregister, for example when registration never happened, is
		// swallowed.
		try {
			// 解除事件注册
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}

	/**
	 * EventBus delivers String events here; only "updateHome" reloads the raffle data.
	 */
	public void onEvent(String msg) {
		try {
			if (msg.equals("updateHome")) {
				loadRaffleInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created when the field is initialised with this activity; all the message codes above arrive
	 * here.
	 */
	Handler handler = new LotteryHandler(LotteryActivity.this);	
}
