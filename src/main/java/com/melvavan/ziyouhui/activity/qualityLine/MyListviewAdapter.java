/*
 * Binds JourneyListActivity's destItems to route rows, reusing row views through ListItemHolder.
 * Each row shows the first cover image, the price cut to a whole number, the days, the collect
 * count, and a collected mark checked against AppState.collectList. The collect area gets a
 * CollectClickListener built with this adapter and the row's holder. updateCollect posts the
 * toggle and shows a toast only on failure; it never edits collectList, so the mark changes only
 * after AppState is updated elsewhere.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.Collect;
import com.melvavan.ziyouhui.model.TravelRouteInfoBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import org.json.JSONObject;
import org.xutils.common.Callback;

import java.util.HashMap;

/**
 * 线路列表适配器 (JourneyListActivity)
 */
class MyListviewAdapter extends BaseAdapter {
	/**
	 * The list is read live on every call, so the activity must call notifyDataSetChanged after it
	 * changes destItems.
	 */
	final JourneyListActivity activity;

	MyListviewAdapter(JourneyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.destItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.destItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		// The collect listener is attached only when a row is inflated. It is tied to the holder,
		// not to a position, and reads the position bound last.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.list_item_travelline_new, null);
			holder = new ListItemHolder();
			holder.coverImage = (ImageView) convertView.findViewById(R.id.p_travelline_pic);
			holder.titleText = (TextView) convertView.findViewById(R.id.p_travelline_title);
			holder.priceText = (TextView) convertView.findViewById(R.id.p_travelline_price);
			holder.daysText = (TextView) convertView.findViewById(R.id.p_travelline_day);
			holder.collectCountText = (TextView) convertView.findViewById(R.id.p_travelline_pNumber1);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_listItemIsCollect);
			holder.collectIcon = (ImageView) convertView.findViewById(R.id.iv_collect);
			convertView.findViewById(R.id.ll_wangToGo).setOnClickListener(new CollectClickListener(this, holder));
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		// Must be rewritten on every bind, because a recycled view keeps its old holder and
		// listener.
		holder.position = position;
		TravelRouteInfoBean route = activity.destItems.get(position);
		// For example, "a.jpg,b.jpg" gives "a.jpg". An empty field gives one empty name, so the
		// URL is the cover path alone.
		String[] coverFiles = TextUtils.isEmpty(route.TravelRouteCoverFile) ? new String[] { "" } : route.TravelRouteCoverFile.split(",");
		MyApplication.displayImage(holder.coverImage, route.TravelRouteCoverPath + coverFiles[0]);
		holder.titleText.setText(route.TravelRouteName);
		if (!TextUtils.isEmpty(route.RouteSetPrice)) {
			// The cast truncates toward zero: "1299.50" shows as " 1299".
			holder.priceText.setText(" " + (int) Double.parseDouble(route.RouteSetPrice));
		} else {
			holder.priceText.setText("");
		}
		holder.daysText.setText(route.TravelRouteDays);
		// A null or empty count shows "0".
		holder.collectCountText.setText(TextUtils.isEmpty(route.CollectCount) ? "0" : route.CollectCount);
		boolean collected = isCollected(route.TravelRouteCode);
		holder.statusText.setText(collected ? "collected" : "");
		holder.collectIcon.setImageResource(collected ? R.drawable.collect_select : R.drawable.collect);
		return convertView;
	}

	/**
	 * Linear scan over AppState.collectList, which is false when the list is null.
	 * TextUtils.equals also matches two nulls.
	 */
	private boolean isCollected(String routeCode) {
		if (AppState.collectList == null) return false;
		for (Collect collect : AppState.collectList) {
			if (TextUtils.equals(routeCode, collect.TravelRouteCode)) return true;
		}
		return false;
	}

	/** 提交收藏/取消收藏 */
	void updateCollect(String routeCode) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		params.put("travelRouteCode", routeCode);
		// The price is always sent as "0".
		params.put("routePrice", "0");
		params.put("tick", System.currentTimeMillis() + "");
		// Uses the xUtils 3 CommonCallback, unlike the RequestCallBack-style callbacks elsewhere.
		HttpUtilsBase.httpPost(AppConfig.collectRouteUrl, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// A statusCode other than "1" shows the server's msg; success stays silent.
					if (!"1".equals(json.optString("statusCode"))) {
						Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// An unparsable reply is only printed, with no message to the user.
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Network or server errors show the generic http_fail text.
				Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
