/*
 * Lists Baidu POIs of the category chosen by the static TravelInfoSaveBean.isPoiNumber. When a row
 * is tapped, it starts driving directions in the Baidu Map app from TravelInfoSaveBean.mylatLng to
 * that POI. The adapter constructor copies the matching shared list into pInfos, so the category
 * must be set before onCreate builds the adapter. A tap stores the row's location in poilatLng,
 * then calls goBaiduMap, which reads that field, or offers the app's market page when the Baidu
 * Map package is absent.
 */
package com.melvavan.ziyouhui.activity.natives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.util.JauntwayTools;

import java.net.URISyntaxException;
import java.util.List;

/**
 * 百度POI列表，点击后用百度地图导航
 */
public class BaiDuPoiDefineActivity extends Activity implements View.OnClickListener {

	/**
	 * Shared with MyListAdapter: its constructor assigns this, and getView and the item click read
	 * it. It stays null when isPoiNumber is outside 1 to 6, and getCount then reports an empty
	 * list.
	 */
	private List<PoiInfo> pInfos;
	private TextView tv_title;
	private ListView lv_lineinfo;
	/**
	 * Destination of the last tapped row; it is set just before goBaiduMap, which builds the route
	 * from it.
	 */
	private LatLng poilatLng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidupoi_define);
		// 定义标题
		initTitle();

		lv_lineinfo = (ListView) findViewById(R.id.lv_lineinfo);
		// Creating the adapter is what fills pInfos, so it must come before any item click indexes
		// into the list.
		lv_lineinfo.setAdapter(new MyListAdapter());
		lv_lineinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 得到目的地的经纬度
				poilatLng = pInfos.get(position).location;
				boolean avilible = JauntwayTools.checkApkExist(BaiDuPoiDefineActivity.this,
						"com.baidu.BaiduMap");
				// The bdapp intent can only be resolved when the Baidu Map package is installed;
				// otherwise the user is asked whether to download it.
				if (avilible) {
					goBaiduMap();
				} else {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							BaiDuPoiDefineActivity.this)
							.setTitle("提示")
							.setMessage("亲！您没有安装百度地图apk，要下载安装吗？");
					dialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Uri uri = Uri
											.parse("market://details?id=com.baidu.BaiduMap");
									Intent intent = new Intent(
											Intent.ACTION_VIEW, uri);
									// The market link may have no handler on devices without an
									// app store; catching the exception makes the tap do nothing
									// rather than crash.
									try {
										startActivity(intent);
									} catch (ActivityNotFoundException e) {
										e.printStackTrace();
									}
								}
							});
					dialog.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					dialog.show();
				}
			}
		});
	}

	/**
	 * Builds a Baidu Map direction URI with origin and destination as latitude,longitude pairs,
	 * driving mode and this package as src. Intent.getIntent parses the #Intent;...;end suffix
	 * into scheme bdapp and package com.baidu.BaiduMap.
	 */
	private void goBaiduMap() {
		Intent intent = null;
		try {
			intent = Intent
					.getIntent("intent://map/direction?"
							+ "origin=latlng:"
							+ TravelInfoSaveBean.mylatLng.latitude
							+ ","
							+ TravelInfoSaveBean.mylatLng.longitude
							+ "|name:我的位置"
					        + "&destination=latlng:"
					        + poilatLng.latitude
					        + ","
					        + poilatLng.longitude
					        + "|name:目的地"
					        + "&mode=driving"
					        + "&src=com.melvavan.ziyouhui|com.melvavan.ziyouhui#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		startActivity(intent);
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}

	/**
	 * Row view holder kept in each row's tag, so recycled rows skip the findViewById lookups.
	 */
	public class Holder {
		public TextView tv_poiName;
		public TextView tv_poiDistance;
		public TextView tv_poiAddress;
	}

	private class MyListAdapter extends BaseAdapter {

		public MyListAdapter() {
			// Values 1 to 6 select the scenic, dining, shopping, entertainment, gas-station and
			// search lists; any other value leaves pInfos null.
			if (TravelInfoSaveBean.isPoiNumber == 1) {
				pInfos = TravelInfoSaveBean.scenicPoi;
				System.out.println("+++++++++已获取景点poi");
			} else if (TravelInfoSaveBean.isPoiNumber == 2) {
				pInfos = TravelInfoSaveBean.repastPoi;
				System.out.println("+++++++++已获取餐饮poi");
			} else if (TravelInfoSaveBean.isPoiNumber == 3) {
				pInfos = TravelInfoSaveBean.shopPoi;
				System.out.println("+++++++++已获取购物poi");
			} else if (TravelInfoSaveBean.isPoiNumber == 4) {
				pInfos = TravelInfoSaveBean.recreatPoi;
				System.out.println("+++++++++已获取娱乐poi");
			} else if (TravelInfoSaveBean.isPoiNumber == 5) {
				pInfos = TravelInfoSaveBean.trafficPoi;
				System.out.println("+++++++++已获取加油站poi");
			} else if (TravelInfoSaveBean.isPoiNumber == 6) {
				pInfos = TravelInfoSaveBean.searchPoi;
				System.out.println("+++++++++已获取搜索poi");
			} else {
				System.out.println("+++++++++已获取无poi信息");
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder mHolder = null;
			// With no recycled row, a new one is inflated and its holder attached as the tag;
			// otherwise the holder is taken back from the tag.
			if (convertView == null) {
				mHolder = new Holder();
				convertView = LayoutInflater.from(
						BaiDuPoiDefineActivity.this.getApplicationContext())
						.inflate(R.layout.baidupoidefine_item, null);
				mHolder.tv_poiName = (TextView) convertView
						.findViewById(R.id.tv_poiName);
				mHolder.tv_poiDistance = (TextView) convertView
						.findViewById(R.id.tv_poiDistance);
				mHolder.tv_poiAddress = (TextView) convertView
						.findViewById(R.id.tv_poiAddress);
				convertView.setTag(mHolder);
			} else {
				mHolder = (Holder) convertView.getTag();
			}
			
			mHolder.tv_poiName.setText(pInfos.get(position).name);
			mHolder.tv_poiAddress.setText(pInfos.get(position).address);
			// Straight-line distance in metres from the user's saved position to the POI,
			// truncated to an int.
			int distance = (int) DistanceUtil.getDistance(TravelInfoSaveBean.mylatLng, pInfos.get(position).location);
			// Integer division drops the last two digits before rint, so the result is kilometres
			// cut down to one decimal: 2345 m gives 23, then 2.3.
			double walkDistance = Math.rint(distance/100) / 10;
			mHolder.tv_poiDistance.setText(String.valueOf(walkDistance)+"公里");
			return convertView;
		}

		@Override
		public int getCount() {
			// 无poi信息时列表为空
			return pInfos == null ? 0 : pInfos.size();
		}

		@Override
		public Object getItem(int position) {
			// The click listener reads rows from pInfos by position, so no item object is returned
			// here.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}
}
