/*
 * Shows the message screen. It has a titled bar whose back icon closes the screen, and a plain
 * list filled with ten empty MyMessageBean rows through MyMessageAdapter.
 */
package com.melvavan.ziyouhui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.adapter.MyMessageAdapter;
import com.melvavan.ziyouhui.model.MyMessageBean;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends Activity implements View.OnClickListener {
	private ListView lv_messageInfo;
	
	private ImageView iv_homeIcon;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		initTitle();
		initListView();
	}

	private void initListView() {

		lv_messageInfo = (ListView) findViewById(R.id.lv_messageInfo);

		List<MyMessageBean> list = new ArrayList<MyMessageBean>();
		// Ten default-constructed beans fix the row count at ten. Nothing is fetched, so the rows
		// show empty-bean content.
		for (int i = 0; i < 10; i++) {
			MyMessageBean messageBean = new MyMessageBean();
			list.add(messageBean);
		}

		lv_messageInfo.setAdapter(new MyMessageAdapter(getApplicationContext(),
				list));

	}


	/**
	 * Hides the home icon, makes back close the screen, and sets the title. Title clicks reach
	 * onClick but hit the default case and do nothing.
	 */
	private void initTitle() {
		iv_homeIcon = (ImageView) findViewById(R.id.iv_homeIcon);
		iv_homeIcon.setVisibility(View.GONE);
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("消息");
		tv_title.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.iv_back:
			finish();

			break;

		default:
			break;
		}

	}

	

}
