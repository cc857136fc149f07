package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.model.TravelRouteInfoBean;
import com.melvavan.ziyouhui.utils.ValidateUtil;

/**
 * Favourite-toggle click for one row; it reads the row through the holder's adapter and position
 * when clicked.
 */
class MoreHotAdapter$ViewHolder$1 implements View.OnClickListener {
    final TravelRouteViewHolder holder;

    MoreHotAdapter$ViewHolder$1(TravelRouteViewHolder viewholder) {
        holder = viewholder;
    }

    @Override
    public void onClick(View view) {
        // These lookups are not used by this handler.
        TextView priceText = (TextView) view.findViewById(R.id.p_travelline_pNumber1);
        ImageView collectImage = (ImageView) view.findViewById(R.id.iv_collect);
        // Logged-in users post the favourite with the route code and set price of the row at
        // holder.position; others are sent to login tagged "qingyuan".
        if (ValidateUtil.validateLogin(holder.adapter.context)) {
            holder.postCollect(((TravelRouteInfoBean) holder.adapter.routes.get(holder.position)).TravelRouteCode,
                    ((TravelRouteInfoBean) holder.adapter.routes.get(holder.position)).RouteSetPrice);
        } else {
            Intent intent = new Intent(holder.adapter.context, LoginActivityNew.class);
            intent.putExtra("login", "qingyuan");
            holder.adapter.context.startActivity(intent);
        }
    }
}
