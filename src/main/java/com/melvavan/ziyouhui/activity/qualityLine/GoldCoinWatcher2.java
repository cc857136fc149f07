/*
 * Keeps the gold-coin amount the user types within two limits: the coins held
 * (coupons.goldCoinQty) and the coins whose value fits the order total before gold. It then shows
 * the coins' money value and refreshes the total-pay and invoice texts. Values are computed with
 * BigDecimalUtil string arithmetic, using coupons.goldCoinToYuan as the coin-to-yuan rate.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.melvavan.ziyouhui.utils.BigDecimalUtil;

class GoldCoinWatcher2 implements TextWatcher {
    final ReserveAllForPackageActivity activity;

    GoldCoinWatcher2(ReserveAllForPackageActivity activity2) {
        activity = activity2;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // The total before gold is the ceiling for the coin discount, so the discount can
            // never exceed the order.
            String totalRMB = activity.getTotalWithoutGold();
            double totalValue = Double.parseDouble(totalRMB);
            if (!TextUtils.isEmpty(s)) {
                // First limit: more coins than held are replaced by the held count. setText on the
                // field runs this watcher again with the new text.
                if (Double.valueOf(s.toString()).doubleValue() > Double.valueOf(activity.coupons.goldCoinQty).doubleValue()) {
                    activity.goldNumberInput.setText(activity.coupons.goldCoinQty);
                    activity.goldNumberInput.setSelection(activity.coupons.goldCoinQty.length());
                }
                // Second limit, applied to the field's current text after any first-limit change.
                // Example: total "50", rate "0.1", 600 coins typed: 600 × 0.1 = 60 > 50, so the
                // else branch runs.
                if (Double.valueOf(BigDecimalUtil.NumberMultiply(activity.goldNumberInput.getText().toString(), activity.coupons.goldCoinToYuan)).doubleValue() <= totalValue) {
                    activity.goldMoney.setText("¥" + BigDecimalUtil.NumberMultiply(activity.goldNumberInput.getText().toString(), activity.coupons.goldCoinToYuan));
                    // goldCoinCount is only recorded here. After a clamp, the re-entered call with
                    // the reduced text reaches this branch and records it.
                    activity.goldCoinCount = activity.goldNumberInput.getText().toString();
                } else {
                    // Continuing the example, 50 / 0.1 = 500 coins. The int cast drops any
                    // fraction, so a total of 5.05 gives 50.5 and then 50 coins.
                    int maxGoldCoins = (int) Double.parseDouble(BigDecimalUtil.NumberDivide(totalRMB, activity.coupons.goldCoinToYuan));
                    activity.goldNumberInput.setText(maxGoldCoins + "");
                    activity.goldNumberInput.setSelection(activity.goldNumberInput.getText().toString().length());
                    activity.goldMoney.setText("¥" + BigDecimalUtil.NumberMultiply(activity.goldNumberInput.getText().toString(), activity.coupons.goldCoinToYuan));
                }
            } else {
                activity.goldMoney.setText("¥0");
                // Setting "0" re-enters the watcher with non-empty text, and that call then
                // records goldCoinCount as "0".
                activity.goldNumberInput.setText("0");
            }
            activity.totalPayText.setText(activity.getTotalPayAmount());
            activity.invoicePriceText.setText(activity.getInvoiceAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
