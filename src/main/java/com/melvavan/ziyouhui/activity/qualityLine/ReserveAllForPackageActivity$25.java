package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.EditText;

/**
 * Passes the captured input field to the activity's add step.
 */
class ReserveAllForPackageActivity$25 implements View.OnClickListener {
	ReserveAllForPackageActivity activity;
	private EditText input;

	public void onClick(View v) {
		activity.MyOnClickHandler(v);
		activity.add(input);
	}
}
