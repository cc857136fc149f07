/*
 * Handles a tap in the contact list dialog. It closes the dialog and writes the chosen row's
 * display name into the single field given at construction.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melvavan.ziyouhui.activity.contacts.ContactListAdapter;

class ContactNameChoiceListener implements DialogInterface.OnClickListener {
	final ReserveAllForPackageActivity activity;
	private final EditText edit;
	private final ContactListAdapter options;

	ContactNameChoiceListener(ReserveAllForPackageActivity activity, EditText editText, ContactListAdapter adapter) {
		this.activity = activity;
		this.edit = editText;
		this.options = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The adapter position equals which, so the dialog's list must be backed by this same
		// adapter.
		this.edit.setText(this.options.getDisplayName(which));
	}
}
