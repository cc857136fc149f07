/*
 * Works on the row that the holder shows at click time, reading holder.position on each click
 * rather than capturing it.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.view.View;

import com.melvavan.ziyouhui.R;

/**
 * Cart row buttons: 1 adds one, 2 takes one away, 3 selects or deselects the row.
 */
class CartItemClickListener implements View.OnClickListener {
	final SubmitOrderItemHolder holder;
	private final int action;

	CartItemClickListener(SubmitOrderItemHolder holder, int action) {
		this.holder = holder;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		if (action == 1) {
			holder.increaseBuyNum(holder.position);
		} else if (action == 2) {
			holder.decreaseBuyNum(holder.position);
		} else {
			// Selection is kept in the row map as the string "true" or "false". A missing or other
			// value counts as unselected, so the first click selects the row.
			boolean select = !"true".equals(holder.activity.goodsList.get(holder.position).get("select"));
			holder.activity.goodsList.get(holder.position).put("select", "" + select);
			holder.selectImage.setImageResource(select ? R.drawable.checkbox_on_directions : R.drawable.checkbox_off_directions);
			holder.adjustTotal(holder.position);
			// Message 3 goes to the activity's handler only after the row total has been adjusted.
			holder.activity.handler.sendEmptyMessage(3);
		}
	}
}
