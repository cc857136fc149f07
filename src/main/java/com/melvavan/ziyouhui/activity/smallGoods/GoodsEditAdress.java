/*
 * Edits the shipping address for a small-goods order: the receiver, phone and address. It returns
 * the edited values to the caller as an activity result. onCreate reads the starting values from
 * the intent, fills the three edit boxes and decides whether a verification-code row is shown. The
 * confirm button validates the fields, then either saves and returns them, or first posts the
 * phone and code for binding when the code row is visible. The back button compares the boxes with
 * the starting values and asks before discarding edits.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.CountTimeThread;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
* 小商品收货地址编辑
* */
public class GoodsEditAdress extends Activity implements View.OnClickListener {

	private String receiver;
	private String phone;
	private String recieveAddr;
	private EditText receiverEdit;
	private EditText phoneEdit;
	private EditText addressEdit;

	/**
	 * Key used only for the local request records read and written through CountTimeThread; the
	 * server request itself sends the literal code type "1".
	 */
	private final String codeType = "regist";
	private CountTimeThread countTimer = null;
	private TextView timeCountView;
	private View checkCodeLayout;
	EditText checkCodeEdit;

	private int countdown = 0;
	private final int maxCountdown = 120;
	/**
	 * While the code row is visible, validateInput rejects the form until this flag is true.
	 */
	boolean codeChecked = false;
    final Pattern CODE_PATTERN = Pattern.compile("^\\d{4}$");//正则验证四位数字组成的验证码
	Matcher matcher = null;

	Handler handler = new GoodsEditAddressHandler(this);

	/**
	 * submit writes the same extra keys back, so a result can be passed straight into the next
	 * edit. If the phone extra is empty, the member's stored mobile number is used instead, and
	 * isChanged later compares against that value.
	 */
	private void loadIntentData() {
		receiver = getIntent().getStringExtra("reciever");
		phone = getIntent().getStringExtra("phone");
		recieveAddr = getIntent().getStringExtra("recieveAddr");
		if(phone.isEmpty()) {
			phone = AppState.getMobilePhone();
		}
	}

