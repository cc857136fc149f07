/*
 * Follows the same pattern as the name-and-ID picker, except that the second field receives the
 * row's masked phone number instead of an ID.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melvavan.ziyouhui.activity.contacts.ContactListAdapter;

class ContactNamePhoneChoiceListener implements DialogInterface.OnClickListener {
	final ReserveAllForPackageActivity activity;
	private final EditText firstEdit;
	private final ContactListAdapter options;
	private final EditText secondEdit;

	ContactNamePhoneChoiceListener(ReserveAllForPackageActivity activity, EditText firstEdit, ContactListAdapter adapter, EditText secondEdit) {
		this.activity = activity;
		this.firstEdit = firstEdit;
		this.options = adapter;
		this.secondEdit = secondEdit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The dialog is dismissed first. Both fields are then filled from row which, with the name
		// going into firstEdit and the masked phone into secondEdit.
		this.firstEdit.setText(this.options.getDisplayName(which));
		this.secondEdit.setText(this.options.getMaskedPhone(which));
	}
}
