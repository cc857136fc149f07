/*
 * Fills all five invoice inputs from one tapped row of the list dialog: company name, tax number,
 * contact name, masked phone and the address field. Every value is read at the same index.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.DialogInterface;

import com.melvavan.ziyouhui.activity.contacts.ContactListAdapter;

class InvoiceChoiceListener implements DialogInterface.OnClickListener {
	final ReserveAllForPackageActivity activity;
	private final ContactListAdapter options;

	InvoiceChoiceListener(ReserveAllForPackageActivity activity, ContactListAdapter adapter) {
		this.activity = activity;
		this.options = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The inputs are fields of the activity, so this listener keeps no references of its own
		// beyond the adapter.
		activity.invoiceTitleInput.setText(this.options.getCompanyName(which));
		activity.taxNoInput.setText(this.options.getTaxNumber(which));
		activity.invoiceContactInput.setText(this.options.getDisplayName(which));
		activity.invoicePhoneInput.setText(this.options.getMaskedPhone(which));
		activity.invoiceAddressInput.setText(this.options.getMaskedIdNumber(which));
	}
}
