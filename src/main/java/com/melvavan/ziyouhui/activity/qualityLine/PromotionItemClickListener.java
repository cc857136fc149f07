/*
 * Highlights the tapped time-bar cell in orange, turns every other visible cell gray, and filters
 * promotions by the tapped cell's tag.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.view.View;

import com.melvavan.ziyouhui.defineview.AutoAdjustItemClickListener;

class PromotionItemClickListener implements AutoAdjustItemClickListener {
	final EveryDayPromotionHandler handler;
	
	PromotionItemClickListener(final EveryDayPromotionHandler handler) {
		this.handler = handler;
	}
	
	public void onItemClick(final View view, final int position) {
		try {
			for (int i = 0; i < this.handler.activity.recyclerView.getChildCount(); ++i) {
				// Maps the adapter position to an on-screen child index. With 10 items, first
				// visible position 3 and a tap at position 5, 5 % 10 - 3 = 2, so child 2 is
				// highlighted and its tag is passed to filterPromotions.
				if (i == position % this.handler.activity.recyclerView.getAdapter().getItemCount() - this.handler.activity.layoutManager.findFirstVisibleItemPosition()) {
					this.handler.activity.recyclerView.getChildAt(i).setBackgroundColor(Color.rgb(255, 90, 0));
					final Object obj = this.handler.activity.recyclerView.getChildAt(i).getTag();
					this.handler.activity.filterPromotions(position, String.valueOf(obj));
				}
				else {
					this.handler.activity.recyclerView.getChildAt(i).setBackgroundColor(Color.rgb(100, 100, 100));
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
