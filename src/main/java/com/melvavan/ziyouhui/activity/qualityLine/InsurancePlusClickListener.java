/*
 * Raises the insurance count by one and adds one unit price to the shown insurance total. It then
 * refreshes the order total and the invoice amount from the activity.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.Toast;

import com.melvavan.ziyouhui.utils.BigDecimalUtil;

class InsurancePlusClickListener implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;

	InsurancePlusClickListener(ReserveAllForPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v);
		try {
			// Nothing happens while isClickTrue is true.
			if (activity.isClickTrue == false) {
				int count = Integer.parseInt(activity.tv_number1.getText()
						.toString().trim());
				if (count < 100) {
					activity.tv_number1.setText((count + 1) + "");
					String p = activity.tv_insurance.getText().toString().trim();
					if (count < 100) {
						// One unit costs the first insurance's ProductPrice plus its
						// InsuranceProfit. Example: a count of 2, a total of 30, a price of 10 and
						// a profit of 5 give a count of 3 and a total of 45.
						p = BigDecimalUtil.NumberAdd(p , BigDecimalUtil.NumberAdd(activity.getInsurances().get(0).ProductPrice , activity.getInsurances().get(0).InsuranceProfit));
						activity.tv_insurance.setText("" + p);
					}
					activity.totalPayText.setText(activity.getTotalPayAmount());
					activity.invoicePriceText.setText(activity.getInvoiceAmount());
				} else {
					Toast.makeText(activity.getApplicationContext(), "不能超过10个", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
