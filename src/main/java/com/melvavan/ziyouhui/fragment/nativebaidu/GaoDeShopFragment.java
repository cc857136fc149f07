/*
 * Once located, hides the search bar and searches AMap for shopping malls, restricted to the
 * listed type codes, within 5000 metres.
 */
package com.melvavan.ziyouhui.fragment.nativebaidu;

import android.view.View;

/**
 * 购物信息（高德）
 */
public class GaoDeShopFragment extends BaseBaiduMapFragment {

	@Override
	public void initData(View baiduSearch) {
		baiduSearch.setVisibility(View.GONE);
		searchGaode("商场", "060101|060102|060103|060400", 5000);
	}

}
