/*
 * Fills one text field from a contact list dialog. When a row is tapped, the dialog closes and
 * that row's masked ID number replaces the field's text.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melvavan.ziyouhui.activity.contacts.ContactListAdapter;

class ContactIdChoiceListener implements DialogInterface.OnClickListener {
	final ReserveAllForPackageActivity activity;
	private final EditText edit;
	private final ContactListAdapter options;

	ContactIdChoiceListener(ReserveAllForPackageActivity activity, EditText editText, ContactListAdapter adapter) {
		this.activity = activity;
		this.edit = editText;
		this.options = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which is the tapped row's position and is used directly as the adapter index.
		this.edit.setText(this.options.getMaskedIdNumber(which));
	}
}
