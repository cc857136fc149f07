/*
 * Runs a nearby point-of-interest search for a keyword that the user types. The search is centred
 * on the base fragment's latitude and longitude with a radius of 5000. Unlike the sibling
 * fragments, it shows the search box and waits for the button instead of searching as soon as
 * initData runs.
 */
package com.melvavan.ziyouhui.fragment.nativebaidu;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.melvavan.ziyouhui.R;

/**
 * 获取所有地点信息
 * 
 *
 */
public class BaiduAllFragment extends BaseBaiduMapFragment {

	public BaiduAllFragment() {
		super();
	}

	@Override
	public void initData(View baiduSearch) {
		// This fragment is the only one shown here that makes the search box visible; the others
		// set it to GONE.
		baiduSearch.setVisibility(View.VISIBLE);
		// Declared final so the click listener can read the typed keyword each time it is pressed.
		final EditText geocodekey = (EditText) baiduSearch.findViewById(R.id.geocodekey);
		Button geButton = (Button) baiduSearch.findViewById(R.id.geocode);
		geButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 创建PoiSearch对象，支持3种检索方式
				mPoiSearch = PoiSearch.newInstance();
				// 创建PoiNearbySearchOption对象
				PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
				// 设置请求参数
				poiNearbySearchOption.keyword(geocodekey.getText().toString().trim());
				// The coordinates are read at click time, so each search uses whatever latitude
				// and longitude hold at that moment.
				poiNearbySearchOption.location(new LatLng(latitude,longitude));
				poiNearbySearchOption.radius(5000);
				// Each click creates a new PoiSearch in mPoiSearch and attaches the shared result
				// handler before the request is sent.
				mPoiSearch.setOnGetPoiSearchResultListener(new myOnGetPoiSearchResultListener());
				// 进行周边检索
				boolean searchInCity = mPoiSearch.searchNearby(poiNearbySearchOption);
				// A true result only means the request was sent; the places themselves arrive
				// later through the listener.
				if (searchInCity) {
					 System.out.println("连接百度服务器成功！----------------------------------------");
				}
			}
			});
	}
	
}
