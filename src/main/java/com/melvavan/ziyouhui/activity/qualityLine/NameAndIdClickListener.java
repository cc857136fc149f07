/*
 * Click handler for a pair of fields. It hides the keyboard for the tapped view and hands both
 * EditTexts, in constructor order, to the activity's ID picker.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.EditText;

class NameAndIdClickListener implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;
	private final EditText firstEdit;
	private final EditText secondEdit;

	NameAndIdClickListener(ReserveAllForPackageActivity activity, EditText editText, EditText editText1) {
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
