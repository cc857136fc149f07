/*
 * Shows the member's notification list and lets the user open related screens and mark messages as
 * read, one at a time or all at once. The list is requested when the activity is created. Actions
 * that need a logged-in user store a pending action code and open the login screen. When EventBus
 * then delivers "updateHome", that action is replayed. Opening coupons also needs a bound mobile
 * phone, so a phone-binding dialog is shown first when none is stored. The dialog validates the
 * phone number, requests a verification code under a 120-second countdown and then posts the
 * binding.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.model.InfomationNotifyBean;
import com.melvavan.ziyouhui.utils.CountTimeThread;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class InformationNotifyActivity extends Activity implements
		View.OnClickListener {
	ListView listView;
	InformationNotifyAdapter adapter;
	/**
	 * Read by collectUnreadIds, markAllLocalRead and the row click listener. collectUnreadIds
	 * tolerates it being null, but markAllLocalRead requires it to be set.
	 */
	InfomationNotifyBean notifyBean;

	private EditText phoneEdit, codeEdit;
	private TextView codeButton;
	AlertDialog dialog;
	boolean loading;
	/**
	 * Key under which CountTimeThread.writeTimesInfoToDB records the countdown for the bind-phone
	 * flow.
	 */
	private final String bandPhoneKey = "band_phone";
	/**
	 * typeOne and typeTwo are matched against pendingAction in onEvent.
	 */
	private final int typeOne = 1, typeTwo = 2, typeThree = 3, typeFour = 4,
			typeFive = 5, typeSix = 6, stateOne = 1, stateTwo = 2;
	boolean countingDown = false;
	CountTimeThread countThread = null;
	private int remainingSeconds = 0;
	/**
	 * Length of the verification-code countdown and the value remainingSeconds is reset to in
	 * startCountdown.
	 */
	private final int countdownSeconds = 120;

	// 登录后要执行的操作：1:转到参与记录，2:转到我的代金券
	private int pendingAction = 0;

	private void loadNotifications() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("memberNo", AppState.getMemberNo());
		postRequest(AppState.myInfomationNotifyUrl, map);
	}

	void openCoupons(int type, String title) {
		if (ValidateUtil.validateLogin(this)) {
			// A logged-in user without a stored phone gets the binding dialog instead of the
			// coupons screen.
			if (AppState.getMobilePhone().isEmpty()) {
				showPhoneDialog();
			} else {
				Intent intent = new Intent(this, CouponsActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("title", title);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		} else {
			// Code 2 tells onEvent to reopen coupons once login reports "updateHome".
			pendingAction = 2;
			openLogin();
		}
	}

	private void postRequest(String url, HashMap<String, String> map) {
		HttpUtilsBase.httpPostProgress(url, map,
				new InformationLoadCallback(this));
	}

	void markRead(HashMap<String, String> map, ImageView imageView) {
		// The request is sent only while the unread icon is visible, so an item already shown as
		// read sends nothing.
		if (imageView.getVisibility() == View.VISIBLE) {
			HttpUtilsBase.httpPostProgress(AppState.updateMessageStatusUrl,
					map, new InformationReadCallback(this, imageView));
		}
	}

	Handler handler = new InformationNotifyHandler(this);

	final void updateCodeButton(boolean display) {
		if (display) {
			codeButton.setText("请等待...");
		} else {
			codeButton.setText("获取验证码");
		}
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.lv_lineinfoComment);
	}

	private void initClickListeners() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.lv_setAll).setOnClickListener(this);

	}

	private void markAllRead() {
		String idsString = collectUnreadIds();
		// An empty string means there are no unread messages, so no request is posted.
		if (!idsString.isEmpty()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("SysMessgeID", idsString);
			map.put("tick", System.currentTimeMillis() + "");
			HttpUtilsBase.httpPostProgress(AppState.updateMessageStatusUrl,
					map, new InformationUpdateCallback(this));
		}
	}

	private String collectUnreadIds() {
		String returnString = "";
		// Builds a comma-joined list of the unread IDs. For example, statuses "0","1","0" with IDs
		// 7, 8 and 9 give "7,9".
		for (int i = 0; notifyBean != null && i < notifyBean.NotifyList.size(); i++) {
			if ("0".equals(notifyBean.NotifyList.get(i).MessageStatus)) {
				if (!returnString.isEmpty()) {
					returnString = returnString + ",";
				}
				returnString = returnString
						+ notifyBean.NotifyList.get(i).SysMessgeID;
			}
		}
		return returnString;
	}

	/**
	 * Flips every unread ("0") entry to read ("1") in memory only; no request is made here.
	 */
	final void markAllLocalRead() {
		for (int i = 0; i < notifyBean.NotifyList.size(); i++) {
			if ("0".equals(notifyBean.NotifyList.get(i).MessageStatus)) {
				notifyBean.NotifyList.get(i).MessageStatus = "1";
			}
		}
	}

	private void showPhoneDialog() {
		try {
			// The dialog and its fields are built once and reused, so later calls only show it
			// again and the typed text is kept.
			if (dialog == null) {
				LayoutInflater layoutInflater = LayoutInflater.from(this);
				View view = layoutInflater.inflate(R.layout.lottery_phone_dialog, null);
				phoneEdit = (EditText) view.findViewById(R.id.editPhone);
				codeEdit = (EditText) view.findViewById(R.id.editCode);
				codeButton = (TextView) view.findViewById(R.id.textCode);
				TextView titleView = (TextView) view.findViewById(R.id.textTitle);
				TextView noticeView = (TextView) view.findViewById(R.id.textNotice);
				titleView.setText("请提供一个账户，方便您接收和使用代金券和金币");
				noticeView.setText("");
				dialog = new AlertDialog.Builder(this).create();
				dialog.setView(view);
				view.findViewById(R.id.layoutSubmit).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The && short-circuits, so an invalid phone stops the code check
								// from running and its toast from appearing.
								if (validatePhone() && validateCode()) {
									bindPhone();
								}
							}
						});
				codeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Taps are ignored while the countdown thread still reports time left.
						if (countThread != null && countThread.GetTime() > 0) {
							return;
						}
						if (validatePhone()) {
							sendVerifyCode();
						}
					}
				});
			}
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openLogin() {
		Intent intent = new Intent(this, LoginActivityNew.class);
		// REORDER_TO_FRONT brings an existing login activity in this task to the front instead of
		// stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("login", "");
		startActivity(intent);
	}

	final void bindPhone() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("memberNo", AppState.getMemberNo());
		map.put("mobilePhone", phoneEdit.getText().toString().trim());
		map.put("code", codeEdit.getText().toString().trim());
		map.put("tick", System.currentTimeMillis() + "");
		HttpUtilsBase.httpPost(AppState.bindMemberPhoneUrl, map,
				new UserInfoCallback(this));
	}

	final void sendVerifyCode() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobilePhone", phoneEdit.getText().toString().trim());
		map.put("codeType", "1");
		HttpUtilsBase.httpPostProgress(AppState.mobilePhoneMsgCodeUrl, map,
				new InformationDeleteCallback(this));
	}

	final void startCountdown() {
		// The remaining time is reset to the full 120 seconds before the thread starts.
		remainingSeconds = countdownSeconds;
		codeButton.setVisibility(View.VISIBLE);
		updateCodeButton(true);
		CountTimeThread.writeTimesInfoToDB(this,
				phoneEdit.getText().toString(), bandPhoneKey);
		countThread = new CountTimeThread(handler,
				5, countdownSeconds, this);
		countThread.start();
	}

	final boolean validatePhone() {
		boolean b = false;
		// After trimming, the number must be exactly 11 digits and start with 1.
		if (!phoneEdit.getText().toString().trim().matches("^[1]\\d{10}$")) {
			Toast.makeText(this, "请输入有效的电话号码！", Toast.LENGTH_SHORT).show();
			phoneEdit.requestFocus();
		} else {
			b = true;
		}
		return b;
	}

	final boolean validateCode() {
		boolean b = false;
		// Only the length is checked: at least 4 characters, untrimmed, with no digit check.
		if (codeEdit.getText().toString().toString().length() < 4) {
			Toast.makeText(this, "请输入正确的验证码！", Toast.LENGTH_SHORT).show();
		} else {
			b = true;
		}
		return b;
	}

	final void openJoinRecord() {
		if (ValidateUtil.validateLogin(this)) {
			startActivity(new Intent(this, JoinRecordActivity.class));
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
		} else {
			pendingAction = 1;
			openLogin();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		int id = v.getId();
		switch (id) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.lv_setAll:
			markAllRead();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infomation_notify_activity);
		try {
			initClickListeners();
			initListView();
			loadNotifications();
			// Registration follows the network call inside the same try, so an exception in an
			// earlier step skips it; onDestroy's unregister is wrapped in its own try.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}

	public void onEvent(String action) {
		if (action.equals("MainFragment")) {
			finish();
		}
		if (action.equals("updateHome")) {
			// Replays the action deferred before login, then clears it so it runs at most once per
			// event.
			if (pendingAction == typeOne) {
				openJoinRecord();
			} else if (pendingAction == typeTwo) {
				openCoupons(1, "代金券");
			}
			pendingAction = 0;
		}
	}
}
