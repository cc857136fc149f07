package com.melvavan.ziyouhui.activity.presale;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one presale route row, looked up once and kept in the row's tag.
 */
class RouteViewHolder {
	final PreSaleListActivity activity;
	int position;
	ImageView coverImage;
	TextView titleText;
	TextView priceText;
	TextView origPriceLabel;
	TextView origPriceText;
	TextView peopleCountText;
	TextView collectStateText;
	TextView descText;
	TextView collectCountText;
	TextView orderCountText;
	View wantToGoLayout;
	View collectLayout;
	ImageView collectIcon;
	View couponLayout;
	View coinLayout;

	RouteViewHolder(PreSaleListActivity activity) {
		this.activity = activity;
	}
}
