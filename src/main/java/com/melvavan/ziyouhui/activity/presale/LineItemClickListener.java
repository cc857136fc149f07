package com.melvavan.ziyouhui.activity.presale;

import android.view.View;
import android.widget.AdapterView;

class LineItemClickListener implements AdapterView.OnItemClickListener {
	final PreSaleListActivity activity;

	LineItemClickListener(PreSaleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Header rows shift positions, so they are removed to get the routes index.
		int index = arg2 - activity.listView.getHeaderViewsCount();
		activity.checkCanUseCoupon(index);
	}

}
