package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.utils.ValidateUtil;

class QingYuanActivityNew$ViewHolder$1 implements View.OnClickListener {
	final QingYuanViewHolder holder;

	QingYuanActivityNew$ViewHolder$1(QingYuanViewHolder qYViewHolder) {
		super();
		this.holder = qYViewHolder;
	}

	@Override
	public void onClick(View v) {

		TextView textView = (TextView) v.findViewById(R.id.p_travelline_pNumber1);
		ImageView imageView = (ImageView) v.findViewById(R.id.iv_collect);

		if (ValidateUtil.validateLogin(holder.activity)) {
			holder.activity.selectedIndex = holder.position;
			holder.requestCollect(
					holder.activity.routeList.get(holder.position).TravelRouteCode,
					holder.activity.routeList.get(holder.position).RouteSetPrice);
		} else {
			Intent intent = new Intent(holder.activity, LoginActivityNew.class);
			intent.putExtra("login", "qingyuan");
			holder.activity.startActivity(intent);
		}
	}
}
