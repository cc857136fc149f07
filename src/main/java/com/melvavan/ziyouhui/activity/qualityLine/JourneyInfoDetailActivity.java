/*
 * Shows one trip activity: it loads an optional web page behind a progress dialog and fills a list
 * of the activity's places, each of which can be dialed or navigated to. onCreate reads the intent
 * extras, wires the adapter and the WebView clients, then queues message 3 on messageHandler.
 * loadDetail posts the route parameters with JourneyInfoDetailCallback, and
 * parseJourneyInfoDetailJson picks the activity whose code matches travelActivityCode. On a match
 * it posts message 1; on a failure it posts message 2 with a text. initViews then fills the title
 * and the place list from detail. The handler and the clients are built with this activity, and
 * its package-private final methods are their way back in.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.PoiDetailBean;
import com.melvavan.ziyouhui.model.PoiDetailListBean;
import com.melvavan.ziyouhui.model.PoiListBean;
import com.melvavan.ziyouhui.utils.GPSLatLagUtil;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import java.util.HashMap;

/**
 * 行程活动详情: the activity's web page and the list of its places (call / navigate).
 * Extras travelActivityCode, routeSetId, travelOrderID, isGps, routeCode, url, phone, journeyType.
 */
public class JourneyInfoDetailActivity extends Activity implements View.OnClickListener {
	ProgressDialog progressDialog;
	/**
	 * Receives what 1 (a matching activity was found), what 2 with an error text as obj, and the
	 * what 3 that onCreate queues.
	 */
	Handler messageHandler = new JourneyInfoDetailHandler(this);
	private WebView webView;
	private ListView poiListView;
	private PoiAdapter poiAdapter;
	/**
	 * Stays null until a parse finds the matching activity, so initViews, which reads it without a
	 * null check, must not run before that.
	 */
	private PoiDetailBean detail;
	private String travelActivityCode, routeSetId, travelOrderID, routeCode;
	private boolean isGps;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.journey_info_detail);
		travelActivityCode = getIntent().getStringExtra("travelActivityCode");
		routeSetId = getIntent().getStringExtra("routeSetId");
		travelOrderID = getIntent().getStringExtra("travelOrderID");
		routeCode = getIntent().getStringExtra("routeCode");
		// Defaults to false when the extra is absent. When true and the activity has exactly one
		// place, initViews starts navigation without a tap.
		isGps = getIntent().getBooleanExtra("isGps", false);
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("行程详情");
		poiListView = (ListView) findViewById(R.id.lv_poi);
		poiAdapter = new PoiAdapter(messageHandler, 4, this);
		poiListView.setAdapter(poiAdapter);
		webView = (WebView) findViewById(R.id.webView1);
		// The loaded page runs JavaScript and uses DOM storage, so both are switched on before any
		// loadUrl.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		// The user can close the dialog with back or a touch outside while the page is still
		// loading.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);
		webView.setWebChromeClient(new JourneyInfoDetailWebChromeClient(this));
		webView.setWebViewClient(new JourneyInfoDetailWebViewClient(this));
		String url = getIntent().getStringExtra("url");
		// With a missing or empty url, no page is loaded and the dialog is never shown.
		if (!TextUtils.isEmpty(url)) {
			progressDialog.show();
			webView.loadUrl(url);
		}
		// Queued rather than handled inline, so it runs after onCreate has returned.
		messageHandler.sendEmptyMessage(3);
	}

	final void loadDetail() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("routeCode", routeCode);
		// A missing routeSetId or travelOrderID goes out as an empty string; routeCode is put as
		// it is.
		params.put("routeSetId", routeSetId == null ? "" : routeSetId);
		params.put("travelOrderID", travelOrderID == null ? "" : travelOrderID);
		params.put("memberNo", AppState.getMemberNo());
		// The current time changes on every call, so no two requests carry identical parameters.
		params.put("tick", "" + System.currentTimeMillis());
		HttpUtilsBase.httpPostProgress(AppState.routeActivitysUrl, params, new JourneyInfoDetailCallback(this));
	}

	final void parseJourneyInfoDetailJson(String result) {
		try {
			PoiDetailListBean bean = GsonTools.changeGsonToBean(result, PoiDetailListBean.class);
			// Only a statusCode of exactly "1" counts as success; otherwise bean.msg becomes the
			// obj of message 2.
			if (!"1".equals(bean.statusCode)) {
				messageHandler.sendMessage(messageHandler.obtainMessage(2, bean.msg));
				return;
			}
			// The loop has no break, so with duplicate codes the last match wins. With no match,
			// detail keeps its earlier value and nothing is posted.
			for (PoiDetailBean activity : bean.activitys) {
				if (TextUtils.equals(travelActivityCode, activity.travelActivityCode)) {
					detail = activity;
				}
			}
			if (detail != null) {
				messageHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			messageHandler.sendMessage(messageHandler.obtainMessage(2, "数据错误"));
		}
	}

	final void initViews() {
		// The title changes only for a non-empty name; otherwise it keeps "行程详情".
		if (!TextUtils.isEmpty(detail.TravelActivityName)) {
			((TextView) findViewById(R.id.tv_title)).setText(detail.TravelActivityName);
		}
		if (detail.poiList != null) {
			poiAdapter.setPoiList(detail.poiList);
			// For example, isGps true with one place calls showData(0) at once; with zero places
			// or two or more, the user picks.
			if (isGps && detail.poiList.size() == 1) {
				showData(0);
			}
		}
	}

	/** 导航到第 i 个地点 */
	final void showData(int i) {
		PoiListBean poi = poiAdapter.getPoi(i);
		try {
			// Longitude is passed before latitude. A null or non-numeric coordinate throws inside
			// the try, and so does any failure in StartGPS; either one ends in the toast.
			GPSLatLagUtil.StartGPS(Double.parseDouble(poi.lng), Double.parseDouble(poi.lat), this);
		} catch (Exception e) {
			Toast.makeText(this, "该地点暂无位置信息", Toast.LENGTH_SHORT).show();
		}
	}

	/** 拨打第 i 个地点的电话 */
	final void showTips(int i) {
		PoiListBean poi = poiAdapter.getPoi(i);
		// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
		// the user.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + poi.contractPhone)));
	}

	/**
	 * Closes the dialog that onCreate showed before loadUrl.
	 */
	final void onPageReady() {
		progressDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		}
	}
}
