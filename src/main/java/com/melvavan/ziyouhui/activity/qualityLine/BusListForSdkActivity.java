/*
 * Shows bus route choices from a BusRouteResult passed in the starting intent, together with the
 * city name and start and end points from the same extras. onCreate reads these extras before
 * building the title bar and list, because the list adapter is attached only when the result has
 * at least one path. The screen closes on its back button, on the system back key, or on an
 * EventBus "MainFragment" string event.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;

import de.greenrobot.event.EventBus;

/**
 * 公交路线选择
 */
public class BusListForSdkActivity extends Activity implements View.OnClickListener{

	private ImageView homeIcon;
	private TextView titleText;
	
	LayoutInflater inflater;
	
	// 公交列表
	private ListView busListView;
	
	// 公交路线结果
	BusRouteResult routeResult;
	
	// 起点
	LatLonPoint startPoint;
	// 终点
	LatLonPoint endPoint;

	String cityName = "";
	
	/**
	 * 初始化列表
	 */
	private void initBusList(){
		busListView = (ListView) findViewById(R.id.lv_bus_list_select);
		inflater = LayoutInflater.from(this);
		// With a null result or no paths the list gets no adapter, though the item click listener
		// is still set.
		if (routeResult != null && routeResult.getPaths().size() > 0) {
			BusPathAdapter busPathAdapter = new BusPathAdapter(this);
			
			busListView.setAdapter(busPathAdapter);
		}

		busListView.setOnItemClickListener(new BusListItemClickListener(this));
	}
	
	/**
	 * 初始化标题
	 */
	private void initTitleBar(){
		homeIcon = (ImageView) findViewById(R.id.iv_homeIcon);
		homeIcon.setVisibility(View.GONE);
		View backBtn = findViewById(R.id.iv_back);
		backBtn.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("公交线路选择");
	}
	
	public void onBackPressed(){
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
	
		case R.id.iv_back:// 返回界面
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.bus_select_layout);
		try {
			// 城市名称
			cityName = getIntent().getStringExtra("gdCity");
			
			// 公交路线
			routeResult = (BusRouteResult) getIntent().getParcelableExtra("busRouteResult");
			
			// 起点
			startPoint = (LatLonPoint) getIntent().getParcelableExtra("startPoint");
			// 终点
			endPoint = (LatLonPoint) getIntent().getParcelableExtra("endPoint");
			initTitleBar();
			initBusList();
			
			// Registration comes last inside the try, so an exception while reading extras or
			// building views leaves the screen unregistered from EventBus.
			EventBus.getDefault().register(this);

		} catch (Exception e) {

			e.printStackTrace();

		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Unregister errors are ignored so that onDestroy always completes.
		try{
			EventBus.getDefault().unregister(this);
		}catch(Exception e){
			
		}
	}

    public void onEvent(String s){
        if(s.equals("MainFragment")){
            finish();
        }
    }
}
