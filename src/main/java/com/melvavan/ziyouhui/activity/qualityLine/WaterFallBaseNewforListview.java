/*
 * Fills a hot-city list and collects ad entries from one JSON document that holds both. onCreate
 * first parses the copy saved in preferences so the screen fills at once. It then fetches the same
 * document from the network, saves any response that parses over the stored copy, and parses it
 * again, replacing the adapter. A document that fails to parse leaves the current screen and the
 * stored copy unchanged.
 */
package com.melvavan.ziyouhui.activity.qualityLine;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.adapter.QualityLineAdapter;
import com.melvavan.ziyouhui.model.AdvertismentAndHotcityBean;
import com.melvavan.ziyouhui.model.AdvertismentInfoBean;
import com.melvavan.ziyouhui.model.HotCitiesInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * List-view variant of defineView.waterfall.WaterFallBaseNew: hot cities in rows of four and the ads,
 * first from the saved copy and then from the network. Subclasses set their content view before super.onCreate.
 */
public class WaterFallBaseNewforListview extends Activity {

    /**
     * Cleared on every successful parse, so the network result replaces the cached ads instead of
     * adding to them.
     */
    public List<AdvertismentInfoBean> advertismentInfos = new ArrayList<AdvertismentInfoBean>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = (ListView) findViewById(R.id.lv_qualityLine);
        //先显示本地缓存的数据
        String saveJson = SharePrefUtil.getString(getApplicationContext(), Constant.adsAndHotcities, null);
        // isEmpty covers both a missing key, which yields the null default, and a stored empty
        // string.
        if (!TextUtils.isEmpty(saveJson)) {
            parseAdsAndHotCitiesJSON(saveJson);
        }
        //再从网络加载
        loadData(Constant.adsAndHotCity);
    }

    public void loadData(String url) {
        MyApplication.http.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.d("网络数据" + responseInfo.result);
                        // The body is parsed once here as a check before saving, so an unparsable
                        // response never overwrites a good cached copy. It is then parsed again
                        // below.
                        if (parseBean(responseInfo.result) == null) {
                            return;
                        }
                        SharePrefUtil.saveString(getApplicationContext(), Constant.adsAndHotcities, responseInfo.result);
                        parseAdsAndHotCitiesJSON(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure nothing changes, so the cached content stays on screen.
                        LogUtils.d("不能连接网络");
                    }
                });
    }

    public void parseAdsAndHotCitiesJSON(String json) {
        AdvertismentAndHotcityBean bean = parseBean(json);
        if (bean == null) {
            return;
        }
        advertismentInfos.clear();
        if (bean.ads != null) {
            advertismentInfos.addAll(bean.ads);
        }
        List<HotCitiesInfoBean> duitangs = new ArrayList<HotCitiesInfoBean>();
        if (bean.hotCitys != null) {
            duitangs.addAll(bean.hotCitys);
            // The count is updated only when hotCitys is present. A document without it empties
            // the list but keeps the previous count.
            Constant.hotCityNumber = duitangs.size();
        }
        // A new adapter is set on every parse, with an empty list when the document has no cities.
        listView.setAdapter(new QualityLineAdapter(this, duitangs));
    }

    /**
     * Any RuntimeException from GsonTools becomes null, which callers treat as "do nothing".
     */
    private AdvertismentAndHotcityBean parseBean(String json) {
        try {
            return GsonTools.changeGsonToBean(json, AdvertismentAndHotcityBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
