/*
 * Edits the member's nickname and shows the bound e-mail and mobile taken from
 * ValidateUtil.userMode. The e-mail and mobile rows open their binding screens for a result. Sure
 * trims the nickname, rejects an empty one, and posts it with the member number. Only a "success"
 * status updates userMode and closes the screen; any other answer toasts the server's result text
 * or 修改失败.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.util.Constants;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import org.json.JSONObject;

/**
 * 个人资料: nickname (saved on the server), e-mail and mobile (bound on their own screens).
 */
public class ModifyMemberinfoActivityNew extends Activity implements View.OnClickListener {

	private EditText nickNameEdit;
	private TextView emailText;
	private TextView mobileText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_memberinfo_activity_new);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.sure).setOnClickListener(this);
		findViewById(R.id.layoutEmail).setOnClickListener(this);
		findViewById(R.id.layoutMobile).setOnClickListener(this);
		nickNameEdit = (EditText) findViewById(R.id.et_nickName);
		emailText = (TextView) findViewById(R.id.tv_email);
		mobileText = (TextView) findViewById(R.id.tv_mobile);
		nickNameEdit.setText(ValidateUtil.userMode.getMemberName());
		showBindings();
	}

	/**
	 * Both values are reread from userMode rather than taken from any returned Intent.
	 */
	private void showBindings() {
		emailText.setText(ValidateUtil.userMode.getMemberEmail());
		mobileText.setText(ValidateUtil.userMode.getMobilePhone());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the request code. Either binding screen's success
		// code refreshes both fields.
		if (resultCode == BindingEmailActivity.RESULT_CODE_600 || resultCode == BindingMobileActivity.RESULT_CODE_500)
			showBindings();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.layoutEmail:
			startActivityForResult(new Intent(this, BindingEmailActivity.class), 600);
			break;
		case R.id.layoutMobile:
			startActivityForResult(new Intent(this, BindingMobileActivity.class), 500);
			break;
		case R.id.sure:
			// Trimming makes an all-space nickname count as empty. The value is final so the
			// response handler can store it.
			final String name = nickNameEdit.getText().toString().trim();
			if (name.length() == 0) {
				Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
				return;
			}
			RequestParams params = new RequestParams();
			params.put("memberNo", ValidateUtil.userMode.getMemberNo());
			params.put("memberName", name);
			MyApplication.asyncHttpClient.post(Constants.remoteRootUrl + Constants.changeNickName, params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject json) {
							// optString returns an empty string when status is missing, so such a
							// reply takes the else branch.
							if ("success".equals(json.optString("status"))) {
								// The local model changes only after the server reports success.
								ValidateUtil.userMode.setMemberName(name);
								Toast.makeText(ModifyMemberinfoActivityNew.this, "修改成功", Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(ModifyMemberinfoActivityNew.this, json.optString("result"), Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(Throwable throwable) {
							// Reached on a network or response failure; userMode stays unchanged.
							Toast.makeText(ModifyMemberinfoActivityNew.this, "修改失败", Toast.LENGTH_SHORT).show();
						}
					});
			break;
		}
	}
}
