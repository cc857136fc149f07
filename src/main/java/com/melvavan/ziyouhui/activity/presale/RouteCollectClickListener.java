/*
 * Handles the collect control on one route row. A logged-in user gets a collect request for that
 * row's route code and price, with the row stored in selectedIndex, which message 4 of the list
 * handler reads. Otherwise the login screen opens.
 */
package com.melvavan.ziyouhui.activity.presale;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.utils.ValidateUtil;

class RouteCollectClickListener implements View.OnClickListener {
	final PreSaleRouteAdapter adapter;
	/**
	 * The row index captured when this listener was built; a reused row needs a new listener for
	 * its new position.
	 */
	private final int position;

	RouteCollectClickListener(PreSaleRouteAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public void onClick(View arg0) {
		TextView pText = (TextView) arg0.findViewById(R.id.p_travelline_pNumber1);

		TextView isCollect = (TextView) arg0.findViewById(R.id.tv_listItemIsCollect);
		ImageView collectImageView = (ImageView) arg0.findViewById(R.id.iv_collect);

		if (ValidateUtil.validateLogin(adapter.activity)) {
			adapter.activity.selectedIndex = position;
			adapter.requestCollect(adapter.activity.routes.get(position).TravelRouteCode, adapter.activity.routes.get(position).RouteSetPrice);
		} else {
			Intent intent = new Intent(adapter.activity, LoginActivityNew.class);
			intent.putExtra("login", "qingyuan");
			adapter.activity.startActivity(intent);
		}
	}
}
