/*
 * When initData runs, hides the search box and starts a nearby search with the keyword "景点"
 * (scenic spots). It uses a radius of 20000 around the base fragment's coordinates and prints
 * those coordinates after sending.
 */
package com.melvavan.ziyouhui.fragment.nativebaidu;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

/**
 * 景点信息
 * 
 *
 */
public class BaiduScenicFragment extends BaseBaiduMapFragment {

	public BaiduScenicFragment() {
		super();
	}


	@Override
	public void initData(View baiduSearch) {
		baiduSearch.setVisibility(View.GONE);
		// 创建PoiSearch对象，支持3种检索方式
		mPoiSearch = PoiSearch.newInstance();
		// Registered before the search starts so results reach the shared handler.
		mPoiSearch.setOnGetPoiSearchResultListener(new myOnGetPoiSearchResultListener());

		// 创建PoiNearbySearchOption对象
		PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
		// 设置请求参数
		poiNearbySearchOption.keyword("景点");
		poiNearbySearchOption.location(new LatLng(latitude,longitude));
		poiNearbySearchOption.radius(20000);
		// 进行周边检索
		boolean searchInCity = mPoiSearch.searchNearby(poiNearbySearchOption);
		// Prints the point that was just searched, which shows what coordinates the request
		// carried.
		System.out.println("----"+latitude+"----"+longitude);
		if (searchInCity) {
			 System.out.println("连接百度服务器成功！----------------------------------------");
		}
	}
	
}
