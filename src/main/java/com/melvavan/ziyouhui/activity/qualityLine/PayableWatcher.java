/*
 * Recomputes the amount due on ReserveAllActivity whenever the watched text changes. The edited
 * text, minus its first character, is subtracted from tv_moneyNumber. The couponMoney amount, also
 * minus its first character, is then subtracted, and the result goes to totalPayText.
 * invoicePriceText is set from getPayableTotal, and empty text changes nothing.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.melvavan.ziyouhui.utils.BigDecimalUtil;

// 抵扣金额变化时重新计算应付金额
class PayableWatcher implements TextWatcher {
    final ReserveAllActivity activity;

    PayableWatcher(final ReserveAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                // 需要修改应付金额,有优惠券或者金币，需要继续变化
                activity.totalPayText.setText(BigDecimalUtil.NumberSubtract(
                        activity.tv_moneyNumber.getText().toString(), s
                                .toString().substring(1)));
                // The first character of each money text is dropped, so the texts need a
                // one-character prefix such as ¥. Example: tv_moneyNumber "500", s "¥20" and
                // couponMoney "¥30" give a temp of 480 and a total of 450.
                String temp = BigDecimalUtil.NumberSubtract(
                        activity.tv_moneyNumber.getText().toString(), s
                                .toString().substring(1));
                activity.totalPayText.setText(BigDecimalUtil.NumberSubtract(
                        temp,
                        activity.couponMoney.getText().toString()
                                .substring(1)));

                activity.invoicePriceText
                        .setText(activity.getPayableTotal());
            }
        } catch (Exception e) {
            // If the coupon step fails, totalPayText keeps the value written by the first setText.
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
