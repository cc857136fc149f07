/*
 * Edits one delivery address record, "name,phone,address", for ContactsMainActivity. The launching
 * intent supplies the record being edited (empty for a new one), the list's other records and the
 * member info id. On save the input is validated: an unchanged record just closes, a record equal
 * to another one opens a dialog, and otherwise the whole list, with this record first, is posted
 * to the server. finishWithResult returns that same list string as "data" so the caller can
 * replace its copy.
 */
package com.melvavan.ziyouhui.activity.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import java.util.HashMap;

public class EditAddressActivity extends Activity implements View.OnClickListener {

	/**
	 * The original fields hold the parts of the passed record and are compared with the inputs to
	 * detect changes. They all stay empty for a new record.
	 */
	private String data = "", otherData = "", title = "",
			originalName = "", originalPhone = "", originalAddress = "",
			memberExtraInfoId = "";

	private TextView titleText;

	private EditText nameEdit, phoneEdit, addressEdit;

	private final int codeOne = 1, codeTwo = 2;

	Handler handler = new AddressHandler(this);

	private void readExtras() {
		title = getIntent().getStringExtra("title");
		data = getIntent().getStringExtra("data");
		otherData = getIntent().getStringExtra("otherData");
		memberExtraInfoId = getIntent().getStringExtra("memberExtraInfoID");

		// Expects at least three comma-separated fields. A shorter record throws here, and
		// onCreate's catch leaves the remaining fields at their defaults.
		if (!StringUtil.isNullOrEmpty(data)) {
			String[] items = data.split(",");
			originalName = items[0];
			originalPhone = items[1];
			originalAddress = items[2];
		}
	}

	/**
	 * Checks the fields in order and stops at the first failure, moving focus to that field
	 * whether or not a toast is shown. The name may hold only ASCII letters, digits, underscores
	 * or CJK characters. The phone must be 11 digits starting with 1. The address must be
	 * non-empty and free of "," and ";", which separate fields and records in the stored string.
	 */
	private boolean validateInput(boolean showToast) {
		boolean isValid = false;
		String txtName = nameEdit.getText().toString().trim();
		if (txtName.isEmpty()) {
			if (showToast) {
				Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
			}
			nameEdit.requestFocus();
		} else {
			if (!txtName.matches("^[\\d\\w\\u4e00-\\u9fa5]+$")) {
				if (showToast) {
					Toast.makeText(this, "请输入有效的收件人姓名！", Toast.LENGTH_SHORT)
							.show();
				}
				nameEdit.requestFocus();
			} else {
				String phone = phoneEdit.getText().toString().trim();
				if (phone.isEmpty()) {
					if (showToast) {
						Toast.makeText(this, "电话号码不能为空！", Toast.LENGTH_SHORT)
								.show();
					}
					phoneEdit.requestFocus();
				} else {
					if (!phone.matches("^[1]\\d{10}$")) {
						if (showToast) {
							Toast.makeText(this, "请输入有效的电话号码！",
									Toast.LENGTH_SHORT).show();
						}
						phoneEdit.requestFocus();
					} else {
						if (addressEdit.getText().toString().trim().isEmpty()) {
							if (showToast) {
								Toast.makeText(this, "收货地址不能为空！",
										Toast.LENGTH_SHORT).show();
							}
							addressEdit.requestFocus();
						} else if (addressEdit.getText().toString().contains(",")
								|| addressEdit.getText().toString().contains(";")) {
							if (showToast) {
								Toast.makeText(this, "收货地址不能包含逗号或分号！",
										Toast.LENGTH_SHORT).show();
							}
							addressEdit.requestFocus();
						} else {
							isValid = true;
						}
					}
				}
			}
		}

		return isValid;
	}

