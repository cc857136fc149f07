/*
 * Runs the route list screen's actions on the handler thread. Code 1 refreshes the adapter, 2
 * requests the next page, 3 reports no network and parses any cached response, and 4 flips the
 * selected route's collected flag and count.
 */
package com.melvavan.ziyouhui.activity.presale;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class PreSaleMessageHandler extends Handler {
	final PreSaleListActivity activity;

	PreSaleMessageHandler(PreSaleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == 1) {
				activity.refreshAdapter();
			} else if (msg.what == 2) {
				activity.requestLines();
			} else if (msg.what == 3) {
				Toast.makeText(activity, "亲！无网络连接", Toast.LENGTH_SHORT).show();
				if (!TextUtils.isEmpty(activity.cachedResponse)) {
					activity.parseResponse(activity.cachedResponse);
				}
			} else if (msg.what == 4) {
				// 设置是否收藏
				int count = Integer.parseInt(activity.routes.get(activity.selectedIndex).CollectCount);
				if ("false".equals(activity.routes.get(activity.selectedIndex).isCollect)) {
					activity.routes.get(activity.selectedIndex).isCollect = "true";
					count++;
				} else {
					activity.routes.get(activity.selectedIndex).isCollect = "false";
					count--;
				}
				activity.routes.get(activity.selectedIndex).CollectCount = count + "";
				activity.listAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
