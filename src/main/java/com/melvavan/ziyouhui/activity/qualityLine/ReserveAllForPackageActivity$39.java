package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.EditText;

/**
 * Picks a contact for the other-contact name field.
 */
class ReserveAllForPackageActivity$39 implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;
	private final EditText edit;

	ReserveAllForPackageActivity$39(ReserveAllForPackageActivity activity, EditText otherContactNameInput) {
		this.activity = activity;
		this.edit = otherContactNameInput;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v);
		activity.showIdCardPicker(this.edit);
	}
}