	private void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_save).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		nameEdit = (EditText) findViewById(R.id.editChnName);
		phoneEdit = (EditText) findViewById(R.id.editPhone);
		addressEdit = (EditText) findViewById(R.id.editAddress);

		titleText.setText(title);
		nameEdit.setText(originalName);
		nameEdit.setSelection(originalName.length());
		phoneEdit.setText(originalPhone);
		phoneEdit.setSelection(originalPhone.length());
		addressEdit.setText(originalAddress);
		addressEdit.setSelection(originalAddress.length());
	}

	/**
	 * Reuses the launching intent as the result. When saved is false no result is set, so the
	 * caller gets no RESULT_OK and keeps its data.
	 */
	final void finishWithResult(final boolean saved) {
		if (saved) {
			Intent data = getIntent();
			data.putExtra("data", buildDataString());
			setResult(Activity.RESULT_OK, data);
		}

		finish();
	}

	private void showSaveDialog() {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("保存该信息吗?");
		dialog.setPositiveButton("保存", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface d, int arg1) {
				d.dismiss();
				onSaveClick();
			}
		});

		dialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface d, int arg1) {
				d.dismiss();
				finishWithResult(false);
			}
		});
		dialog.show();
	}

	private void showDuplicateDialog() {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("已存在相同的信息，是否退出?");
		dialog.setPositiveButton("修改", null);

		dialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface d, int arg1) {
				d.dismiss();
				finishWithResult(false);
			}
		});
		dialog.show();
	}

	/**
	 * Compares the trimmed input with the original fields, so adding spaces around a value does
	 * not count as a change.
	 */
	private boolean hasChanges() {
		String txtName = nameEdit.getText().toString().trim();
		String txtPhone = phoneEdit.getText().toString().trim();
		String txtAddress = addressEdit.getText().toString().trim();

		return !originalName.equals(txtName)
				|| !originalPhone.equals(txtPhone)
				|| !originalAddress.equals(txtAddress);
	}

	/**
	 * items[0] is this record and the rest are the other records; for example, "A,1,B;C,2,D;A,1,B"
	 * is a duplicate. With no other records, nothing is compared.
	 */
	private boolean isDuplicate() {
		boolean duplicate = false;
		String txtData = buildDataString();
		if (!otherData.isEmpty()) {
			String[] items = txtData.split(";");
			for (int i = 1; i < items.length; i++) {
				if (items[0].equals(items[i])) {
					duplicate = true;
					break;
				}
			}
		}

		return duplicate;
	}

	/**
	 * The record goes first, then ";" and otherData when present, so an edited record moves to the
	 * front of the list.
	 */
	private String buildDataString() {
		String txtData = "";
		txtData += nameEdit.getText().toString().trim();
		txtData += ",";
		txtData += phoneEdit.getText().toString().trim();
		txtData += ",";
		txtData += addressEdit.getText().toString().trim();
		if (!otherData.isEmpty()) {
			txtData += ";";
			txtData += otherData;
		}

		return txtData;
	}

	/**
	 * Input must already be valid. submitSave is reached only when the record has changed and
	 * matches no other record.
	 */
	final void onSaveClick() {
		if (!hasChanges()) {
			finishWithResult(false);
		} else {
			if (isDuplicate()) {
				showDuplicateDialog();
			} else {
				submitSave();
			}
		}
	}

	private void submitSave() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		params.put("memberExtraInfoID", memberExtraInfoId);
		// Only receiveInfo carries data; the other columns are sent as empty strings.
		params.put("receiveInfo", buildDataString());// 收货地址
		params.put("invoiceInfo", "");
		params.put("checkinpersons", "");
		params.put("orderContactsInfo", "");
		params.put("tick", System.currentTimeMillis() + "");
		HttpUtilsBase.httpPostProgress(AppState.saveMemberExtraInfoUrl, params,
				new AddressSubmitCallback(this));
	}

	@Override
	public void onClick(View clicked) {
		switch (clicked.getId()) {
		case R.id.iv_back:
			// Invalid input leaves without asking and drops the edits; valid, changed input asks
			// whether to save.
			if (validateInput(false)) {
				if (hasChanges()) {
					showSaveDialog();
				} else {
					finishWithResult(false);
				}
			} else {
				finishWithResult(false);
			}
			break;
		case R.id.iv_save:
			if (validateInput(true)) {
				onSaveClick();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinxi_edit_address);
		try {
			readExtras();

		} catch (Exception e) {
		}
		// Runs even if readExtras threw, filling the fields with whatever was parsed before that.
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;
		// Same flow as the back arrow. Returning true consumes the key, so the default back
		// handling does not also finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回按钮
			if (validateInput(false)) {
				if (hasChanges()) {
					showSaveDialog();
				} else {
					finishWithResult(false);
				}
			} else {
				finishWithResult(false);
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
