package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

/**
 * Click handler that takes one unit off the other product at this row position.
 */
class ReserveAllForPackageActivity$13 implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;
	private final int position;

	ReserveAllForPackageActivity$13(ReserveAllForPackageActivity activity, int i) {
		this.activity = activity;
		this.position = i;
	}

	@Override
	public void onClick(View v) {
		activity.MyOnClickHandler(v);
		// Counts never go below zero, and at zero the click does nothing.
		if (activity.otherProductCounts[this.position] > 0) {
			activity.otherProductCounts[this.position] -= 1;
			// The layout child at position is expected to match otherProductList at the same
			// index.
			View parentView = activity.otherProductLayout.getChildAt(this.position);
			((TextView) parentView.findViewById(R.id.textProductNum)).setText(""
				+ activity.otherProductCounts[this.position]);
			// Only one unit's price and profit are taken off, to match the single unit removed.
			activity.reduceOtherTotals(activity.otherProductList.get(this.position).otherProductPrice,
				activity.otherProductList.get(this.position).otherProductProfit);
			activity.displayOtherTotals(parentView, this.position);
			activity.totalPayText.setText(activity.getTotalPayAmount());
			activity.invoicePriceText.setText(activity.getInvoiceAmount());
		}
	}
}
