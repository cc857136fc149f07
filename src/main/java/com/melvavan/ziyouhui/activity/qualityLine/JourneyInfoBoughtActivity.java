/*
 * Shows the trip of a bought route and lets the user collect it, pick a return point and navigate
 * there. Route details arrive as intent extras. loadData posts a request with
 * JourneyInfoBoughtCallback. parseResult turns a reply into the bean and sends message 1, or sends
 * message 2 with an error text. The trip adapter is given messageHandler and code 5, and
 * handleAction maps each row action to its effect. The picked return point comes back through
 * onActivityResult.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.model.RouteActivitysBean;
import com.melvavan.ziyouhui.utils.GPSLatLagUtil;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 已购行程详情: the day-by-day trip of a bought route, with collect, return point and navigation.
 */
public class JourneyInfoBoughtActivity extends Activity implements View.OnClickListener {
	/**
	 * Request code for the map picker; onActivityResult only accepts results tagged with it.
	 */
	private static final int REQUEST_MAP_POSITION = 1000;
	/**
	 * While true, loadData returns without sending.
	 */
	boolean requesting = false;
	Handler messageHandler = new JourneyInfoBoughtHandler(this);
	View loadingLayout;
	/**
	 * Holds "true" or "false" as text, and refreshCollectState picks the icon from it.
	 */
	String isCollect = "false";
	String routeCode = "";
	private String routeName = "", routePrice = "0", routeSetId = "", travelOrderId = "";
	private RouteActivitysBean routeActivitys;
	private JourneyInfoTripAdapter tripAdapter;
	private ImageView collectIcon;
	/**
	 * Both stay 0 until a point is picked, so navigating earlier passes 0,0.
	 */
	private double backTrackingLng, backTrackingLat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.journey_info_bought);
		routeCode = getIntent().getStringExtra("travelRouteCode");
		routeName = getIntent().getStringExtra("travelRouteName");
		routePrice = getIntent().getStringExtra("travelRoutePrice");
		routeSetId = getIntent().getStringExtra("RouteSetID");
		travelOrderId = getIntent().getStringExtra("TravelOrderID");
		// Only an extra equal to "1" marks the route as collected.
		isCollect = "1".equals(getIntent().getStringExtra("sendMsgCollect")) ? "true" : "false";
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(routeName);
		TextView statusText = (TextView) findViewById(R.id.tv_orderStatus);
		String startUseDate = getIntent().getStringExtra("startUseDate");
		// With startUseDate present the line shows the status, two spaces, 出发日期 and the date. When
		// startUseDate is empty or missing, only the status is shown.
		statusText.setText(getIntent().getStringExtra("TravelOrderStatus")
				+ (TextUtils.isEmpty(startUseDate) ? "" : "  出发日期: " + startUseDate));
		collectIcon = (ImageView) findViewById(R.id.iv_collect);
		collectIcon.setOnClickListener(this);
		// collectIcon must be assigned before this call, because refreshCollectState sets its
		// image.
		refreshCollectState();
		loadingLayout = findViewById(R.id.ll_loading);
		ListView tripList = (ListView) findViewById(R.id.lv_journey);
		tripAdapter = new JourneyInfoTripAdapter(this, routeCode);
		tripAdapter.setMessageHandler(messageHandler, 5);
		tripList.setAdapter(tripAdapter);
		loadData();
	}

	private void loadData() {
		if (requesting) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("routeCode", routeCode);
		// A missing RouteSetID is sent as an empty string.
		params.put("routeSetId", routeSetId == null ? "" : routeSetId);
		params.put("memberNo", AppState.getMemberNo());
		params.put("tick", "" + System.currentTimeMillis());
		HttpUtilsBase.httpPostProgress(AppState.routeActivitysUrl, params, new JourneyInfoBoughtCallback(this));
	}

	final void parseResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// Only statusCode "1" builds the bean. Otherwise the server's msg, which may be empty,
			// goes out with message 2.
			if ("1".equals(json.optString("statusCode"))) {
				routeActivitys = GsonTools.changeGsonToBean(result, RouteActivitysBean.class);
				messageHandler.sendEmptyMessage(1);
			} else {
				messageHandler.sendMessage(messageHandler.obtainMessage(2, json.optString("msg")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Malformed JSON or a failed bean conversion reports a fixed data-error text through
			// the same message 2.
			messageHandler.sendMessage(messageHandler.obtainMessage(2, "数据错误"));
		}
	}

	final void loadList() {
		// routeActivitys must have been set by a successful parseResult; if this runs earlier it
		// throws a NullPointerException.
		tripAdapter.setRouteActivities(routeSetId, routeActivitys.activitys, travelOrderId);
		tripAdapter.routePres = routeActivitys.routePre;
		tripAdapter.notifyDataSetChanged();
	}

	// action: 0 展开, 1 选择返程位置, 2 导航, 3 行前准备
	final void handleAction(int index, int action) {
		if (action == 0) {
			tripAdapter.toggleExpanded(index);
		} else if (action == 1) {
			Intent intent = new Intent(this, GDMapSelectPositionActivityNew.class);
			intent.putExtra("travelRouteCode", routeCode);
			// The picker's result comes back in onActivityResult under REQUEST_MAP_POSITION.
			startActivityForResult(intent, REQUEST_MAP_POSITION);
		} else if (action == 2) {
			// Longitude goes first, then latitude.
			GPSLatLagUtil.StartGPS(backTrackingLng, backTrackingLat, this);
		} else if (action == 3) {
			Intent intent = new Intent(this, ReadyToGoNewActivity.class);
			// Example: routeCode R1 loads baseUrl + readysetout.html?hidetitlebar=1&routeCode=R1.
			intent.putExtra("url", AppState.baseUrl + "readysetout.html?hidetitlebar=1&routeCode=" + routeCode);
			startActivity(intent);
		}
	}

	final void refreshCollectState() {
		collectIcon.setImageResource("true".equals(isCollect) ? R.drawable.collect_select : R.drawable.collect);
	}

	private void collectRoute() {
		// A user who is not logged in is sent to the login page, and no request is made.
		if (!ValidateUtil.validateLogin(this)) {
			Intent intent = new Intent(this, LoginActivityNew.class);
			intent.putExtra("login", "");
			startActivity(intent);
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		params.put("travelRouteCode", routeCode);
		// An empty or missing price is sent as "0".
		params.put("routePrice", TextUtils.isEmpty(routePrice) ? "0" : routePrice);
		params.put("tick", "" + System.currentTimeMillis());
		HttpUtilsBase.httpPostProgress(AppState.travelRouteCollectUrl, params, new JourneyInfoBoughtCollectCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker sets RESULT_OK only when a point was chosen, so backing out there leaves the
		// stored point unchanged.
		if (requestCode == REQUEST_MAP_POSITION && resultCode == RESULT_OK) {
			backTrackingLng = data.getDoubleExtra("backTrackingLng", 0);
			backTrackingLat = data.getDoubleExtra("backTrackingLat", 0);
			tripAdapter.returnPointLat = backTrackingLat;
			String address = data.getStringExtra("backTrackingAddress");
			// A null address is shown as an empty string.
			tripAdapter.backAddress = address == null ? "" : address;
			tripAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_collect:
			collectRoute();
			break;
		default:
			break;
		}
	}
}
