/*
 * Orders a single item passed as a GoodsInfoBean. The +/- buttons change buyNum within 1, the
 * stock and any purchase limit, and showOrder redraws the quantity, total, address and phone. On
 * submit, the address, receiver and phone are checked, then postOrder sends the goods id and
 * quantity. onOrderSubmitted pays the total computed again at that moment. Results for request 1
 * (address) and request 2 (phone binding) update the fields and redraw.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.GoodsInfoBean;
import com.melvavan.ziyouhui.utils.BigDecimalUtil;

/**
 * 提交订单 for one item (extra "data": GoodsInfoBean): quantity within stock and limit, delivery
 * address, phone; the submitted order is then paid through WeChat.
 */
public class SmallGoodsSubmitOrderOnlyOneActivity extends BaseSubmitOrderActivity implements View.OnClickListener {

	/**
	 * Messages with what 2 carry the text to report when a quantity change is refused.
	 */
	Handler handler = new SingleSubmitOrderHandler(this);
	private GoodsInfoBean goodsInfo;
	/**
	 * Starts at 1 and only changes through the +/- taps, which keep it at least 1.
	 */
	private int buyNum = 1;
	private TextView buyNumText, totalText, addressText, phoneText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.small_goods_submit_order_only_one);
		goodsInfo = (GoodsInfoBean) getIntent().getSerializableExtra("data");
		loadAddress();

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
		// Price times quantity. Postage is added only when isFreeSend is "0" and a postage text
		// exists. Example: price 19.9, 3 items, postage 10 give 69.7.
		String total = BigDecimalUtil.NumberMultiply(goodsInfo.getPrice(), "" + buyNum);
		if ("0".equals(goodsInfo.getIsFreeSend()) && goodsInfo.getPostage() != null && goodsInfo.getPostage().length() > 0)
			total = BigDecimalUtil.NumberAdd(total, goodsInfo.getPostage());
		return total;
	}

	private void showOrder() {
		buyNumText.setText("" + buyNum);
		totalText.setText("¥" + totalAmount());
		// The phone is left out here because it has its own row.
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
			// Both values are parsed on every tap; a non-numeric text throws
			// NumberFormatException.
			int qty = Integer.parseInt(goodsInfo.getQty());
			int qtyLimit = Integer.parseInt(goodsInfo.getQtyLimit());
			// Stock is checked before the limit, and a limit of 0 means no limit. Example: qty 5,
			// limit 3 and buyNum 3: 4 does not exceed 5 but exceeds 3, so the limit message is
			// sent.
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
			// The quantity never drops below 1.
			if (buyNum == 1) {
				handler.sendMessage(handler.obtainMessage(2, "购买数量不能为0！"));
			} else {
				buyNum--;
				showOrder();
			}
			break;
		case R.id.layoutAddress:
			editAddress();
			break;
		case R.id.layoutPhone:
			// Request code 2; its result carries the bound number as "memberPhone".
			startActivityForResult(new Intent(this, BindPhoneForMemberActivity.class), 2);
			break;
		case R.id.btnSubmit:
			submitOrder();
			break;
		}
	}

	private void submitOrder() {
		// The address and receiver are checked first, then the phone, each with its own prompt.
		if (recieveAddr.length() == 0 || reciever.length() == 0) {
			Toast.makeText(this, "请填写收货地址", Toast.LENGTH_SHORT).show();
			return;
		}
		if (phone.length() == 0) {
			Toast.makeText(this, "请绑定手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		postOrder(goodsInfo.getGoodsID(), "" + buyNum, new SubmitOrderCallback(this));
	}

	final void onOrderSubmitted() {
		// The total is recomputed here so payment matches the current buyNum.
		pay(goodsInfo.getGoodsName(), totalAmount());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result changes nothing and skips the redraw.
		if (resultCode != RESULT_OK || data == null)
			return;
		if (requestCode == 1) {
			reciever = data.getStringExtra("reciever");
			phone = data.getStringExtra("phone");
			recieveAddr = data.getStringExtra("recieveAddr");
		} else if (requestCode == 2) {
			phone = data.getStringExtra("memberPhone");
		}
		// Redraws for either request code, and for any other code that returned OK with data.
		showOrder();
	}
}
