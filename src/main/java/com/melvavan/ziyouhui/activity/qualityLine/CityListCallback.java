/*
 * Receives the ads-and-hot-cities reply for QualityLineActivityNewXlistViewAndViewflow through the
 * lidroid xUtils HTTP API.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

/**
 * 广告和热门城市数据的回调: caches the JSON under the key restoreCity reads, then shows it.
 */
class CityListCallback extends RequestCallBack<String> {
    final QualityLineActivityNewXlistViewAndViewflow activity;

    CityListCallback(QualityLineActivityNewXlistViewAndViewflow activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The raw reply is stored before it is parsed, so a reply that fails to parse is still
        // cached.
        SharePrefUtil.saveString(activity.getApplicationContext(),
                AppConfig.adsAndHotCitiesCacheKey, responseInfo.result);
        // cityDataLoaded is set only on success. A failure shows a toast and leaves both the cache
        // and the flag unchanged.
        AppState.cityDataLoaded = true;
        activity.applyCachedJson(responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
    }
}
