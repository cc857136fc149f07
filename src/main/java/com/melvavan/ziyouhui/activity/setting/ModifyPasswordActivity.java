/*
 * Lets the member set a new password. It shows the stored mobile number partly masked, checks the
 * new password and its confirmation, and posts the new password with the member number.
 * onSaveResult closes the screen when the save succeeded. Leaving through the back button or the
 * back key goes through exit(false). That writes isLogin true only when the screen was opened with
 * the "login" extra set to false. An EventBus "MainFragment" event also closes it.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.util.Constants;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 
 * 修改密码
 * 
 */
public class ModifyPasswordActivity extends Activity implements
		View.OnClickListener {
	EditText newPasswordEdit, confirmPasswordEdit;
	InputMethodManager inputMethodManager;
	private TextView userMobileView;
	/**
	 * Comes from the "login" intent extra and stays true when the extra is absent.
	 */
	boolean fromLogin = true;
	// "isLogin" as it was when the screen opened; written back once the password is saved.
	boolean loginState;

	final void onSaveResult(boolean saved) {
		if (saved)
			finish();
	}

	final void exit(boolean isTitleTouch) {
		// Every shown caller passes false, so the flag write depends only on fromLogin being
		// false.
		if (fromLogin || isTitleTouch) {

		} else {
			SharePrefUtil.saveBoolean(getApplicationContext(), "isLogin", true);
		}
		finish();
	}

	private boolean validateInputs() {
		boolean b = false;
		// The checks run in order and the first failure shows its toast and stops. For example,
		// "abc12" (5 chars) fails the length check, and a 17-character value fails the pattern.
		if (newPasswordEdit.getText().toString().trim().length() < 6) {
			Toast.makeText(this, R.string.more_password_hint, Toast.LENGTH_SHORT)
					.show();
			newPasswordEdit.setFocusable(true);
		} else if (!newPasswordEdit.getText().toString().trim()
				.matches("^[\\d\\w@\\.]{6,16}$")) {
			Toast.makeText(this, R.string.exist_illegal_characters, Toast.LENGTH_SHORT)
					.show();
		} else if (confirmPasswordEdit.getText().toString().trim().length() < 6) {
			Toast.makeText(this, R.string.more_password_hint2,
					Toast.LENGTH_SHORT).show();
			confirmPasswordEdit.setFocusable(true);
		} else if (!newPasswordEdit
				.getText()
				.toString()
				.trim()
				.equals(confirmPasswordEdit.getText().toString()
						.trim())) {
			Toast.makeText(this, R.string.validate_newpassword_fail, Toast.LENGTH_SHORT)
					.show();
		} else
			b = true;
		return b;
	}

	public void submitNewPassword() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("memberNo", AppState.getMemberNo());
		map.put("memberPwd", newPasswordEdit.getText().toString()
				.trim());
		HttpUtilsBase.httpPostProgress(AppState.serverUrl + Constants.resetPasswrod, map,
				new SavePasswordCallback(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		try {
			int id = v.getId();
			switch (id) {

			case R.id.back:
				exit(false);
				break;
			case R.id.create:
				// The keyboard is hidden before validation so the toasts are not covered. Flag 2
				// is InputMethodManager.HIDE_NOT_ALWAYS.
				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(
							v.getWindowToken(), 2);
				}
				if (validateInputs())
					submitNewPassword();
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_modify_password);
		try {
			Intent intent = getIntent();
			fromLogin = intent.getBooleanExtra("login", true);
			loginState = SharePrefUtil.getBoolean(this, "isLogin", false);
			userMobileView = (TextView) findViewById(R.id.tv_userMobileName);
			String phoneString = AppState.getMobilePhone();
			// Numbers shorter than 7 characters show blank, because substring(3, 7) needs at least
			// 7.
			if (phoneString == null || phoneString.length() < 7) {
				phoneString = "";
			} else {
				// replace swaps every occurrence of characters 3 to 6. For example, "13812345678"
				// becomes "138****5678".
				phoneString = phoneString.replace(
						phoneString.substring(3, 7), "****");
			}
			userMobileView.setText(phoneString);
			findViewById(R.id.back).setOnClickListener(this);
			findViewById(R.id.create).setOnClickListener(this);
			newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
			confirmPasswordEdit = (EditText) findViewById(R.id.et_new_password2);
			inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			getWindow().getDecorView().setOnTouchListener(new HideKeyboardTouchListener(this));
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

	public void onEvent(String fromWhere) {
		if (fromWhere.equals("MainFragment"))
			finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true without calling super consumes the back key, so it always goes through
		// exit(false).
		boolean b = true;
		if (android.view.KeyEvent.KEYCODE_BACK == keyCode) {
			exit(false);
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

}
