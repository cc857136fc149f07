/*
 * Shows a staggered grid of hot destinations. It fills the grid first from JSON cached under
 * "hotLine" and then from a GET to the hot-cities URL. A successful network parse overwrites that
 * cache. Both sources go through parseNewsJSON, which builds a fresh list in duitangs and hands it
 * to the adapter. Tapping a cell reads destCode and destName from duitangs at the tapped position,
 * opens the destination activity and finishes this one.
 */
package com.melvavan.ziyouhui.defineView.waterfall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityLine.QingYuanNewActivity;
import com.melvavan.ziyouhui.defineView.waterfall.bitmapUtils.ImageFetcher;
import com.melvavan.ziyouhui.defineView.waterfall.libviews.StaggeredGridView;
import com.melvavan.ziyouhui.model.AdvertismentBean;
import com.melvavan.ziyouhui.model.HotCitiesBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WaterFallBaseNew extends Activity {

    
    /**
     * Latest parsed destinations. The click handler indexes into this list by grid position, and
     * every successful parse replaces it with a new list.
     */
    private List<HotCitiesBean.HotCitiesInfoNew> duitangs;
	private StaggeredNewAdapter mAdapter;
    private boolean isShare = false;
	
	private ImageFetcher mImageFetcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_line);
        initWaterfall();
    }
    
    private void initWaterfall() {
        // Built before the adapter, because the adapter is constructed with this fetcher.
        mImageFetcher = new ImageFetcher(this, 240);
        mImageFetcher.setLoadingImage((R.drawable.empty_photo));

        StaggeredGridView gridView = (StaggeredGridView) findViewById(R.id.staggeredGridView1);

        getResources().getDimensionPixelSize(R.dimen.margin);
        // The adapter must exist before readJsonData runs, since parseNewsJSON pushes rows into
        // mAdapter straight away.
        mAdapter = new StaggeredNewAdapter(WaterFallBaseNew.this, mImageFetcher);

        gridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        //先显示本地缓存的数据
        readJsonData();
        //再从网络加载
        AddItemToContainer(2, 1);

        gridView.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {

            @Override
            public void onItemClick(StaggeredGridView parent, View view, int position, long id) {
                // The grid position is used directly as an index into duitangs, so it reflects the
                // rows from the most recent parse.
                String destCode = duitangs.get(position).destCode;
                String destName = duitangs.get(position).destName;
                Intent intent = new Intent(getApplicationContext(), QingYuanNewActivity.class);
                intent.putExtra("destCode",destCode);
                intent.putExtra("destName",destName);
                startActivity(intent);
                // Finishing removes this grid from the back stack, so going back from the
                // destination screen does not return here.
                WaterFallBaseNew.this.finish();
            }
        });
    }


    /**
     * 读取本地缓存的数据
     */
    public void readJsonData() {
        // A missing key yields null. TextUtils.isEmpty treats null and "" alike, so a first start
        // with no cache skips parsing.
        String saveJson = SharePrefUtil.getString(getApplicationContext(), "hotLine", null);
        try {
            if (!TextUtils.isEmpty(saveJson)) {
                parseNewsJSON(saveJson);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void AddItemToContainer(int pageindex, int type) {
        //网络加载
        String url = Constant.hotCitiesUrl;
        Log.d("MainActivity", "current url:" + url);
        // The request is asynchronous, so the cached rows stay on screen until onSuccess parses
        // the reply.
        loadData(url);
    }

    /**
     * 加载数据源
     */
    public void loadData(String url) {
        MyApplication.http.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.d("网络数据" + responseInfo.result);
                        // The raw reply is saved only after it parses, so a reply that fails to
                        // parse is not stored for the next start.
                        try {
                            parseNewsJSON(responseInfo.result);
                            SharePrefUtil.saveString(getApplicationContext(), "hotLine", responseInfo.result);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtils.d("不能连接网络");
                        // A failed request leaves the rows from the cache as they were and only
                        // sets isShare.
                        isShare = true;
                    }
                });
    }


    /**
     * 解析热门城市的json串
     *
     * @param json
     * @throws java.io.IOException
     */
    public void parseNewsJSON(String json) throws IOException {
        Gson gson = new Gson();
        AdvertismentBean bean = gson.fromJson(json, AdvertismentBean.class);
        // The same JSON is read a second time into HotCitiesBean, and only this result feeds the
        // grid.
        HotCitiesBean hotCitiesBean = GsonTools.changeGsonToBean(json, HotCitiesBean.class);
        // An empty reply parses to null; it is refused before the shown list is replaced.
        if (hotCitiesBean == null) {
            throw new IOException("empty reply");
        }
        // A new list on each parse keeps click positions tied to this parse rather than the
        // earlier one.
        duitangs = new ArrayList<>();
        duitangs.clear();
        // A reply without hotCitys still reaches the adapter, as an empty list.
        if (hotCitiesBean.hotCitys != null) {
            for (HotCitiesBean.HotCitiesInfoNew i : hotCitiesBean.hotCitys) {
                duitangs.add(i);
            }
        }
        mAdapter.addItemLast(duitangs);
        mAdapter.notifyDataSetChanged();
    }
}
