/*
 * Routes a tap on a list row to a destination chosen by the row's "itemType" value in the
 * activity's itemList, where each row is a map of string keys. Type "0" opens JourneyInfoActivity
 * with the route code and name, "1" opens SmallGoodsDetailActivity, "2" opens LotteryActivity, and
 * "3" hands the row's URL to the activity's openUrl; other values start nothing.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvavan.ziyouhui.activity.smallGoods.SmallGoodsDetailActivity;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;

class BonusItemClickListener implements AdapterView.OnItemClickListener {
	final BonusToGoldActivity activity;

	BonusItemClickListener(BonusToGoldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The row's itemType is looked up again in each branch, and every row must carry a
		// non-null itemType, since equals is called on it directly.
		if (activity.itemList.get(position).get("itemType").equals("0")) {// 路线详情
			intent.setClass(activity, JourneyInfoActivity.class);
			intent.putExtra("productInfoEnter", "6");
			intent.putExtra("hideShare", true);
			// 将路线code传过去 用于网络请求路线详情
			intent.putExtra("travelRouteCode",
					activity.itemList.get(position).get("itemCode"));
			intent.putExtra("travelRouteName",
					activity.itemList.get(position).get("goldItemName"));

			// destDistances is passed only when it is non-empty, so the receiving screen finds the
			// extra absent rather than blank.
			if (!StringUtil.isNullOrEmpty(activity.itemList.get(position).get(
					"destDistances"))) {
				intent.putExtra("destDistances", activity.itemList
						.get(position).get("destDistances"));
			}

			activity.startActivity(intent);
		} else if (activity.itemList.get(position).get("itemType").equals("1")) {// 商品详情
			// This branch builds a fresh explicit Intent and discards the shared one created
			// above.
			intent = new Intent(activity, SmallGoodsDetailActivity.class);
			intent.putExtra("goodsID", activity.itemList.get(position).get(
					"itemCode"));
			activity.startActivity(intent);
		} else if (activity.itemList.get(position).get("itemType").equals("2")) {// 活动详情
			intent.setClass(activity, LotteryActivity.class);
			intent.putExtra("raffleID", activity.itemList.get(position).get(
					"itemCode"));
			activity.startActivity(intent);
		} else if (activity.itemList.get(position).get("itemType").equals("3")) {//活动连接
			// Type 3 starts no activity here; the link is handed to the activity's openUrl.
			activity.openUrl(activity.itemList.get(position).get("itemUrl"));
		} else if (activity.itemList.get(position).get("itemType").equals("4")) {

		} else if(activity.itemList.get(position).get("itemType").equals("5")){

		}
	}
}
