/*
 * Reacts to the insurance checkbox on ReserveAllForPackageActivity by showing or hiding the
 * insurance amount and plus sign. Checking it puts routeSelect back into tv_number1 and clears
 * isClickTrue. Unchecking saves tv_number1 into routeSelect, sets the field to "0" and sets
 * isClickTrue. In both cases totalPayText and invoicePriceText are then refreshed from
 * getTotalPayAmount and getInvoiceAmount.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.CompoundButton;

import com.melvavan.ziyouhui.utils.BigDecimalUtil;

//购买保险的点击监听
class InsuranceCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    final ReserveAllForPackageActivity activity;

    InsuranceCheckListener2(ReserveAllForPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        try {
            if (arg1) {
                activity.tv_insurance.setVisibility(View.VISIBLE);
                activity.tv_plusSign.setVisibility(View.VISIBLE);
                activity.tv_moneyeach.setText("(保险费)");
                // routeSelect holds the count saved by the last uncheck, so checking the box again
                // restores it.
                activity.tv_number1.setText(activity.routeSelect);
                activity.isClickTrue = false;
                BigDecimalUtil.NumberMultiply(
                        activity.selectDatePrice, activity.packageCount);
                activity.tv_insurance.getText().toString();

            } else {
                activity.tv_insurance.setVisibility(View.GONE);
                activity.tv_plusSign.setVisibility(View.GONE);
                // The current count is saved before the field is zeroed, so a later check can put
                // it back.
                activity.routeSelect = activity.tv_number1.getText()
                        .toString();
                activity.tv_number1.setText("0");
                activity.tv_moneyeach.setText("");
                activity.isClickTrue = true;
                BigDecimalUtil
                        .NumberMultiply(
                                activity.selectDatePrice,
                                activity.packageCount);
                activity.tv_insurance.getText().toString();

            }
            // Totals are refreshed after the toggle state is written. An exception earlier in the
            // block skips both updates.
            activity.totalPayText.setText(activity.getTotalPayAmount());
            activity.invoicePriceText.setText(activity.getInvoiceAmount());// 发票的金额
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
