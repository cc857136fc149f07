/*
 * Holds the callback interface notified when the picked date changes.
 */
package com.melvavan.ziyouhui.defineView.datetimepicker;

/**
 * Date picker callbacks.
 */
class DatePickerDialog {

	interface OnDateChangedListener {
		void onDateChanged();
	}
}
