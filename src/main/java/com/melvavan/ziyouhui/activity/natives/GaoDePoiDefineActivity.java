/*
 * Lists AMap POIs of the category chosen by TravelInfoSaveBean.isPoiNumber. On a tap, it opens
 * route planning in the AMap app from TravelInfoSaveBean.lp to the tapped POI, or offers the app's
 * market page when that app is missing. The adapter constructor fills pInfos from the shared
 * static lists, so creating the adapter in onCreate must come before any click. Rows reuse the
 * Baidu screen's layouts and show each POI's title, snippet and the distance carried by the search
 * result.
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

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.util.JauntwayTools;

import java.util.List;

/**
 * 高德POI列表，点击后用高德地图导航
 */
public class GaoDePoiDefineActivity extends Activity implements View.OnClickListener {

	/**
	 * Assigned in MyListAdapter's constructor and null when isPoiNumber is not 1 to 6; getCount
	 * then keeps the list empty.
	 */
	private List<PoiItem> pInfos;
	private TextView tv_title;
	private ListView lv_lineinfo;
	private LatLonPoint poilatLng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidupoi_define);
		// 定义标题
		initTitle();

		lv_lineinfo = (ListView) findViewById(R.id.lv_lineinfo);
		// The adapter constructor selects pInfos, so it has to run before the click listener can
		// read any row.
		lv_lineinfo.setAdapter(new MyListAdapter());
		lv_lineinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				boolean avilible = JauntwayTools.checkApkExist(GaoDePoiDefineActivity.this.getApplicationContext(),
						"com.autonavi.minimap");
				// The route intent is only sent when the AMap package is installed; otherwise a
				// dialog offers to download it.
				if (avilible) {
					// 得到目的地的经纬度
					poilatLng = pInfos.get(position).getLatLonPoint();
					// Passes start and destination coordinates, with the POI title as the
					// destination name; dev, m and t are always sent as 0, 0 and 2.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("androidamap://route?sourceApplication="
									+ "自游惠" + "&slat="
									+ TravelInfoSaveBean.lp.getLatitude()
									+ "&slon="
									+ TravelInfoSaveBean.lp.getLongitude()
									+ "&sname="
									+ "我的位置"
									+ "&dlat=" + poilatLng.getLatitude()
									+ "&dlon=" + poilatLng.getLongitude()
									+ "&dname="
									+ pInfos.get(position).getTitle()
									+ "&dev=" + 0 + "&m=" + 0 + "&t=" + 2
									+ "&showType=1"));
					// Restricting the intent to the AMap package keeps any other app that handles
					// the androidamap scheme from receiving it.
					intent.setPackage("com.autonavi.minimap");
					startActivity(intent);
				} else {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							GaoDePoiDefineActivity.this)
							.setTitle("提示")
							.setMessage("亲！您没有安装高德地图apk，要下载安装吗？");
					dialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Uri uri = Uri
											.parse("market://details?id=com.autonavi.minimap");
									Intent intent = new Intent(
											Intent.ACTION_VIEW, uri);
									// Without a market app this throws; the catch keeps the
									// activity alive and the tap simply has no effect.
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
	 * Row view holder stored in each row's tag so recycled rows skip the findViewById lookups.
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
				pInfos = TravelInfoSaveBean.scenicPoiGaode;
				System.out.println("+++++++++已获取景点poi");
			} else if (TravelInfoSaveBean.isPoiNumber == 2) {
				pInfos = TravelInfoSaveBean.repastPoiGaode;
				System.out.println("+++++++++已获取餐饮poi");
			} else if (TravelInfoSaveBean.isPoiNumber == 3) {
				pInfos = TravelInfoSaveBean.shopPoiGaode;
				System.out.println("+++++++++已获取购物poi");
			} else if (TravelInfoSaveBean.isPoiNumber == 4) {
				pInfos = TravelInfoSaveBean.recreatPoiGaode;
				System.out.println("+++++++++已获取娱乐poi");
			} else if (TravelInfoSaveBean.isPoiNumber == 5) {
				pInfos = TravelInfoSaveBean.trafficPoiGaode;
				System.out.println("+++++++++已获取加油站poi");
			} else if (TravelInfoSaveBean.isPoiNumber == 6) {
				pInfos = TravelInfoSaveBean.searchPoiGaode;
				System.out.println("+++++++++已获取搜索poi");
			} else {
				System.out.println("+++++++++已获取无poi信息");
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder mHolder = null;
			// Inflates and tags a new row only when no recycled view is offered; otherwise the
			// holder comes back from the tag.
			if (convertView == null) {
				mHolder = new Holder();
				convertView = LayoutInflater.from(
						GaoDePoiDefineActivity.this.getApplicationContext())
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
			
			mHolder.tv_poiName.setText(pInfos.get(position).getTitle());
			mHolder.tv_poiAddress.setText(pInfos.get(position).getSnippet());
			// Distance is taken from the search result rather than computed from lp; the
			// conversion below treats it as metres.
			int distance = pInfos.get(position).getDistance();
			// Integer division truncates to hundreds of metres before rint, so 980 gives 9, shown
			// as 0.9, and anything under 100 shows 0.0.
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
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The click listener ignores the id argument, so a constant is enough here.
			return 0;
		}
	}
}
