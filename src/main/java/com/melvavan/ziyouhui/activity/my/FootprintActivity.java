/*
 * Shows a screen with a zooming list and a plain title bar. onCreate sets the layout, then sets up
 * the title, then fills the list with four empty rows through MyfootprintAdapter. The only click
 * it acts on is the back icon, which closes the screen.
 */
package com.melvavan.ziyouhui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.adapter.MyfootprintAdapter;
import com.melvavan.ziyouhui.defineView.PullToZoomListView;
import com.melvavan.ziyouhui.model.MyFootprintBean;

import java.util.ArrayList;
import java.util.List;

public class FootprintActivity extends Activity implements View.OnClickListener {
	private PullToZoomListView lv_myGoPlaced;
	
	private ImageView iv_homeIcon;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_footprintnew);
		initTitle();
		initListView();
	}

	private void initListView() {

		lv_myGoPlaced = (PullToZoomListView) findViewById(R.id.lv_myGoPlaced);
		// The zoom image is set on the list's own header view. The inflated header and footer
		// layouts are separate views added around the rows.
		lv_myGoPlaced.getHeaderView().setImageResource(
				R.drawable.scrollview_header);
		lv_myGoPlaced.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
		View headerView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.myfootprinter_item_header, null);
		View footerView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.myfootprinter_item_footer, null);
		lv_myGoPlaced.addHeaderView(headerView);
		lv_myGoPlaced.addFooterView(footerView);
		List<MyFootprintBean> list = new ArrayList<MyFootprintBean>();
		// Four default-constructed beans give the adapter exactly four rows. Nothing is loaded, so
		// every row shows whatever an empty bean renders as.
		for (int i = 0; i < 4; i++) {
			MyFootprintBean myFootprintBean = new MyFootprintBean();
			list.add(myFootprintBean);
		}
		lv_myGoPlaced.setAdapter(new MyfootprintAdapter(getApplicationContext(),
				list));
	}


	/**
	 * Hides the home icon, makes back close the screen, and sets the title text. Title clicks also
	 * reach onClick, but they fall to the default case and do nothing.
	 */
	private void initTitle() {
		iv_homeIcon = (ImageView) findViewById(R.id.iv_homeIcon);
		iv_homeIcon.setVisibility(View.GONE);
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的足迹");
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
