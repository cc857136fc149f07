/*
 * Applies order-detail results on the main thread. What 1 fills the views from the activity's
 * orderInfo once it is loaded. What 2 hands the order to the WeChat payment screen: it calls
 * downloadWX when WeChat is not installed, then still starts WXPayActivityNew with the trade
 * number, route name, total price and notify URL. It then posts the WX_PAY and settingRefresh
 * events and finishes the activity.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melvavan.ziyouhui.AppState;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * Handler for OrderDetailActivity UI updates
 */
class OrderDetailHandler extends Handler {
	private final OrderDetailActivity activity;

	OrderDetailHandler(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == 1) {
				// Load data into views
				if (activity.orderInfo != null) {
					activity.initViews();
					activity.startUseDateText.setText(activity.orderInfo.getStartUseDate());
					activity.contactsPhoneText.setText(activity.orderInfo.getContactsPhone());
					activity.contactNameText.setText(activity.orderInfo.getOrderContacts());
					activity.initPriceViews();
					activity.initContactViews();
					activity.initActionViews();
				}
			} else if (msg.what == 2) {
				IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
				boolean isWXAppInstalled = api.isWXAppInstalled();
				if (!isWXAppInstalled) {
					activity.downloadWX();
				}
				// Resets the shared AppState.defaultIndex to 0 before leaving this screen.
				AppState.defaultIndex = 0;
				Intent intent = new Intent(activity, WXPayActivityNew.class);
				// outTradeNo is stored by OrderDetailPayCallback from the pay response before it
				// posts what 2.
				intent.putExtra("out_trade_no", activity.outTradeNo);
				intent.putExtra("travelRouteName", activity.orderInfo.getTravelRouteName());
				intent.putExtra("travelOrderTotalPrice", activity.orderInfo.getTravelOrderTotalPrice());
				intent.putExtra("wxNotifyUrl", AppState.wxPayBack4OpenUrl);
				intent.putExtra("customOrderType", "1");
				activity.startActivity(intent);
				EventBus.getDefault().post("WX_PAY");
				EventBus.getDefault().post("settingRefresh");
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
