/*
 * Click handler that hides the soft keyboard for the tapped view, then asks the reservation
 * activity to show the name picker for the EditText given at construction.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.EditText;

/**
 * Opens the traveller-name picker for the captured input field.
 */
class NamePickerClickListener implements View.OnClickListener {
	ReserveAllForPackageActivity activity;
	private EditText input;

	NamePickerClickListener(ReserveAllForPackageActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	public void onClick(View v) {
		activity.hideKeyboard(v);
		activity.showNamePicker(input);
	}
}
