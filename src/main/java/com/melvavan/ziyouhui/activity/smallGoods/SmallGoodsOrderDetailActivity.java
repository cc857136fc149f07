/*
 * Shows one small-goods order, loaded by the "orderId" intent extra. onCreate binds the views and
 * posts the id as "goodsOrderID", with a millisecond tick, to the order-info URL; the reply goes
 * to OrderDetailCallback. onOrderLoaded parses the JSON into orderInfo and posts MSG_ORDER_LOADED.
 * showOrderInfo then fills the name, unit price, style, postage and cover image on the handler's
 * thread.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.SmallGoodsOrderInfoBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class SmallGoodsOrderDetailActivity extends Activity implements View.OnClickListener {

	private TextView nameView;
	private TextView priceView;
	private TextView styleView;
	private ImageView coverImage;
	private TextView postageView;
	
	private SmallGoodsOrderInfoBean orderInfo;
	private final int MSG_ORDER_LOADED = 2;
	private String orderId = "";
	
	private void loadOrderId() {
		orderId = getIntent().getStringExtra("orderId");
	}

	private void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.layoutBuy).setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.textName);
		priceView = (TextView) findViewById(R.id.textPrice);
		styleView = (TextView) findViewById(R.id.textGoodsStyle);
		postageView = (TextView) findViewById(R.id.textSend);
		coverImage = (ImageView) findViewById(R.id.imageFace);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch(msg.what) {
			case MSG_ORDER_LOADED:
				showOrderInfo();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Reads orderInfo.goodsOrderInfo, so it must only run after onOrderLoaded; the price gets a
	 * "单价: ¥ " prefix and the other fields are shown as received.
	 */
	final void showOrderInfo() {
		nameView.setText(orderInfo.goodsOrderInfo.goodsName);
		priceView.setText("单价: ¥ " + orderInfo.goodsOrderInfo.price);
		styleView.setText(orderInfo.goodsOrderInfo.goodsStyle);
		postageView.setText(orderInfo.goodsOrderInfo.postage);
                        MyApplication.displayImage(coverImage, orderInfo.goodsOrderInfo.coverPicUrl);
	}
	
	private void loadOrderDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsOrderID", orderId);
        params.put("tick", System.currentTimeMillis() + "");
        HttpUtilsBase.httpPostProgress(AppState.goodsOrderInfoUrl, params, new OrderDetailCallback(this));
    }
	
	/**
	 * Gson maps the reply onto SmallGoodsOrderInfoBean before the message is posted, so the
	 * handler always sees the parsed object.
	 */
	protected void onOrderLoaded(String response) {
		orderInfo = new Gson().fromJson(response, SmallGoodsOrderInfoBean.class);
		handler.sendEmptyMessage(MSG_ORDER_LOADED);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		// The buy area is registered as clickable, but the click has no effect here.
		case R.id.layoutBuy:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.small_goods_order_detail);
        try {
	        loadOrderId();
			initViews();
			loadOrderDetail();
			EventBus.getDefault().register(this);
        } catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {}
	}

	/**
	 * A "MainFragment" EventBus string event closes this screen; any other string is ignored.
	 */
	public void onEvent(String event) {
	    if (event.equals("MainFragment")) {
	        finish();
	    }
	}

}
