package com.melvavan.ziyouhui.activity.smallGoods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.WXPayActivityNew;
import com.melvavan.ziyouhui.model.GoodsInfoBean;
import com.melvavan.ziyouhui.utils.BigDecimalUtil;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import java.util.HashMap;

/**
 * 提交订单 for one item (extra "data": GoodsInfoBean): quantity within stock and limit, delivery
 * address, phone; the submitted order is then paid through WeChat.
 */
public class SmallGoodsSubmitOrderOnlyOneActivity extends Activity implements View.OnClickListener {

	Handler handler = new SingleSubmitOrderHandler(this);
	String goodsOrderId;
	private GoodsInfoBean goodsInfo;
	private int buyNum = 1;
	private String reciever, phone, recieveAddr;
	private TextView buyNumText, totalText, addressText, phoneText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.small_goods_submit_order_only_one);
		goodsInfo = (GoodsInfoBean) getIntent().getSerializableExtra("data");
		String prefix = AppState.getMemberNo();
		reciever = SharePrefUtil.getString(this, "addrinfo_name" + prefix, "");
		phone = SharePrefUtil.getString(this, "addrinfo_phone" + prefix, AppState.getMobilePhone());
		recieveAddr = SharePrefUtil.getString(this, "addrinfo_addr" + prefix, "");

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.textAdd).setOnClickListener(this);
		findViewById(R.id.textSubtraction).setOnClickListener(this);
		findViewById(R.id.layoutAddress).setOnClickListener(this);
		findViewById(R.id.layoutPhone).setOnClickListener(this);
		findViewById(R.id.btnSubmit).setOnClickListener(this);
		((TextView) findViewById(R.id.textName)).setText(goodsInfo.getGoodsName());
		((TextView) findViewById(R.id.textPrice)).setText("¥" + goodsInfo.getPrice());
		((TextView) findViewById(R.id.textSend)).setText("0".equals(goodsInfo.getIsFreeSend()) ? "快递 ¥" + goodsInfo.getPostage() : "快递 包邮");
		buyNumText = (TextView) findViewById(R.id.textBuyNum);
		totalText = (TextView) findViewById(R.id.textTotal);
		addressText = (TextView) findViewById(R.id.textAddress);
		phoneText = (TextView) findViewById(R.id.textPhone);
		showOrder();
	}

	private String totalAmount() {
		String total = BigDecimalUtil.NumberMultiply(goodsInfo.getPrice(), "" + buyNum);
		if ("0".equals(goodsInfo.getIsFreeSend()) && goodsInfo.getPostage() != null && goodsInfo.getPostage().length() > 0)
			total = BigDecimalUtil.NumberAdd(total, goodsInfo.getPostage());
		return total;
	}

	private void showOrder() {
		buyNumText.setText("" + buyNum);
		totalText.setText("¥" + totalAmount());
		addressText.setText(recieveAddr.length() == 0 ? "请填写收货地址" : reciever + " " + recieveAddr);
		phoneText.setText(phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.textAdd:
			int qty = Integer.parseInt(goodsInfo.getQty());
			int qtyLimit = Integer.parseInt(goodsInfo.getQtyLimit());
			if (buyNum + 1 > qty) {
				handler.sendMessage(handler.obtainMessage(2, "已到最大库存！"));
			} else if (buyNum + 1 > qtyLimit && qtyLimit != 0) {
				handler.sendMessage(handler.obtainMessage(2, "该商品限购" + qtyLimit + "个！"));
			} else {
				buyNum++;
				showOrder();
			}
			break;
		case R.id.textSubtraction:
			if (buyNum == 1) {
				handler.sendMessage(handler.obtainMessage(2, "购买数量不能为0！"));
			} else {
				buyNum--;
				showOrder();
			}
			break;
		case R.id.layoutAddress:
			Intent intent = new Intent(this, GoodsEditAdress.class);
			intent.putExtra("reciever", reciever);
			intent.putExtra("phone", phone);
			intent.putExtra("recieveAddr", recieveAddr);
			startActivityForResult(intent, 1);
			break;
		case R.id.layoutPhone:
			startActivityForResult(new Intent(this, BindPhoneForMemberActivity.class), 2);
			break;
		case R.id.btnSubmit:
			submitOrder();
			break;
		}
	}

	private void submitOrder() {
		if (recieveAddr.length() == 0 || reciever.length() == 0) {
			Toast.makeText(this, "请填写收货地址", Toast.LENGTH_SHORT).show();
			return;
		}
		if (phone.length() == 0) {
			Toast.makeText(this, "请绑定手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		params.put("goodsID", goodsInfo.getGoodsID());
		params.put("qty", "" + buyNum);
		params.put("reciever", reciever);
		params.put("phone", phone);
		params.put("recieveAddr", recieveAddr);
		params.put("tick", System.currentTimeMillis() + "");
		HttpUtilsBase.httpPostProgress(AppState.goodsOrderSubmitUrl, params, new SubmitOrderCallback(this));
	}

	final void onOrderSubmitted() {
		Intent intent = new Intent(this, WXPayActivityNew.class);
		intent.putExtra("out_trade_no", goodsOrderId);
		intent.putExtra("travelRouteName", goodsInfo.getGoodsName());
		intent.putExtra("travelOrderTotalPrice", totalAmount());
		intent.putExtra("wxNotifyUrl", AppState.wxPayBack4RaffleUrl);
		intent.putExtra("customOrderType", "3");
		intent.putExtra("orderType", 1);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null)
			return;
		if (requestCode == 1) {
			reciever = data.getStringExtra("reciever");
			phone = data.getStringExtra("phone");
			recieveAddr = data.getStringExtra("recieveAddr");
		} else if (requestCode == 2) {
			phone = data.getStringExtra("memberPhone");
		}
		showOrder();
	}
}
