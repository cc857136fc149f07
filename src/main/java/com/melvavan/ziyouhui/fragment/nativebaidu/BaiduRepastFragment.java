/*
 * When initData runs, hides the search box and starts a nearby search with the keyword "美食"
 * (food). The radius is 10000, twice that of the bank and shopping searches, and results go to the
 * shared listener.
 */
package com.melvavan.ziyouhui.fragment.nativebaidu;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

/**
 * 获取周边餐饮信息
 * 
 *
 */
public class BaiduRepastFragment extends BaseBaiduMapFragment {



	@Override
	public void initData(View baiduSearch) {
		baiduSearch.setVisibility(View.GONE);
		// 创建PoiSearch对象，支持3种检索方式
		mPoiSearch = PoiSearch.newInstance();
		// The result handler is registered before the request so no reply is missed.
		mPoiSearch.setOnGetPoiSearchResultListener(new myOnGetPoiSearchResultListener());
		// 创建PoiNearbySearchOption对象
		PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
		// 设置请求参数
		poiNearbySearchOption.keyword("美食");
		poiNearbySearchOption.location(new LatLng(latitude,longitude));
		// A wider radius than the 5000 used by the bank and shopping searches.
		poiNearbySearchOption.radius(10000);
		// 进行周边检索
		boolean searchInCity = mPoiSearch.searchNearby(poiNearbySearchOption);
		if (searchInCity) {
			 System.out.println("连接百度服务器成功！----------------------------------------");
		}
	}

}
