/*
 * When initData runs, hides the search box and starts a nearby search with the fixed keyword "银行"
 * (bank). The search uses a radius of 5000 around the base fragment's coordinates, and results go
 * to the shared listener.
 */
package com.melvavan.ziyouhui.fragment.nativebaidu;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

/**
 * 获取周边娱乐信息
 * 
 *
 */
public class BaiduRecreationFragment extends BaseBaiduMapFragment {

	@Override
	public void initData(View baiduSearch) {
		baiduSearch.setVisibility(View.GONE);
		// 创建PoiSearch对象，支持3种检索方式
		mPoiSearch = PoiSearch.newInstance();
		// The listener is attached before searchNearby so that the asynchronous results have a
		// receiver.
		mPoiSearch.setOnGetPoiSearchResultListener(new myOnGetPoiSearchResultListener());
		// 创建PoiNearbySearchOption对象
		PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
		// 设置请求参数
		poiNearbySearchOption.keyword("银行");
		// Uses latitude and longitude as they stand when initData runs.
		poiNearbySearchOption.location(new LatLng(latitude,longitude));
		poiNearbySearchOption.radius(5000);
		// 进行周边检索
		boolean searchInCity = mPoiSearch.searchNearby(poiNearbySearchOption);
		if (searchInCity) {
			 System.out.println("连接百度服务器成功！----------------------------------------");
		}
	}

}
