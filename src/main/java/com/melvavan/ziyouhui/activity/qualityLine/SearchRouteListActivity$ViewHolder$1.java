package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.model.TravelRouteInfoBean;
import com.melvavan.ziyouhui.utils.ValidateUtil;

// 收藏
class SearchRouteListActivity$ViewHolder$1 implements View.OnClickListener {
    final RouteListViewHolder holder;

    SearchRouteListActivity$ViewHolder$1(RouteListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        TextView textview = (TextView) v.findViewById(R.id.p_travelline_pNumber1);
        ImageView collect = (ImageView) v.findViewById(R.id.iv_collect);

        // 未登录时跳转到登录页
        if (ValidateUtil.validateLogin(holder.activity)) {
            holder.activity.selectedIndex = holder.position;

            holder.postCollect(((TravelRouteInfoBean) holder.activity.routes.get(holder.position)).TravelRouteCode,
                    ((TravelRouteInfoBean) holder.activity.routes.get(holder.position)).RouteSetPrice);
        } else {
            Intent in = new Intent(holder.activity, LoginActivityNew.class);
            in.putExtra("login", "qingyuan");
            holder.activity.startActivity(in);
        }
    }
}
