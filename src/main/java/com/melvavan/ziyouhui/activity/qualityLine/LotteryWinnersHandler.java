/*
 * Runs UI work for LotteryWinnersListWebActivity on the handler's thread. Message 1 starts WeChat
 * payment for the raffle by opening WXPayActivityNew with the join record id, raffle name and
 * per-entry amount. Message 2, sent by LotteryBeanCallback after the data loads, shows the active
 * or inactive status view and the amount. Both cases read activity.lotteryBean, so it must be set
 * before either message arrives. Any exception is printed and the message is dropped.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvavan.ziyouhui.AppState;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class LotteryWinnersHandler extends Handler {
    final LotteryWinnersListWebActivity activity;

    LotteryWinnersHandler(LotteryWinnersListWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(activity,
                            "YOUR_WX_APP_ID", true);
                    // When WeChat is missing the activity is told, and the code below still runs
                    // and opens the payment screen.
                    if (!wxapi.isWXAppInstalled()) {
                        activity.onWXAppNotInstalled();
                    }

                    AppState.defaultIndex = 2;
                    Intent intent = new Intent(activity, WXPayActivityNew.class);
                    // joinRecordId is filled in by OrderSubmitCallback after a successful order
                    // submission and is sent here as the trade number.
                    intent.putExtra("out_trade_no",
                            activity.joinRecordId);
                    intent.putExtra("travelRouteName",
                            activity.lotteryBean.raffleActivityInfo.raffleName);
                    intent.putExtra("travelOrderTotalPrice",
                            activity.lotteryBean.raffleActivityInfo.eachAmt);
                    // 添加抽奖活动回调地址属性
                    intent.putExtra("wxNotifyUrl", AppState.wxPayBack4RaffleUrl);
                    intent.putExtra("customOrderType", "2");
                    activity.startActivity(intent);
                    break;
                case 2:
                    if (activity.lotteryBean.raffleActivityInfo != null) {
                        // raffleStatus "1" shows the active view and any other value shows the
                        // inactive one. A null status throws into the catch, which leaves both
                        // views and the amount text as they were.
                        if (activity.lotteryBean.raffleActivityInfo.raffleStatus.equals("1")) {
                            activity.inactiveStatusView.setVisibility(View.GONE);
                            activity.activeStatusView.setVisibility(View.VISIBLE);
                        } else {
                            activity.inactiveStatusView.setVisibility(View.VISIBLE);
                            activity.activeStatusView.setVisibility(View.GONE);
                        }

                        activity.amountText.setText(activity.lotteryBean.raffleActivityInfo.eachAmt);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
