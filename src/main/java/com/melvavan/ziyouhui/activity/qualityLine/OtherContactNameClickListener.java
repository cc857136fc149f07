/*
 * Hides the keyboard and opens the activity's ID card picker for the single name field supplied at
 * construction, so each field can have its own instance.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.EditText;

class OtherContactNameClickListener implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;
	private final EditText edit;

	OtherContactNameClickListener(ReserveAllForPackageActivity activity, EditText otherContactNameInput) {
		this.activity = activity;
		this.edit = otherContactNameInput;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v);
		activity.showIdCardPicker(this.edit);
	}
}
