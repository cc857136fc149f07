/*
 * Row click handler bound to one list position; it passes that position to the list activity's
 * openPromotion, which reads promotionItems at that index.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;

/**
 * 打开促销详情
 * 
 *
 */
class PromotionOpenClickListener implements View.OnClickListener {

	final PromotionListAdapter adapter;
	private final int position;

	PromotionOpenClickListener(PromotionListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.openPromotion(position);
	}
}
