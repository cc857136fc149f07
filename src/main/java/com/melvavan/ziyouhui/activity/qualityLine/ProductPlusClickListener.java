/*
 * Follows the same flow as the count listener, but calls changeCountBy with only the price view
 * and the total, without passing any text or type. The returned count is stored on the ProductInfo
 * and, for type 1, posted to the price handler.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.ProductInfo;

class ProductPlusClickListener implements View.OnClickListener {
	ReserveAllForPackageActivity activity;
	private int type;
	private TextView priceView;
	private View view;
	private ProductInfo product;

	ProductPlusClickListener(ReserveAllForPackageActivity activity, int type, TextView priceView,
			View view, ProductInfo product) {
		this.activity = activity;
		this.type = type;
		this.priceView = priceView;
		this.view = view;
		this.product = product;
	}

	public void onClick(View v) {
		activity.hideKeyboard(v);
		// Runs only when isProductList is false. A limited promotion blocks the change with a
		// dialog that has only a cancel button.
		if (!activity.isProductList) {
			try {
				// Limited-purchase promotions keep their quantities fixed
				if (activity.isPromotion().equals("1")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("提示");
					builder.setMessage("此限购活动不能修改酒店和游艇船票门票数量");
					builder.setNegativeButton("取消", new ProductPlusWarningListener(this));
					builder.show();
					return;
				}
				String priceStr = ((TextView) view
						.findViewById(R.id.tv_totalPrice)).getText()
						.toString().trim();
				// Empty total text becomes "0", so changeCountBy always receives a value.
				if (TextUtils.isEmpty(priceStr)) {
					priceStr = "0";
				}
				String priceTextStr = priceView.getText().toString();
				int i = activity.changeCountBy(priceView, priceStr);
				String str = String.valueOf(i);
				if (type == 1) {
					activity.priceHandler.sendMessage(activity.priceHandler
							.obtainMessage(7, i,
									Integer.parseInt(activity.packageCount)));
				}
				// This is set last, so any earlier exception leaves ProductCount unchanged.
				product.ProductCount = str;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
