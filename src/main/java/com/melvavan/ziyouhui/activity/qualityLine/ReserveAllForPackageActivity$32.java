package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.EditText;

/**
 * Picks one contact to fill both fields of a pair.
 */
class ReserveAllForPackageActivity$32 implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;
	private final EditText firstEdit;
	private final EditText secondEdit;

	ReserveAllForPackageActivity$32(ReserveAllForPackageActivity activity, EditText editText, EditText editText1) {
		this.activity = activity;
		this.firstEdit = editText;
		this.secondEdit = editText1;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v);
		activity.showIdPicker(this.firstEdit, this.secondEdit);
	}
}
