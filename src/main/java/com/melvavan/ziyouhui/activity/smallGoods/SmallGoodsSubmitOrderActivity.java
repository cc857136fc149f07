/*
 * Builds an order from the rows of the passed goods list whose "select" value is "true". Their
 * itemAmt values are summed once, in onCreate, into totalAmount, which is shown with the delivery
 * address. On submit, the selected ids and buyNum values are joined with commas and sent through
 * postOrder. onOrderSubmitted then starts payment for the stored total. The address comes from
 * loadAddress, and an OK result for request code 1 replaces it.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.BigDecimalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 提交订单 for several items (extra "goodsList": rows keyed goodsID, goodsName, showPrice, buyNum,
 * qty, qtyLimit, itemAmt, select, isFreeSend, coverPicUrl); the selected rows are ordered and paid.
 */
public class SmallGoodsSubmitOrderActivity extends BaseSubmitOrderActivity implements View.OnClickListener {

	List<HashMap<String, String>> goodsList;
	/**
	 * Decimal text summed with BigDecimalUtil; it stays "0" when no row is selected.
	 * updateTotalAmount only displays it and does not recompute it.
	 */
	String totalAmount = "0";
	Handler handler = new SubmitOrderHandler(this);
	private TextView totalText, addressText;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.small_goods_submit_order);
		goodsList = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("goodsList");
		// Example: two selected rows with itemAmt 12.5 and 3 give a total of value 15.5.
		// Unselected rows are skipped.
		for (HashMap<String, String> goods : goodsList) {
			if ("true".equals(goods.get("select")))
				totalAmount = BigDecimalUtil.NumberAdd(totalAmount, goods.get("itemAmt"));
		}
		// Must run before showAddress below, which reads recieveAddr, reciever and phone.
		loadAddress();

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.layoutAddress).setOnClickListener(this);
		findViewById(R.id.btnSubmit).setOnClickListener(this);
		totalText = (TextView) findViewById(R.id.textTotal);
		addressText = (TextView) findViewById(R.id.textAddress);
		((ListView) findViewById(R.id.listGoods)).setAdapter(new SubmitOrderAdapter(this));
		showAddress();
		updateTotalAmount();
	}

	final void updateTotalAmount() {
		totalText.setText("¥" + totalAmount);
	}

	private void showAddress() {
		// An empty address shows the prompt; otherwise receiver, phone and address are joined with
		// single spaces.
		addressText.setText(recieveAddr.length() == 0 ? "请填写收货地址" : reciever + " " + phone + " " + recieveAddr);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.layoutAddress:
			editAddress();
			break;
		case R.id.btnSubmit:
			submitOrder();
			break;
		}
	}

	private void submitOrder() {
		StringBuilder ids = new StringBuilder();
		StringBuilder qtys = new StringBuilder();
		for (HashMap<String, String> goods : goodsList) {
			if ("true".equals(goods.get("select"))) {
				// A comma is added only before the second and later entries, so both strings stay
				// in step. Example: ids 11 and 15 with buyNum 2 and 1 give "11,15" and "2,1".
				ids.append(ids.length() == 0 ? "" : ",").append(goods.get("goodsID"));
				qtys.append(qtys.length() == 0 ? "" : ",").append(goods.get("buyNum"));
			}
		}
		// With no selected row, nothing is posted.
		if (ids.length() == 0) {
			Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
			return;
		}
		// Receiver, phone and address must all be non-empty before posting.
		if (recieveAddr.length() == 0 || reciever.length() == 0 || phone.length() == 0) {
			Toast.makeText(this, "请填写收货地址", Toast.LENGTH_SHORT).show();
			return;
		}
		postOrder(ids.toString(), qtys.toString(), new SubmitOrderCallback2(this));
	}

	final void onOrderSubmitted() {
		// The payment is labelled with the first row of the whole list, selected or not, and
		// charged the total summed at creation.
		pay(goodsList.get(0).get("goodsName"), totalAmount);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with data for request code 1 replaces the address; any other result
		// keeps the current one.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			reciever = data.getStringExtra("reciever");
			phone = data.getStringExtra("phone");
			recieveAddr = data.getStringExtra("recieveAddr");
			showAddress();
		}
	}
}