	/**
	 * With valid true the fields are validated again, then saved to shared preferences under keys
	 * suffixed with the member number, so member "A1" gives "addrinfo_nameA1". They are then
	 * returned with RESULT_OK. With valid false the screen closes at once if nothing changed;
	 * otherwise it asks through the discard dialog.
	 */
	final void submit(boolean valid) {
		try {
			if (valid) {
				if(validateInput()) {
					String prefix = AppState.getMemberNo();
					SharePrefUtil.saveString(getApplicationContext(), "addrinfo_name"+prefix, receiverEdit.getText().toString());
					SharePrefUtil.saveString(getApplicationContext(), "addrinfo_phone"+prefix, phoneEdit.getText().toString());
					SharePrefUtil.saveString(getApplicationContext(), "addrinfo_addr"+prefix, addressEdit.getText().toString());
					Intent intent = new Intent();
					intent.putExtra("reciever", receiverEdit.getText().toString());
					intent.putExtra("recieveAddr", addressEdit.getText().toString());
					intent.putExtra("phone", phoneEdit.getText().toString());
					setResult(RESULT_OK, intent);
					finish();
				}
			} else {
				if (isChanged()) {
					showDiscardDialog();
				} else {
					finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(GoodsEditAdress.this);
		findViewById(R.id.iv_sure).setOnClickListener(GoodsEditAdress.this);
		findViewById(R.id.getCheckCode).setOnClickListener(this);
		receiverEdit = (EditText) findViewById(R.id.editReciever);
		phoneEdit = (EditText) findViewById(R.id.editPhone);
		addressEdit = (EditText) findViewById(R.id.editRecieveAddr);
		receiverEdit.setText(receiver);
		phoneEdit.setText(phone);
		addressEdit.setText(recieveAddr);
        timeCountView = (TextView) findViewById(R.id.textTimeCount);

		initCheckCodeView();
	}

	final void setCountText(boolean started) {
		if(started) {
            timeCountView.setText("请等待...");
		} else {
            timeCountView.setText("获取验证码");
		}
	}

	private void showDiscardDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(GoodsEditAdress.this);
			builder.setTitle("温馨提示");
			builder.setNeutralButton("放弃编辑", new DiscardConfirmListener(GoodsEditAdress.this));
			builder.setNegativeButton("点错了", new CancelDialogListener(GoodsEditAdress.this));
			builder.setMessage("您确定放弃本次收货地址的编辑吗?");
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when any box differs from the value loaded from the intent; one edited character in any
	 * of the three is enough to bring up the discard prompt.
	 */
	private boolean isChanged() {
		return !receiver.equals(receiverEdit.getText().toString()) ||
				!phone.equals(phoneEdit.getText().toString()) ||
				!recieveAddr.equals(addressEdit.getText().toString());
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, so only one toast shows.
	 * The contact allows letters, digits, underscore, CJK characters, "@" and "-". The phone must
	 * be 11 digits starting with 1: "13812345678" passes and "1381234567" fails. The address
	 * allows the contact's set without "@" and "-", so "Room 5" fails on the space.
	 */
	private boolean validateInput() {
		boolean allGood = false;
		String contact = receiverEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		String address = addressEdit.getText().toString();

		if(!contact.matches("^[\\d\\w\\u4e00-\\u9fa5@-]+$")) {
			Toast.makeText(this, "请输入有效的联系人姓名！", Toast.LENGTH_SHORT).show();
			receiverEdit.requestFocus();
		} else if(!phone.matches("^[1]\\d{10}$")) {
			Toast.makeText(this, "请输入有效的电话号码！", Toast.LENGTH_SHORT).show();
			phoneEdit.requestFocus();
		} else if(checkCodeLayout.getVisibility() == View.VISIBLE && !codeChecked) {
			Toast.makeText(this, "请输入正确的验证码！", Toast.LENGTH_SHORT).show();
		} else if(!address.matches("^[\\d\\w\\u4e00-\\u9fa5]+$")) {
			Toast.makeText(this, "请输入有效的收货地址！", Toast.LENGTH_SHORT).show();
			addressEdit.requestFocus();
		} else {
			allGood = true;
		}
		return allGood;
	}

	/**
	 * The code row is hidden only for a signed-in member who already has a mobile number; a guest,
	 * or a member without one, must verify the phone before saving.
	 */
	private void initCheckCodeView() {
		checkCodeLayout = findViewById(R.id.ll_isCheckcode);
		if(ValidateUtil.validateLogin(this)) {
			if(TextUtils.isEmpty(AppState.getMobilePhone())) {
				checkCodeLayout.setVisibility(View.VISIBLE);
			} else {
				checkCodeLayout.setVisibility(View.GONE);
			}
		} else {
			checkCodeLayout.setVisibility(View.VISIBLE);
		}
		checkCodeEdit = (EditText) findViewById(R.id.checkCode);
		addCheckCodeWatcher();
	}

	private void addCheckCodeWatcher() {
		checkCodeEdit.addTextChangedListener(new AddressTextWatcher(this));
	}

    /*
    * 验证码
    * */
	private void requestCheckCode() {
		if(!phoneEdit.getText().toString().trim().matches("^[1]\\d{10}$")){
			Toast.makeText(GoodsEditAdress.this, "请输入有效的电话号码！", Toast.LENGTH_SHORT).show();
			phoneEdit.requestFocus();
			return;
		}
        // Reads the stored request record for this phone under the "regist" key before the running
        // check; startCountdown writes the record with the same pair.
        CountTimeThread.readTimesInfoFromDB(GoodsEditAdress.this, phoneEdit.getText().toString(), codeType);
        // A countdown thread from an earlier request that is still running blocks a new request.
        if(countTimer != null && countTimer.IsRunning()) {
            Toast.makeText(getBaseContext(), "请不要在两分钟内频繁申请验证码！", Toast.LENGTH_LONG).show();
            return;
        }
		sendCheckCodeRequest();
	}

    private void sendCheckCodeRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobilePhone", phoneEdit.getText().toString().trim());
        params.put("codeType","1");
        HttpUtilsBase.httpPostProgress(AppState.mobilePhoneMsgCodeUrl, params, new AddressSaveCallback(this));
    }

	/**
	 * Resets the counter to maxCountdown and switches the label to its waiting text. It writes the
	 * request record and starts a new CountTimeThread on this activity's handler, replacing the
	 * earlier reference in countTimer.
	 */
	final void startCountdown() {
		countdown = maxCountdown;
		timeCountView.setVisibility(View.VISIBLE);
        setCountText(true);
        CountTimeThread.writeTimesInfoToDB(GoodsEditAdress.this, phoneEdit.getText().toString(), codeType);
        countTimer = new CountTimeThread(handler, 3, maxCountdown, this);
        countTimer.start();
	}

	/**
	 * Used instead of submit when the code row is visible; the millisecond tick makes each request
	 * body differ, and the reply goes to LoginInfoCallback.
	 */
	private void submitWithCheckCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("memberNo", AppState.getMemberNo());
        params.put("mobilePhone", phoneEdit.getText().toString().trim());
        params.put("code", checkCodeEdit.getText().toString().trim());
        params.put("tick", System.currentTimeMillis() + "");
        HttpUtilsBase.httpPostProgress(AppState.bindMemberPhoneUrl, params, new LoginInfoCallback(this));
    }

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.iv_back:
				submit(false);
				break;
			// Validation runs first; on failure the toast from validateInput is the only feedback
			// and nothing is sent or saved.
			case R.id.iv_sure:
				boolean valid = validateInput();
				if(valid) {
					if (checkCodeLayout.getVisibility() == View.VISIBLE) {
						submitWithCheckCode();
					} else {
						submit(true);
					}
				}
				break;
			case R.id.getCheckCode:
				requestCheckCode();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_address);
		try {
			loadIntentData();
			initViews();
			// String events reach onEvent through EventBus's naming convention; this registration
			// is paired with unregister in onDestroy.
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
        } catch(Exception e) {

        }
	}

	/**
	 * A "MainFragment" event closes this screen; any other string is ignored.
	 */
	public void onEvent(String event) {
		if(event.equals("MainFragment")) {
			finish();
		}
	}
}
