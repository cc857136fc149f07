/*
 * Shows the booking notice passed in the intent extra "checkInTitle" under a fixed title, and the
 * back arrow closes the screen.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

import org.jsoup.nodes.Document;

/**
 * 注意须知
 *
 */
public class OrderNoticeActivity extends Activity implements View.OnClickListener
{
	private View iv_home;
	private TextView tv_title;
	private ImageView iv_homeIcon;

	/**
	 * A plain TextView, so the notice text is shown as-is and is not rendered as HTML.
	 */
	private TextView wv_orderNotic;
	// 获取值
	private String checkInTitle;

	private Document doc_Dis;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_notice);
		initTitle();

		// A missing extra gives null, which leaves the text view empty.
		checkInTitle = getIntent().getStringExtra("checkInTitle");
		wv_orderNotic = (TextView)findViewById(R.id.wv_orderNotic);
		wv_orderNotic.setText(checkInTitle);

		System.out.println("++++++++++++++游记="+checkInTitle);
	}

	private void initTitle()
	{
		// 返回
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("预订须知");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}
}
