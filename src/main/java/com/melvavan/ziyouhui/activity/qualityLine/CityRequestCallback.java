/*
 * Receives the city info reply for QualityLineActivityFadingActionbar through the lidroid xUtils
 * HTTP API.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.melvavan.ziyouhui.AppConstants;
import com.melvavan.ziyouhui.GlobalState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

/**
 * 城市数据请求回调: caches the JSON under the key initCityData reads, then shows it.
 */
class CityRequestCallback extends RequestCallBack<String> {
	final QualityLineActivityFadingActionbar activity;

	CityRequestCallback(QualityLineActivityFadingActionbar activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Caching comes first, so the stored copy is updated even if processCityJson later fails
		// on it.
		SharePrefUtil.saveString(activity.getApplicationContext(),
				AppConstants.CITY_INFO_CACHE_KEY, responseInfo.result);
		// cityInfoRequested turns true only here, on success.
		GlobalState.cityInfoRequested = true;
		activity.processCityJson(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// No retry is scheduled from here.
		Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
	}
}
