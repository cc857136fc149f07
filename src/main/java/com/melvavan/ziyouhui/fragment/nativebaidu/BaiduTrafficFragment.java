/*
 * When initData runs, hides the search box and starts a nearby search with the keyword "加油站"
 * (petrol station). It uses a radius of 20000, and unlike the sibling fragments it does not check
 * whether the request was sent.
 */
package com.melvavan.ziyouhui.fragment.nativebaidu;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

/**
 * 获取周边交通信息
 * 
 *
 */
public class BaiduTrafficFragment extends BaseBaiduMapFragment {

	@Override
	public void initData(View baiduSearch) {
		baiduSearch.setVisibility(View.GONE);
		// 创建PoiSearch对象，支持3种检索方式
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new myOnGetPoiSearchResultListener());

        // 创建PoiNearbySearchOption对象
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        // 设置请求参数
        poiNearbySearchOption.keyword("加油站");
        // Uses latitude and longitude as they stand when initData runs.
        poiNearbySearchOption.location(new LatLng(latitude,longitude));
        poiNearbySearchOption.radius(20000);
        // 进行周边检索
        mPoiSearch.searchNearby(poiNearbySearchOption);
        
        // Attaches a new listener instance after the request is sent, replacing the one set before
        // it.
        mPoiSearch.setOnGetPoiSearchResultListener(new myOnGetPoiSearchResultListener());
	}

}
