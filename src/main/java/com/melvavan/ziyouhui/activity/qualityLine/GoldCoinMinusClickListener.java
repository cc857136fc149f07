/*
 * Removes one gold coin from the order. The coin counter drops by one, and the shown deduction
 * amount drops by one coin's yuan value.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.Toast;

import com.melvavan.ziyouhui.utils.BigDecimalUtil;

class GoldCoinMinusClickListener implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;

	GoldCoinMinusClickListener(ReserveAllForPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v);
		int Number;
		try {
			// Empty or non-numeric input counts as 0, which leads to the toast below instead of a
			// change.
			Number = Integer.valueOf(activity.goldNumberInput.getText().toString());
		} catch (NumberFormatException e) {
			Number = 0;
		}
		if (Number > 0) {
			String shown = activity.goldMoney.getText().toString();
			// The first character of the shown amount is a prefix. It is stripped for the
			// arithmetic and put back when the text is rewritten. Example: a counter of "3"
			// becomes "2", and one goldCoinToYuan is subtracted from the amount.
			String money = shown.substring(1);
			money = BigDecimalUtil.NumberSubtract(money, activity.coupons.goldCoinToYuan);
			activity.goldMoney.setText(shown.substring(0, 1) + money);
			activity.goldNumberInput.setText(String.valueOf(Number - 1));
		} else {
			Toast.makeText(activity.getApplicationContext(), "无金币可减", Toast.LENGTH_SHORT).show();
		}
	}
}
