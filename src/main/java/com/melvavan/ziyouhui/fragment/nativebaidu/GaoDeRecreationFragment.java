/*
 * Once located, hides the search bar and searches AMap for banks within 5000 metres of the fix.
 */
package com.melvavan.ziyouhui.fragment.nativebaidu;

import android.view.View;

/**
 * 银行信息（高德）
 */
public class GaoDeRecreationFragment extends BaseBaiduMapFragment {

	@Override
	public void initData(View baiduSearch) {
		baiduSearch.setVisibility(View.GONE);
		searchGaode("银行", "", 5000);
	}

}
