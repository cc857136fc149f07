/*
 * Lets a logged-in member bind an email address. onCreate pre-fills the field from
 * ValidateUtil.userMode, the sure button hides the keyboard, validateData checks the text, and
 * submitProcess posts it through the shared MyApplication.asyncHttpClient. The response handler
 * shows a blocking spinner between onStart and onFinish. When the server returns its success
 * message, the handler writes the new email into userMode, returns RESULT_CODE_600 and closes
 * through exit. The back view and the hardware back key both go through exit, so every close uses
 * the same transition.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import org.json.JSONObject;

/**
 * 绑定邮箱界面
 */
public class BindingEmailActivity extends Activity implements View.OnClickListener {

	private InputMethodManager imm;

	private ProgressDialog progressDialog;

	private EditText email;

	/**
	 * Handed to setResult only after a confirmed binding, so a caller that receives it knows
	 * userMode already holds the new email.
	 */
	static final int RESULT_CODE_600 = 600;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_binding_email);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.sure).setOnClickListener(this);

		email = (EditText) findViewById(R.id.et_email);

		// Pre-fill happens only when validateLogin returns true; the cursor is then placed after
		// the last character so typing appends to the old address.
		if (ValidateUtil.validateLogin(this)) {
			email.setText(ValidateUtil.userMode.getMemberEmail());
			email.setSelection(ValidateUtil.userMode.getMemberEmail().length());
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

						// Returning false leaves the touch unconsumed, so normal touch handling
						// still runs after the keyboard is hidden.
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
		case R.id.sure:
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}

			// The request is sent only when validateData passes; on failure the user has already
			// seen a toast from it.
			if (validateData()) {
				submitProcess();
			}
			break;
		}
	}

	/**
	 * 验证所输入的数据
	 * 
	 * @return true/false
	 */
	private boolean validateData() {
		boolean flag = false;
		// Blank or whitespace-only input fails here with the save_fail message before the pattern
		// is tried.
		if (email.getText().toString().trim().length() == 0) {
			Toast.makeText(this, R.string.save_fail, Toast.LENGTH_SHORT).show();
		} else {
			if (!email
					.getText().toString()
					.trim()
					.matches(
							"^\\s*[\\w\\-\\+_]+(\\.[\\w\\-\\+_]+)*\\@[\\w\\-\\+_]+\\.[\\w\\-\\+_]+(\\.[\\w\\-\\+_]+)*\\s*$")) {
				Toast.makeText(this, R.string.validate_email_fail,
						Toast.LENGTH_SHORT).show();
			} else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 修改邮箱
	 */
	public void submitProcess() {
		RequestParams params = new RequestParams();
		params.put("memberNo", ValidateUtil.userMode.getMemberNo());
		// The trimmed email goes with memberNo from userMode; BindingMobileActivity posts its
		// phone binding to the same endpoint.
		params.put("memberEmail", email.getText().toString().trim());
		MyApplication.asyncHttpClient.post(
				"http://app.travelclub.example/Memberinfo_modifyMemberEmailOrPhone.do", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						// A new dialog is built for each request and made non-cancellable, so the
						// screen stays blocked until onFinish dismisses it and clears the field.
						progressDialog = new ProgressDialog(
								BindingEmailActivity.this,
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
							// Success is recognised only by an exact match of the result field
							// against a fixed message. Any other value shows the fail toast, and a
							// missing key makes get throw into the catch, which shows the same
							// toast.
							if ("邮箱地址绑定成功".equals(json.get("result"))) {
								Toast.makeText(BindingEmailActivity.this,
										R.string.binding_email_success,
										Toast.LENGTH_SHORT).show();
								// The shared user model is updated before exit, so screens that
								// read userMode afterwards see the new email.
								ValidateUtil.userMode.setMemberEmail(email
										.getText().toString().trim());

								BindingEmailActivity.this.setResult(
										RESULT_CODE_600, new Intent());
								exit();
							} else {
								Toast.makeText(BindingEmailActivity.this,
										R.string.binding_email_fail,
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(BindingEmailActivity.this,
									R.string.binding_email_fail,
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable throwable) {
						// Transport failures show the same fail toast as a rejected binding, and
						// the screen stays open for another try.
						Toast.makeText(BindingEmailActivity.this,
								R.string.binding_email_fail, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	/**
	 * 返回上一个界面
	 */
	private void exit() {
		BindingEmailActivity.this.finish();
		// The transition override follows finish, so these animations apply to this close.
		BindingEmailActivity.this.overridePendingTransition(
				R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back goes through exit and is consumed, so it animates like the back view;
		// other keys keep their default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			exit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
