/*
 * Lowers one add-on product's quantity by one. It then updates that row's count text, the add-on
 * totals, the row's people views, and the order's pay and invoice amounts.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

class OtherProductMinusClickListener implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;
	private final int position;

	OtherProductMinusClickListener(ReserveAllForPackageActivity activity, int i) {
		this.activity = activity;
		this.position = i;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v);
		// At 0 nothing changes, so quantities never go negative.
		if (activity.otherQuantities[this.position] > 0) {
			activity.otherQuantities[this.position] -= 1;
			// The layout child at position is expected to match otherProducts at the same
			// index.
			View parentView = activity.otherBodyLayout.getChildAt(this.position);
			((TextView) parentView.findViewById(R.id.textProductNum)).setText(""
				+ activity.otherQuantities[this.position]);
			// The totals are reduced before getTotalPayAmount and getInvoiceAmount run, so both
			// read the new sums. Example: a quantity of 1 becomes 0, and one price plus one profit
			// are removed.
			activity.subtractOtherTotals(activity.otherProducts.get(this.position).otherProductPrice,
				activity.otherProducts.get(this.position).otherProductProfit);
			activity.refreshPeopleViews(parentView, this.position);
			activity.totalPayText.setText(activity.getTotalPayAmount());
			activity.invoicePriceText.setText(activity.getInvoiceAmount());
		}
	}
}
