/*
 * Base for order submission screens. loadAddress reads the receiver, phone and address from
 * per-member preferences. editAddress passes them to GoodsEditAdress with request code 1,
 * postOrder sends them with the goods ID and quantity, and pay opens WXPayActivityNew for
 * goodsOrderId and closes this screen. loadAddress has to run before postOrder or editAddress, and
 * goodsOrderId has to be set before pay.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.app.Activity;
import android.content.Intent;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.activity.qualityline.WXPayActivityNew;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.xutils.common.Callback;

import java.util.HashMap;

/**
 * 提交订单 screens: the member's delivery address, the order request and its WeChat payment.
 */
public abstract class BaseSubmitOrderActivity extends Activity {
	/**
	 * Not set in this class; a subclass assigns it before calling pay, otherwise the payment
	 * intent carries null.
	 */
	String goodsOrderId;
	String reciever, phone, recieveAddr;

	final void loadAddress() {
		String prefix = AppState.getMemberNo();
		// Keys end with the member number, so each member keeps a separate address: member 1001
		// reads "addrinfo_name1001".
		reciever = SharePrefUtil.getString(this, "addrinfo_name" + prefix, "");
		// The phone falls back to the member's mobile, while name and address fall back to empty
		// strings.
		phone = SharePrefUtil.getString(this, "addrinfo_phone" + prefix, AppState.getMobilePhone());
		recieveAddr = SharePrefUtil.getString(this, "addrinfo_addr" + prefix, "");
	}

	final void editAddress() {
		Intent intent = new Intent(this, GoodsEditAdress.class);
		intent.putExtra("reciever", reciever);
		intent.putExtra("phone", phone);
		intent.putExtra("recieveAddr", recieveAddr);
		startActivityForResult(intent, 1);
	}

	final void postOrder(String goodsID, String qty, Callback.ProgressCallback<String> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		params.put("goodsID", goodsID);
		params.put("qty", qty);
		// These are the current field values, so they are null if loadAddress has not run.
		params.put("reciever", reciever);
		params.put("phone", phone);
		params.put("recieveAddr", recieveAddr);
		params.put("tick", System.currentTimeMillis() + "");
		HttpUtilsBase.httpPostProgress(AppState.goodsOrderSubmitUrl, params, callback);
	}

	final void pay(String name, String total) {
		Intent intent = new Intent(this, WXPayActivityNew.class);
		intent.putExtra("out_trade_no", goodsOrderId);
		intent.putExtra("travelRouteName", name);
		intent.putExtra("travelOrderTotalPrice", total);
		intent.putExtra("wxNotifyUrl", AppState.wxPayBack4RaffleUrl);
		intent.putExtra("customOrderType", "3");
		intent.putExtra("orderType", 1);
		startActivity(intent);
		// Finishing after launching payment means going back from the payment screen does not
		// return here.
		finish();
	}
}
