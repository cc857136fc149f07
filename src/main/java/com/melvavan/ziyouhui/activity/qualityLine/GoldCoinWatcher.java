/*
 * Validates the gold-coin count typed into ReserveAllActivity after every edit. The count is
 * multiplied by coupons.goldCoinToYuan with BigDecimalUtil. If that value exceeds maxAmount, or
 * the field's count exceeds coupons.goldCoinQty, a toast shows and goldNumberInput is reset to
 * "0". Otherwise goldMoney shows the value after a ¥ sign, and goldCoinUsed takes the field text.
 * activity.coupons must already be loaded.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.melvavan.ziyouhui.utils.BigDecimalUtil;

// 输入金币后的处理
class GoldCoinWatcher implements TextWatcher {
    final ReserveAllActivity activity;
    /**
     * Upper bound for the coin value, fixed at construction. The check uses <=, so a value equal
     * to it is accepted.
     */
    private final double maxAmount;

    GoldCoinWatcher(final ReserveAllActivity activity, double maxAmount) {
        this.activity = activity;
        this.maxAmount = maxAmount;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                // Example: with goldCoinToYuan "0.1", typing 50 gives 5.0. Against a maxAmount of
                // 4.0 the toast fires and the field resets; against 5.0 it passes.
                if (!(Double.valueOf(BigDecimalUtil
                        .NumberMultiply(s.toString(),
                                activity.coupons.goldCoinToYuan)) <= maxAmount)) {
                    Toast.makeText(activity.getApplicationContext(), "金币金额不能大于产品总价",
                            Toast.LENGTH_SHORT).show();
                    activity.goldNumberInput.setText("0");
                } else {
                    // This reads the field's current text, not s, and parses it as an integer.
                    // Text such as "1.5" throws NumberFormatException, which the catch below only
                    // prints.
                    if (Integer.valueOf(activity.goldNumberInput.getText().toString()) > Integer
                            .valueOf(activity.coupons.goldCoinQty)) {
                        Toast.makeText(activity, "输入金币不能大于当前的金币数量", Toast.LENGTH_LONG)
                                .show();
                        activity.goldNumberInput.setText("0");
                    } else {
                        activity.goldMoney.setText("¥"
                                + BigDecimalUtil.NumberMultiply(s.toString(),
                                activity.coupons.goldCoinToYuan));
                        activity.goldCoinUsed = s.toString();
                        activity.goldCoinUsed = activity.goldNumberInput
                                .getText().toString();
                    }
                }
            } else {// 金币为空
                // Empty input is shown as zero coins and ¥0.
                activity.goldMoney.setText("¥0");
                activity.goldNumberInput.setText("0");
            }
        } catch (Exception e) {
            // A parse failure or a null coupons bean ends up here and leaves goldMoney and
            // goldCoinUsed as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
