/*
 * Once located, hides the search bar and searches AMap for petrol stations within 20000 metres of
 * the fix.
 */
package com.melvavan.ziyouhui.fragment.nativebaidu;

import android.view.View;

/**
 * 加油站信息（高德）
 */
public class GaoDeTrafficFragment extends BaseBaiduMapFragment {

	@Override
	public void initData(View baiduSearch) {
		baiduSearch.setVisibility(View.GONE);
		searchGaode("加油站", "", 20000);
	}

}
