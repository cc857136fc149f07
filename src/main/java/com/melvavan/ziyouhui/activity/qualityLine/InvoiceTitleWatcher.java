package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.melvavan.ziyouhui.Constant;

/**
 * Text watcher for invoice title validation
 */
class InvoiceTitleWatcher implements TextWatcher {
	private final OrderNewActivity activity;
	private final EditText editText;

	InvoiceTitleWatcher(OrderNewActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String inputStr = s.toString();
		// An empty title sets validate_name to false without a toast.
		if (inputStr.length() > 0) {
			// Letters, digits, CJK characters, '@' and '-' only
			if (!s.toString().matches("^[\\d\\w\\u4e00-\\u9fa5@-]+$")) {
				Toast.makeText(activity, "存在特殊字符 ", Toast.LENGTH_SHORT).show();
				activity.validate_name = false;
			} else {
				activity.validate_name = true;
			}
		} else {
			activity.validate_name = false;
		}
		if (activity.validate_name) {
			editText.setTextColor(Color.parseColor("#538D51"));
			// The invoice title stored is the text of the field being watched.
			Constant.invoiceTitle = editText.getText().toString();
		} else {
			editText.setTextColor(Color.RED);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
