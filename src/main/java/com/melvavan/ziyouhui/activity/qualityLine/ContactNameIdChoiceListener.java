/*
 * Fills a name field and an ID field together from one tapped row of the contact dialog, so both
 * values always come from the same contact.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melvavan.ziyouhui.activity.contacts.ContactListAdapter;

class ContactNameIdChoiceListener implements DialogInterface.OnClickListener {
	final ReserveAllForPackageActivity activity;
	private final EditText firstEdit;
	private final ContactListAdapter options;
	private final EditText secondEdit;

	ContactNameIdChoiceListener(ReserveAllForPackageActivity activity, EditText firstEdit, ContactListAdapter adapter, EditText secondEdit) {
		this.activity = activity;
		this.firstEdit = firstEdit;
		this.options = adapter;
		this.secondEdit = secondEdit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Both lookups use the same which. firstEdit gets the display name and secondEdit the
		// masked ID number, so the constructor argument order decides which field gets which
		// value.
		this.firstEdit.setText(this.options.getDisplayName(which));
		this.secondEdit.setText(this.options.getMaskedIdNumber(which));
	}
}
