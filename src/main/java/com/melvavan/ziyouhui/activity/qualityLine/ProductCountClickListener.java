/*
 * Changes a product's count through the activity's changeCount while the order is editable, and
 * records the new count on the ProductInfo. For limited-purchase promotions it shows a warning
 * dialog instead and changes nothing. When type is 1, the new count is also posted to the
 * activity's price handler.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.ProductInfo;

class ProductCountClickListener implements View.OnClickListener {
	ReserveAllForPackageActivity activity;
	private int type;
	private TextView priceView;
	private String text;
	private View view;
	private ProductInfo product;

	ProductCountClickListener(ReserveAllForPackageActivity activity, int type, TextView priceView,
			String text, View view, ProductInfo product) {
		this.activity = activity;
		this.type = type;
		this.priceView = priceView;
		this.text = text;
		this.view = view;
		this.product = product;
	}

	public void onClick(View v) {
		activity.hideKeyboard(v);
		// While isProductList is true, the click does nothing.
		if (!activity.isProductList) {
			try {
				// Limited-purchase promotions keep their quantities fixed
				if (activity.isPromotion().equals("1")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("提示");
					builder.setMessage("此限购活动不能修改酒店和游艇船票门票数量");
					builder.setNegativeButton("取消", new ProductCountWarningListener(this));
					builder.show();
					return;
				}
				String priceStr = ((TextView) view
						.findViewById(R.id.tv_totalPrice)).getText()
						.toString().trim();
				// An empty total price is treated as "0" before it is passed to changeCount.
				if (TextUtils.isEmpty(priceStr)) {
					priceStr = "0";
				}
				String priceTextStr = priceView.getText().toString();
				int i = activity.changeCount(priceView, priceStr, text, type);
				String str = String.valueOf(i);
				if (type == 1) {
					// Message what 7 carries the new count in arg1 and packageCount, parsed as an
					// int, in arg2.
					activity.priceHandler.sendMessage(activity.priceHandler.obtainMessage(7, i,
									Integer.parseInt(activity.packageCount)));
				}
				// This runs after the handler message. If changeCount or the packageCount parse
				// throws, ProductCount keeps its old value and the error is only printed.
				product.ProductCount = str;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
