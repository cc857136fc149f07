/*
 * Once located, hides the search bar and searches AMap for the dining keyword, restricted to a
 * fixed list of type codes separated by "|", within 10000 metres of the fix.
 */
package com.melvavan.ziyouhui.fragment.nativebaidu;

import android.view.View;

/**
 * 餐饮信息（高德）
 */
public class GaoDeRepastFragment extends BaseBaiduMapFragment {

	@Override
	public void initData(View baiduSearch) {
		baiduSearch.setVisibility(View.GONE);
		searchGaode("餐饮", "050100|050101|050102|050103|050104|050105|050106|050107|050108|050109|050110|050111|050112|050113|050114|050115|050116|050117|050118|050119|050120|050121|050122|050123|050200|050500", 10000);
	}

}
