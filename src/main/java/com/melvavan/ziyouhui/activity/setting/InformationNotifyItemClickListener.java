/*
 * Handles a tap on one notification row. The stored type code picks the screen to open: codes 2 to
 * 4 open the orders screen, 5 opens comments with the item's MapJson, 8 opens coupons, and 10 and
 * 11 open the join record. Any code including "1" leads on to marking the item read on the server
 * while it is still unread. The row's position indexes the activity's notification list.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

class InformationNotifyItemClickListener implements View.OnClickListener {
	final InformationNotifyAdapter adapter;
	private final String type;
	/**
	 * Index into adapter.activity.notifyBean.NotifyList for the row this listener was created for.
	 */
	private final int position;
	private final InformationNotifyViewHolder holder;

	InformationNotifyItemClickListener(InformationNotifyAdapter adapter, String type,
			int position, InformationNotifyViewHolder holder) {
		this.adapter = adapter;
		this.type = type;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		try {
			// Type "1" opens nothing but still reaches the mark-read step below.
			if (type.equals("1")) {
			} else if (type.equals("2")) {
				Intent intent = new Intent(adapter.activity,
						MyOrderFragmentActivity.class);
				// Codes 2, 3 and 4 all open the same screen with an empty status and index 0.
				intent.putExtra("status", "");
				intent.putExtra("idx", 0);
				adapter.activity.startActivity(intent);
			} else if (type.equals("3")) {
				Intent intent = new Intent(adapter.activity,
						MyOrderFragmentActivity.class);
				intent.putExtra("status", "");
				intent.putExtra("idx", 0);
				adapter.activity.startActivity(intent);
			} else if (type.equals("4")) {
				Intent intent = new Intent(adapter.activity,
						MyOrderFragmentActivity.class);
				intent.putExtra("status", "");
				intent.putExtra("idx", 0);
				adapter.activity.startActivity(intent);
			} else if (type.equals("5")) {
				Intent intent = new Intent(adapter.activity, CommentActivity.class);
				intent.putExtra("mapJson",
						adapter.activity.notifyBean.NotifyList.get(position).MapJson);
				adapter.activity.startActivity(intent);
			} else if (type.equals("8")) {
				//代金券
				adapter.activity.openCoupons(1, "代金券");
			} else if (type.equals("10")) {
				adapter.activity.openJoinRecord();
			} else if (type.equals("11")) {
				adapter.activity.openJoinRecord();
			}
			// Runs after the navigation for every type, so unlisted codes still mark the message
			// read. markRead additionally requires the row's right icon to be visible.
			if ("0".equals(adapter.activity.notifyBean.NotifyList.get(position).MessageStatus)) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("SysMessgeID",
						adapter.activity.notifyBean.NotifyList.get(position).SysMessgeID);
				adapter.activity.markRead(map, holder.rightIconView);
			}
		} catch (Exception e) {
			// Failures such as a null notifyBean or an out-of-range position are logged, and the
			// tap does nothing.
			e.printStackTrace();
		}
	}
}
