/*
 * Renders the activity's couponsBean.couponsData as list rows. Each row shows the amount, the
 * expiry date and a status, with a background and a use button that follow the coupon's state.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

class CouponsAdapter extends BaseAdapter {
	final CouponsActivity activity;

	CouponsAdapter(CouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads the activity's list live, so the count follows whatever couponsBean currently
		// holds.
		return this.activity.couponsBean.couponsData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.activity.couponsBean.couponsData.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder = null;
		// A null convertView means a new row: it is inflated and its views are cached in a holder
		// stored as the tag. Recycled rows reuse that holder.
		if (convertView == null) {
			holder = new CouponViewHolder(activity);
			convertView = LayoutInflater.from(activity.getApplicationContext())
					.inflate(R.layout.coupons_layout_list, null);

			holder.couponAmountView = ((TextView) convertView
					.findViewById(R.id.tv_couponAmt));

			holder.expireDateView = ((TextView) convertView
					.findViewById(R.id.tv_expireDate));

			holder.useStatusView = ((TextView) convertView
					.findViewById(R.id.tv_isUse));

			holder.useButton = convertView.findViewById(R.id.ll_useCoupons);
			holder.couponItemView = convertView
					.findViewById(R.id.ll_couponsItem);

			convertView.setTag(holder);

		} else {
			holder = (CouponViewHolder) convertView.getTag();

		}

		// Every branch below resets text, background and button visibility, so state from a
		// recycled row never carries over.
		holder.couponAmountView
				.setText("¥"
						+ this.activity.couponsBean.couponsData.get(position).couponAmt);
		holder.expireDateView
				.setText("(有效期至: "
						+ this.activity.couponsBean.couponsData.get(position).expireDate
						+ ")");
		// isHaveUse "0" marks an unused coupon. Its button is shown, but tapping it only toasts a
		// not-yet-available notice.
		if (this.activity.couponsBean.couponsData.get(position).isHaveUse
				.equals("0")) {
			holder.useStatusView.setText("可使用");
			holder.couponItemView.setBackgroundResource(R.drawable.coupon_normal);
			holder.useButton.setVisibility(View.VISIBLE);
			holder.useButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Toast.makeText(activity, "该功能暂未开放", Toast.LENGTH_SHORT).show();
						}
					});
		} else {
			holder.useStatusView.setText("已使用");
			holder.couponItemView.setBackgroundResource(R.drawable.coupon_expire);
			holder.useButton.setVisibility(View.GONE);
		}

		// The expiry check runs last and overrides the branch above. For example, isHaveUse "0"
		// with isExpire "1" ends with the expired text, the expire background and a hidden button.
		if (this.activity.couponsBean.couponsData.get(position).isExpire
				.equals("1")) {
			holder.useStatusView.setText("已过期");
			holder.couponItemView.setBackgroundResource(R.drawable.coupon_expire);
			holder.useButton.setVisibility(View.GONE);
		}
		return convertView;
	}
}
