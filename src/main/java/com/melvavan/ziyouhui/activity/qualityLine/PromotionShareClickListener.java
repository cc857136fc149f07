/*
 * Share button handler for one list row. It copies that row's share title, description, icon and
 * link from the activity's filtered promotionItems into a TravelShareBean with share type "2",
 * then shows the share popup at the bottom of the promotion list.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.Gravity;
import android.view.View;

import com.melvavan.ziyouhui.defineview.MyCustomPopupWindowToShare;
import com.melvavan.ziyouhui.model.TravelShareBean;

/**
 * 分享打开
 * 
 *
 */
class PromotionShareClickListener implements View.OnClickListener {

	final PromotionListAdapter adapter;
	private final int position;

	PromotionShareClickListener(PromotionListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position is fixed when the listener is built; if promotionItems has since been
		// refiltered to fewer rows, get throws and the catch only logs it.
		try {
			TravelShareBean travelShareBean = new TravelShareBean();
			travelShareBean.TravelRouteName = adapter.activity.promotionItems
					.get(position).shareTitle;
			travelShareBean.TravelRouteDesc = adapter.activity.promotionItems
					.get(position).shareDescribe;
			travelShareBean.TravelRouteCoverPath = "";
			travelShareBean.TravelRouteCoverFile = adapter.activity.promotionItems
					.get(position).shareIcon;
			travelShareBean.ShareUrl = adapter.activity.promotionItems
					.get(position).shareUrl;
			travelShareBean.ShareType = "2";

			// 弹出分享
			new MyCustomPopupWindowToShare(adapter.activity, travelShareBean)
					.showAtLocation(adapter.activity.promotionListView,
							Gravity.BOTTOM, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
