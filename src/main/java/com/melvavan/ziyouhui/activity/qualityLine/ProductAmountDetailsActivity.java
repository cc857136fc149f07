/*
 * Shows the order details screen: onCreate inflates its layout and sets the title text, and the
 * back arrow closes the screen.
 */
package com.melvavan.ziyouhui.activity.qualityLine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

/**
 * 订单详情界面
 */
public class ProductAmountDetailsActivity extends Activity implements View.OnClickListener {

	private ImageView iv_home;
	private TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_amount_details);
		initTitle();
	}
	private void initTitle() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单详情");
		tv_title.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps on the title also reach here but match no case, so only the back arrow does
		// anything.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
		
	}

}
