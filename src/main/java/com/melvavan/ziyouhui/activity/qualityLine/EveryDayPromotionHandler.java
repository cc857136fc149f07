/*
 * Sets up the views of EveryDayPromotionActivity when messages arrive. Code 1 installs a new
 * TimeBarAdapter on the recycler view and attaches the item click listener. Code 2 sets a new
 * PromotionListAdapter on the promotion list.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EveryDayPromotionHandler extends Handler {
	final EveryDayPromotionActivity activity;
	
	EveryDayPromotionHandler(final EveryDayPromotionActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void handleMessage(final Message message) {
		try {
			switch (message.what) {
			case 1:
				this.activity.adapter = new TimeBarAdapter(this.activity);
				this.activity.recyclerView.setAdapter(this.activity.adapter);
				// When isSameTimeSlot() is true, the time bar is hidden and promotions are
				// filtered with "2". Otherwise they are filtered with "1", and only when
				// autoRefresh is set.
				if (this.activity.isSameTimeSlot()) {
					this.activity.recyclerView.setVisibility(View.GONE);
					this.activity.filterPromotions(0, "2");
				}
				else if (this.activity.autoRefresh) {
					this.activity.filterPromotions(0, "1");
				}
				this.activity.recyclerView.setItemClickListener(new PromotionItemClickListener(this));
				break;
			case 2:
				this.activity.promotionListView.setAdapter(new PromotionListAdapter(this.activity));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
