/*
 * Once located, hides the search bar and searches AMap for tourist sights, restricted to the
 * listed type codes, within 20000 metres.
 */
package com.melvavan.ziyouhui.fragment.nativebaidu;

import android.view.View;

/**
 * 景点信息（高德）
 */
public class GaoDeScenicFragment extends BaseBaiduMapFragment {

	@Override
	public void initData(View baiduSearch) {
		baiduSearch.setVisibility(View.GONE);
		searchGaode("旅游景点", "110000|110201|110202|110203|110208", 20000);
	}

}
