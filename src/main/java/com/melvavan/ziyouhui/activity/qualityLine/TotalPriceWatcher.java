/*
 * Recomputes the amount due on ReserveAllActivity when the watched text changes. It subtracts
 * couponMoney and goldMoney from tv_moneyNumber, dropping the first character of each money text,
 * writes the result to totalPayText and refreshes invoicePriceText from getPayableTotal. If the
 * result is negative, goldNumberInput is lowered by the overshoot times 10.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.melvavan.ziyouhui.utils.BigDecimalUtil;

// 优惠券使用
class TotalPriceWatcher implements TextWatcher {
    final ReserveAllActivity activity;

    TotalPriceWatcher(final ReserveAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                // 总价减去优惠券金额
                activity.totalPayText.setText(BigDecimalUtil.NumberSubtract(
                        activity.tv_moneyNumber.getText().toString(),
                        activity.couponMoney.getText().toString()
                                .substring(1)));

                // 再减去金币抵扣金额
                activity.totalPayText.setText(BigDecimalUtil.NumberSubtract(
                        activity.totalPayText.getText().toString(),
                        activity.goldMoney.getText().toString()
                                .substring(1)));

                activity.invoicePriceText
                        .setText(activity.getPayableTotal());


                // 变化一旦小于0，就应该减少金币
                double payableAmount = Double.valueOf(activity.totalPayText.getText()
                        .toString());
                // Example: total 100, coupon 80 and gold ¥30 from 300 coins give -10. Then 10 × 10
                // = 100 is subtracted, leaving 200 in goldNumberInput.
                if (payableAmount < 0) {
                    // 超出部分对应的金币数量
                    String payableGoldCoin = BigDecimalUtil
                            .NumberMultiply(
                                    String.valueOf(Math.abs(payableAmount)),
                                    String.valueOf(10));

                    double useGoldCoin = Double.valueOf(BigDecimalUtil
                            .NumberSubtract(
                                    activity.goldNumberInput.getText()
                                            .toString(), payableGoldCoin));
                    // The (int) cast drops any fraction, so 12.5 becomes 12.
                    activity.goldNumberInput.setText(String
                            .valueOf((int) useGoldCoin));
                }
            }
        } catch (Exception e) {
            // A non-numeric field, or an empty money text with no prefix to drop, stops processing
            // here.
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
