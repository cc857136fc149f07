/*
 * Keeps the reserve screen's total in step with an insurance checkbox. Checking shows the
 * insurance price and plus sign, restores routeCodeBackup into tv_number1, and adds the displayed
 * insurance price to tv_moneyNumber with BigDecimalUtil. Unchecking hides them, saves tv_number1
 * into routeCodeBackup, sets it to "0" and subtracts the same price. Because the arithmetic uses
 * the text shown in the views, the total stays correct only while check and uncheck alternate.
 * isClickTrue records the unchecked state.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.CompoundButton;

import com.melvavan.ziyouhui.utils.BigDecimalUtil;

/**
 * 保险选择监听器
 */
class InsuranceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReserveAllActivity activity;

    InsuranceCheckListener(ReserveAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            if (isChecked) {
                activity.tv_insurance.setVisibility(View.VISIBLE);
                activity.tv_plusSign.setVisibility(View.VISIBLE);
                activity.tv_moneyeach.setText("(保险费)");
                activity.tv_number1.setText(activity.routeCodeBackup);
                activity.isClickTrue = false;
                String totalPrice = activity.tv_moneyNumber.getText().toString();
                String insurancePrice = activity.tv_insurance.getText().toString();
                // For example, a total of 300 and an insurance price of 20 give 320, and
                // unchecking afterwards subtracts 20 again.
                activity.tv_moneyNumber.setText(BigDecimalUtil.NumberAdd(totalPrice, insurancePrice));
            } else {
                activity.tv_insurance.setVisibility(View.GONE);
                activity.tv_plusSign.setVisibility(View.GONE);
                // Saved before tv_number1 is set to "0", so the next check can put the same value
                // back.
                activity.routeCodeBackup = activity.tv_number1.getText().toString();
                activity.tv_number1.setText("0");
                activity.tv_moneyeach.setText("");
                activity.isClickTrue = true;
                String totalPrice = activity.tv_moneyNumber.getText().toString();
                String insurancePrice = activity.tv_insurance.getText().toString();
                activity.tv_moneyNumber.setText(BigDecimalUtil.NumberSubtract(totalPrice, insurancePrice));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
