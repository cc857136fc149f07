/*
 * Static helpers for a Baidu map. One places a custom bitmap marker and centers the map on it. The
 * other builds an info view with an icon, title and description. Both keep their latest result in
 * static fields, so each call replaces what the getters return, and all callers share that state.
 */
package com.melvavan.ziyouhui.defineView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.melvavan.ziyouhui.R;

public class CustomPopou {

	private static View popup = null;
	private static BitmapDescriptor bd1;
	private static InfoWindow mInfoWindow;
	public static View getPopup() {
		return popup;
	}

	public static BitmapDescriptor getBd1() {
		return bd1;
	}

	public static void initOverLay(double latitude,double longitude,BaiduMap mBaiduMap,Bitmap popou) {
		LatLng ll = new LatLng(latitude,longitude);
		// The descriptor is kept in bd1 so callers can reach the last marker icon through getBd1.
		bd1 = BitmapDescriptorFactory.fromBitmap(popou);
		// zIndex 9 draws this marker above overlays with a lower index.
		OverlayOptions option = new MarkerOptions().position(ll).icon(bd1).zIndex(9);
		Marker marker = (Marker)(mBaiduMap.addOverlay(option));
		MapStatusUpdate u = MapStatusUpdateFactory
				.newLatLng(ll);
		mBaiduMap.setMapStatus(u);
	}
	
	public static void showPop(Context context, double latitude, double longitude,
			BaiduMap mBaiduMap, Drawable cusIcon,String titleInfo,String desc) {
		// Each call inflates a new view and replaces popup. setBackground needs API level 16 or
		// later.
		popup = View.inflate(context, R.layout.baidupopu, null);
		ImageView iv_icon = (ImageView) popup.findViewById(R.id.iv_baidu_traffic);
		iv_icon.setBackground(cusIcon);
		TextView title = (TextView) popup.findViewById(R.id.tv_baidu_traffic_title);
		TextView content = (TextView) popup.findViewById(R.id.tv_baidu_traffic_mark);
		title.setText(titleInfo);
		content.setText(desc);
	}

	/**
	 * @return the mInfoWindow
	 */
	public static InfoWindow getmInfoWindow() {
		return mInfoWindow;
	}

}
