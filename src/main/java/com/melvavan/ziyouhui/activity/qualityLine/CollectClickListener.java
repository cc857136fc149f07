/*
 * Toggles a route's favourite state when its list item is clicked. After a login check, it reads a
 * hidden text marker in the clicked view to decide whether the route is already collected. It then
 * flips the marker, the icon and the displayed count, and adds or removes the matching Collect in
 * AppState.collectList. It records the action in AppState.collectAction (0 removes, 1 adds) and
 * passes the route code to adapter.updateCollect.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.model.Collect;
import com.melvavan.ziyouhui.utils.ValidateUtil;

class CollectClickListener implements View.OnClickListener {
	private final ListItemHolder holder;
	final MyListviewAdapter adapter;

	CollectClickListener(MyListviewAdapter adapter, ListItemHolder holder) {
		super();
		this.adapter = adapter;
		this.holder = holder;

	}

	public void onClick(View v) {
		// All three views are looked up inside the clicked view v, so this listener must be
		// attached to a view that contains these ids.
		TextView tvzs = (TextView) v.findViewById(R.id.p_travelline_pNumber1); // 数量
		TextView isCollect = (TextView) v.findViewById(R.id.tv_listItemIsCollect);
		ImageView ivCollect = (ImageView) v.findViewById(R.id.iv_collect);
		System.out.println("++++++++++++iswant = " + adapter.activity.isCollected);
		// Users who are not logged in are sent to the login screen, and no state changes.
		if (!ValidateUtil.validateLogin(adapter.activity)) {
			Intent intent = new Intent(adapter.activity, LoginActivityNew.class);
			intent.putExtra("login", "qingyuan");
			adapter.activity.startActivity(intent);
			return;
		}
		// The marker text, not the activity flag, decides the state: any non-empty text means
		// collected, so the value logged above is overwritten here.
		if (TextUtils.isEmpty(isCollect.getText())) {
			adapter.activity.isCollected = false;
		} else {
			adapter.activity.isCollected = true;
		}
		if (adapter.activity.isCollected) { // 已收藏，取消收藏
			holder.statusText.setText("");
			adapter.activity.isCollected = false;
			// The count is parsed from the displayed text, so "12" becomes "11"; text that is not
			// an integer throws NumberFormatException.
			tvzs.setText(String.valueOf(Integer.parseInt(tvzs
					.getText().toString().trim()) - 1));
			ivCollect.setImageResource(R.drawable.collect);

			// 保存-取消收藏值
			for (Collect collect : AppState.collectList) {
				// Only the first Collect with the same route code is removed, and breaking right
				// after remove stops iteration over the changed list.
				if (TextUtils.equals(adapter.activity.destItems.get(holder.position).TravelRouteCode,
						collect.TravelRouteCode)) {
					AppState.collectList.remove(collect);
					break;
				}
			}
			System.out.println("++++++++++RemoveCollect.size="
					+ AppState.collectList.size());
			AppState.collectChanged = false;// 是否添加过收藏/取消收藏
			AppState.collectAction = 0; // 0: 取消收藏 1: 新添收藏
			adapter.updateCollect(adapter.activity.destItems.get(holder.position).TravelRouteCode);
			return;
		}
			// A non-empty marker makes the next click on this item take the removal branch.
			isCollect.setText("collected");
			adapter.activity.isCollected = true;
			tvzs.setText(String.valueOf(Integer.parseInt(tvzs
					.getText().toString().trim()) + 1));
			ivCollect.setImageResource(R.drawable.collect_select);

			// 保存-增加收藏值
			Collect collect = new Collect();
			// Only the route code is set on the new Collect, and removal matches on this same
			// field.
			collect.TravelRouteCode =adapter.activity.destItems.get(holder.position).TravelRouteCode;
			AppState.collectList.add(collect);
			System.out.println("++++++++++addCollect.size="
					+ AppState.collectList.size());
			AppState.collectChanged = false;// 是否添加过收藏/取消收藏
			AppState.collectAction = 1; // 0: 取消收藏 1: 新添收藏
			adapter.updateCollect(adapter.activity.destItems.get(holder.position).TravelRouteCode);
		
	}

}
