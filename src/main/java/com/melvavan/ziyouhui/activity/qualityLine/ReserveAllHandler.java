/*
 * Runs ReserveAllActivity's UI steps by message code on the handler's looper. Code 4 is the main
 * render path: it hides the empty layout, then loads the route set, updates the package selection,
 * renders the detail, builds the insurance views and adds insurance to the total, in that order.
 * It then shows the invoice fee, sets flag, and hides the submit bar in product-list mode. Code 5
 * shows the empty layout and loads order data, code 7 passes arg1 to updateContacterViews, and
 * unknown codes do nothing.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ReserveAllHandler extends Handler {
    final ReserveAllActivity activity;

    ReserveAllHandler(ReserveAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            switch (message.what) {
                case 1:
                    activity.noticeView.setOnClickListener(activity);
                    break;
                case 2:
                    activity.startCountdown();
                    break;
                case 3:
                    activity.productContainer.invalidate();
                    break;
                case 4:
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.loadRouteSetInfo();
                    activity.updatePackageSelection();
                    activity.renderRouteDetail();
                    activity.initInsuranceViews();
                    activity.addInsuranceToTotal();
                    activity.invoiceSendPriceText.setText(activity.getInvoiceFee());
                    activity.flag = true;
                    if (activity.isProductList) {
                        activity.submitBar.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.loadOrderData();
                    break;
                case 6:
                    activity.refreshPrices();
                    break;
                case 7:
                    activity.updateContacterViews(message.arg1);
                    break;
                case 8:
                    activity.prepareOrder();
                    break;
                case 9:
                    // message.obj must not be null; a null obj throws, the catch swallows the
                    // exception, and no toast appears.
                    Toast.makeText(activity.getApplicationContext(), message.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
