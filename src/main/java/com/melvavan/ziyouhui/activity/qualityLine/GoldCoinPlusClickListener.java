/*
 * Adds one gold coin to the order while the user still has coins left and the coins do not yet
 * cover the whole order. Otherwise a toast is shown and nothing changes.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.Toast;

import com.melvavan.ziyouhui.utils.BigDecimalUtil;

class GoldCoinPlusClickListener implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;

	GoldCoinPlusClickListener(ReserveAllForPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v);
		int Number;
		try {
			Number = Integer.valueOf(activity.goldNumberInput.getText().toString());
		} catch (NumberFormatException e) {
			Number = 0;
		}
		// coupons.goldCoinQty is parsed without a catch, so it must hold an integer string.
		// Example: with 5 coins held and 3 needed, a counter of 3 gets the fully-covered toast,
		// while a counter of 2 becomes 3.
		if (Number < Integer.valueOf(activity.coupons.goldCoinQty)) {
			if (Number >= activity.getGoldCoinsNeeded()) {
				Toast.makeText(activity.getApplicationContext(), "金币使用已抵扣全订单金额", Toast.LENGTH_SHORT).show();
			} else {
				String shown = activity.goldMoney.getText().toString();
				String money = shown.substring(1);
				money = BigDecimalUtil.NumberAdd(money, activity.coupons.goldCoinToYuan);
				// A char plus a String concatenates, so this keeps the same one-character prefix
				// that substring(0, 1) keeps in the minus listener.
				activity.goldMoney.setText(shown.charAt(0) + money);
				activity.goldNumberInput.setText(String.valueOf(Number + 1));
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), "无金币可加", Toast.LENGTH_SHORT).show();
		}
	}
}
