/*
 * Binds a mobile number in two steps on one screen. The send-code button checks the number with
 * validateMobileNo and posts it, with memberNo and memberID, to the code-sending endpoint. Only a
 * "success" status from that request enables the code field and the bind button, which start out
 * disabled. The bind button needs a non-empty code and posts the number and code to the same
 * modify endpoint that email binding uses. On success, userMode gets the new phone,
 * RESULT_CODE_500 is set and exit closes the screen. Both requests share one progressDialog field,
 * which each onStart creates and each onFinish dismisses and clears.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import org.json.JSONObject;

/**
 * 绑定手机界面
 */
public class BindingMobileActivity extends Activity implements
		View.OnClickListener {

	private InputMethodManager imm;

	private ProgressDialog progressDialog;

	EditText mobile;

	Button sendvalidatecode;

	EditText validateCode;

	Button bindingmobile;

	/**
	 * Set as the result only after the server reports a successful binding, by which point
	 * userMode already holds the new phone number.
	 */
	static final int RESULT_CODE_500 = 500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_binding_mobile);

		mobile = (EditText) findViewById(R.id.et_mobile);
		validateCode = (EditText) findViewById(R.id.et_validatecode);
		sendvalidatecode = (Button) findViewById(R.id.button_sendvalidatecode);
		bindingmobile = (Button) findViewById(R.id.button_bindingmobile);

		findViewById(R.id.back).setOnClickListener(this);
		sendvalidatecode.setOnClickListener(this);
		bindingmobile.setOnClickListener(this);

		// Code entry and binding stay locked until a send-code request on this screen reports
		// success, so the bind step cannot be reached first.
		bindingmobile.setEnabled(false);
		validateCode.setEnabled(false);

		if (ValidateUtil.validateLogin(this)) {
			// The stored phone is pre-filled only for a logged-in member; unlike the email screen,
			// the cursor is not moved to the end.
			mobile.setText(ValidateUtil.userMode.getMobilePhone());
		}

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		/**
		 * 如果软键盘处于打开状态则关闭软键盘
		 */
		getWindow().getDecorView().setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(v.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}

						// Returning false lets the touch continue to normal handling after the
						// keyboard is hidden.
						return false;
					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			exit();
			break;
		case R.id.button_sendvalidatecode:
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}

			// No request is made for an empty or badly formed number; validateMobileNo has already
			// shown the reason.
			if (validateMobileNo()) {
				sendValidateCodeProcess();
			}
			break;
		case R.id.button_bindingmobile:
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}

			if (validateCode()) {
				bindingMobileProcess();
			}
			break;
		}
	}

	/**
	 * 验证手机号格式
	 * 
	 * @return true/false
	 */
	private boolean validateMobileNo() {
		boolean flag = false;
		String photo = mobile.getText().toString().trim();
		if (photo.length() == 0) {
			Toast.makeText(this, R.string.more_input_mobile, Toast.LENGTH_SHORT)
					.show();
		} else {
			// Requires exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
			// For example, 15000000000 passes, while 12000000000 (second digit 2) and 1500000000
			// (10 digits) fail.
			if (!(photo.matches("^[1][34578]\\d{9}$"))) {
				Toast.makeText(this, R.string.more_input_correct_mobile,
						Toast.LENGTH_SHORT).show();
			} else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 验证验证码是否已输入
	 * 
	 * @return true/false
	 */
	private boolean validateCode() {
		boolean flag = false;
		// Only checks that something was typed; the code's length and characters are not checked
		// here and it is sent trimmed.
		if (validateCode.getText().toString().trim().length() == 0) {
			Toast.makeText(this, R.string.more_input_validatecode,
					Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 发送验证码
	 */
	public void sendValidateCodeProcess() {
		RequestParams params = new RequestParams();
		// Unlike the bind request, this one also carries memberID alongside memberNo and the
		// trimmed number.
		params.put("memberNo", ValidateUtil.userMode.getMemberNo());
		params.put("memberID", ValidateUtil.userMode.getMemberID());
		params.put("mobilePhone", mobile.getText().toString().trim());
		MyApplication.asyncHttpClient.post(
				"http://app.travelclub.example/Memberinfo_sendPhoneMessageCode.do", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						progressDialog = new ProgressDialog(
								BindingMobileActivity.this,
								ProgressDialog.STYLE_SPINNER);
						progressDialog.requestWindowFeature(1);
						progressDialog.setMessage("请稍候...");
						progressDialog.setIndeterminate(false);
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setCancelable(false);
						progressDialog.show();
					}

					@Override
					public void onFinish() {
						progressDialog.dismiss();
						progressDialog = null;
					}

					@Override
					public void onSuccess(JSONObject json) {
						try {
							// Status "success" unlocks the code field and the bind button; in both
							// branches the server's own result text is shown. A missing status or
							// result key makes getString throw, and the catch shows the generic
							// send failure.
							if ("success".equals(json.getString("status"))) {
								bindingmobile.setEnabled(true);
								validateCode.setEnabled(true);
								Toast.makeText(BindingMobileActivity.this,
										json.getString("result"),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(BindingMobileActivity.this,
										json.getString("result"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// Reached on malformed responses, including a success status without a
							// result text; the controls may already have been enabled by then.
							Toast.makeText(BindingMobileActivity.this,
									"发送信息请求失败!", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable throwable) {
						Toast.makeText(BindingMobileActivity.this, "发送信息请求失败!",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 绑定手机
	 */
	public void bindingMobileProcess() {
		RequestParams params = new RequestParams();
		// Sends memberNo, the number currently in the field and the trimmed code; memberID is not
		// part of this request.
		params.put("memberNo", ValidateUtil.userMode.getMemberNo());
		params.put("mobilePhone", mobile.getText().toString().trim());
		params.put("code", validateCode.getText().toString().trim());
		MyApplication.asyncHttpClient.post(
				"http://app.travelclub.example/Memberinfo_modifyMemberEmailOrPhone.do", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						progressDialog = new ProgressDialog(
								BindingMobileActivity.this,
								ProgressDialog.STYLE_SPINNER);
						progressDialog.requestWindowFeature(1);
						progressDialog.setMessage("请稍候...");
						progressDialog.setIndeterminate(false);
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setCancelable(false);
						progressDialog.show();
					}

					@Override
					public void onFinish() {
						progressDialog.dismiss();
						progressDialog = null;
					}

					@Override
					public void onSuccess(JSONObject json) {
						try {
							// Success is decided by the status field here, not by matching a
							// message as the email screen does, and the toast shows whatever
							// result text the server returned.
							if ("success".equals(json.getString("status"))) {
								Toast.makeText(BindingMobileActivity.this,
										json.getString("result"),
										Toast.LENGTH_SHORT).show();
								// The shared user model is updated before closing, so later
								// screens that read userMode see the new number.
								ValidateUtil.userMode.setMobilePhone(mobile
										.getText().toString().trim());

								// The result code is set without an Intent, so the caller gets no
								// extra data, only the code.
								BindingMobileActivity.this
										.setResult(RESULT_CODE_500);
								exit();
							} else {
								Toast.makeText(BindingMobileActivity.this,
										json.getString("result"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(BindingMobileActivity.this,
									"绑定手机失败!", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable throwable) {
						// Transport failures show a fixed bind-failure toast and leave the entered
						// code in place for a retry.
						Toast.makeText(BindingMobileActivity.this, "绑定手机失败!",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 返回上一个界面
	 */
	private void exit() {
		// finish runs before the transition override so the slide animations apply to this close.
		BindingMobileActivity.this.finish();
		BindingMobileActivity.this.overridePendingTransition(
				R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back goes through exit and is consumed; other keys keep their default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			exit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
