/*
 * Raises one add-on product's quantity by one, with no upper bound. It updates the row's count,
 * makes sure the row has enough ID card rows, and rebuilds the order's amounts.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

class OtherProductPlusClickListener implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;
	private final int position;

	OtherProductPlusClickListener(ReserveAllForPackageActivity activity, int i) {
		this.activity = activity;
		this.position = i;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v);
		activity.otherQuantities[this.position] += 1;
		View parentView = activity.otherBodyLayout.getChildAt(this.position);
		((TextView) parentView.findViewById(R.id.textProductNum)).setText(""
			+ activity.otherQuantities[this.position]);
		// ensureCardIdRowsFor runs after the quantity is raised, so it sees the new count for this
		// row.
		activity.ensureCardIdRowsFor(parentView, this.position);
		// The totals grow by one price plus one profit before the pay and invoice texts are
		// rebuilt from them.
		activity.addOtherTotals(activity.otherProducts.get(this.position).otherProductPrice,
			activity.otherProducts.get(this.position).otherProductProfit);
		activity.totalPayText.setText(activity.getTotalPayAmount());
		activity.invoicePriceText.setText(activity.getInvoiceAmount());
	}
}
