/*
 * Shows a destination screen: a list of hot destination cities under a header that holds the start
 * city, a summed route count and a paged grid of themes. GetData first makes sure a token exists,
 * then posts the start city to the ads-and-hot-city address. PaserJson turns the reply into a bean
 * and posts messages to mHandler, whose UpdateUI refills the theme pages, the city list and the
 * count. A new start city can come from the server reply or from an EventBus event, and the event
 * path fetches again. Scrolling the list shows or hides the title bar once the header's city frame
 * passes under it.
 */
package com.melvavan.ziyouhui.activity.mainfragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.AppState2;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.CityLocationActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.QingYuanActivityNew;
import com.melvavan.ziyouhui.adapter.StaggeredAdapter;
import com.melvavan.ziyouhui.defineview.CustomGridViewNoClick;
import com.melvavan.ziyouhui.model.AdvertismentAndHotcityBean;
import com.melvavan.ziyouhui.model.AdvertismentInfoBean;
import com.melvavan.ziyouhui.model.HotCitiesInfoBean;
import com.melvavan.ziyouhui.model.ThemeBean;
import com.melvavan.ziyouhui.utils.BigDecimalUtil;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 目的地
 *
 */
public class DestinationFragment extends Fragment implements
        OnClickListener, OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Message codes for mHandler. Network callbacks and PaserJson send these so that view work
     * runs on the handler's thread, which is the thread that created the fragment.
     */
    private final int MSG_ID_GET_DATA_OK = 1;
    private final int MSG_ID_GET_DATA_FAIL = 2;
    private final int MSG_ID_SHOW_MSG = 3;
    private final int MSG_ID_GET_TOKEN = 4;
    /**
     * Default start city, sent with every request. InitView replaces both values with the
     * AppState2 ones when a start city code is stored, and PaserJson or onEvent can change them
     * later.
     */
    String mCityCode = "3211";
    String mCityName = "深圳";
    private TextView mTextStart, mTextLineNum;
    private TextView mTextStartCity;
    private ListView mListView;
    private StaggeredAdapter mAdapterHotCitys;
    private View mHeadView;
    private ViewPager mThemePager;
    private View mThemeView1, mThemeView2, mThemeView3;
    private CustomGridViewNoClick mGrideView1, mGrideView2, mGrideView3;
    private RelativeLayout mLayoutTitleBar;
    LinearLayout ovalLayout;
    RelativeLayout mEmptyLayout;
    /**
     * Pages for mThemePager. UpdateThemeUI rebuilds it with one page per ten themes, up to three
     * pages.
     */
    ArrayList<View> mViewContainter = new ArrayList<View>();
    private LinearLayout mLayoutCityFrame;
    private AlertDialog.Builder dialog;
    /**
     * Set at the end of InitView; onEvent ignores city changes until then.
     */
    private boolean mIsInit = false;
    /**
     * Index of the dot that is currently enabled under the pager. It is reset to 0 whenever the
     * pages are rebuilt.
     */
    int lastPosition = 0;
    private List<AdvertismentInfoBean> mDataAds = new ArrayList<AdvertismentInfoBean>();
    /**
     * Passed to StaggeredAdapter at creation and refilled by UpdateHotCityUI. List position p
     * after the header maps to index p - 1 here.
     */
    private List<HotCitiesInfoBean> mDataHotCitys = new ArrayList<HotCitiesInfoBean>();
    /**
     * Themes in reply order. The three grids show the index ranges 0-9, 10-19 and 20-29 of this
     * list.
     */
    List<ThemeBean> mDataTheme = new ArrayList<ThemeBean>();
    private View mView;
    /**
     * Nothing in the shown code changes this, so the city picker always gets false as its isTheme
     * extra.
     */
    private boolean isTheme = false;
    /**
     * True from onStarted until onSuccess or onFinished. A tap on the empty layout skips GetData
     * while it is set, so only one request runs at a time from that path.
     */
    boolean mIsLoading = false;
    /**
     * Last reply with statusCode "1". The Update methods read its lists.
     */
    private AdvertismentAndHotcityBean mAdvertismentAndHotcityBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the list header and three grid pages, each from the same themes_gridview layout. It
     * must run after mListView is found and before setAdapter, as InitView does, because older
     * platform versions reject addHeaderView after an adapter is set. The header takes list
     * position 0, which onItemClick allows for.
     */
    private void AddHeadView() {
        mHeadView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_dest_head, null);
        mLayoutCityFrame = (LinearLayout) mHeadView
                .findViewById(R.id.layoutCityFrame);
        mTextStartCity = (TextView) mHeadView.findViewById(R.id.textHeadCity);
        mTextLineNum = (TextView) mHeadView.findViewById(R.id.textLineNum);
        // viewPage初始化
        mThemePager = (ViewPager) mHeadView.findViewById(R.id.vp_themes);
        ovalLayout = (LinearLayout) mHeadView.findViewById(R.id.vb);
        // 动态添加view
        mThemeView1 = LayoutInflater.from(getActivity()).inflate(
                R.layout.themes_gridview, null); // 实例化布局对象
        mGrideView1 = (CustomGridViewNoClick) mThemeView1
                .findViewById(R.id.gv_themesItem);
        mThemeView2 = LayoutInflater.from(getActivity()).inflate(
                R.layout.themes_gridview, null); // 实例化布局对象
        mGrideView2 = (CustomGridViewNoClick) mThemeView2
                .findViewById(R.id.gv_themesItem);
        mThemeView3 = LayoutInflater.from(getActivity()).inflate(
                R.layout.themes_gridview, null); // 实例化布局对象
        mGrideView3 = (CustomGridViewNoClick) mThemeView3
                .findViewById(R.id.gv_themesItem);
        // 添加头部
        // 添加HeadView
        // 最后添加头部
        mListView.addHeaderView(mHeadView);
        // Both header rows go to onClick: the start city row opens the city picker, and the phone
        // row opens DialPhone.
        mHeadView.findViewById(R.id.layoutStartCity).setOnClickListener(this);
        mHeadView.findViewById(R.id.layoutPhone).setOnClickListener(this);
    }

    /**
     * Builds a two-button call dialog. show() runs before setContentView so that the custom layout
     * replaces the content the AlertDialog installs when it is first shown.
     */
    private void DialPhone() {
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.show();
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.service_call, null);
        Button btn = (Button) view.findViewById(R.id.br_ok);
        btn.setBackgroundColor(0xffff6d00);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly with no dialer confirmation. This needs the
                // call-phone permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri
                        .parse("tel:55500100"));
                startActivity(intent);
                dlg.dismiss();
            }
        });
        btn = (Button) view.findViewById(R.id.br_cancel);
        btn.setBackgroundColor(0xff888888);
        btn.setOnClickListener(new OnClickListener() {// 关闭对话框
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        Window window = dlg.getWindow();
        // 设置窗口的内容页面
        window.setContentView(view);
    }

    /**
     * Sets up the view, starts the first fetch, then registers for city events. Any exception is
     * only printed, so the method can return a view that is only partly set up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            mView = inflater.inflate(R.layout.dest_fragment, null);
            InitView();
            GetData();
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView, so each recreated view registers only
        // once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Two steps. With no valid token it asks for a default token, and mHandler's MSG_ID_GET_TOKEN
     * case calls GetData again. With a token it posts cityName and cityCode, and the callback
     * drives the progress dialog and mIsLoading.
     */
    final void GetData() {
        if (HttpUtilsBase.GetValidToken().isEmpty()) {
            HttpUtilsBase.GetDefaultToken(mHandler, MSG_ID_GET_TOKEN,
                    getActivity());
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("cityName", mCityName);
            map.put("cityCode", mCityCode);
            HttpUtilsBase
                    .httpPostProgress(
                            AppState.adsAndHotCityUrl,
                            map,
                            new Callback.ProgressCallback<String>() {
                                // Made in onStarted. It stays null if building it failed, so every
                                // dismiss checks for null first.
                                private ProgressDialog dialog;

                                @Override
                                public void onError(Throwable ex,
                                                    boolean isOnCallback) {
                                    // Only reports the failure, which shows the empty layout and a
                                    // toast. onFinished clears the dialog and mIsLoading.
                                    mHandler.sendMessage(mHandler.obtainMessage(
                                            MSG_ID_GET_DATA_FAIL, "获取数据失败"));
                                }

                                @Override
                                public void onCancelled(Callback.CancelledException arg0) {
                                }

                                @Override
                                public void onSuccess(String s) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    mIsLoading = false;
                                    PaserJson(s);
                                }

                                @Override
                                public void onFinished() {
                                    // Runs after success or error, so this is where the loading
                                    // state is always cleared, even when onSuccess did not run.
                                    mIsLoading = false;
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onWaiting() {
                                }

                                @Override
                                public void onStarted() {
                                    // If building or showing the dialog throws, the catch leaves
                                    // dialog null and mIsLoading false, and the request still goes
                                    // ahead.
                                    try {
                                        dialog = new ProgressDialog(
                                                getActivity());
                                        dialog.setMessage("正在加载...");
                                        dialog.setCancelable(true);
                                        dialog.setCanceledOnTouchOutside(true);
                                        dialog.show();
                                        mIsLoading = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onLoading(long total,
                                                      long current, boolean isUploading) {
                                }
                            });
        }
    }

    /**
     * Order matters here. mListView must be found before AddHeadView adds the header, and the
     * adapter is set after that. The stored start city is applied before both city texts are set,
     * and mIsInit is raised only once the views exist.
     */
    private void InitView() {
        mLayoutTitleBar = (RelativeLayout) mView.findViewById(R.id.title_bar);
        mTextStart = (TextView) mView.findViewById(R.id.tv_homeText);
        mEmptyLayout = (RelativeLayout) mView.findViewById(R.id.layoutEmpty);
        mView.findViewById(R.id.iv_home).setOnClickListener(this);
        mListView = (ListView) mView.findViewById(R.id.listView1);
        AddHeadView();
        mAdapterHotCitys = new StaggeredAdapter(getActivity(), mDataHotCitys);
        mListView.setAdapter(mAdapterHotCitys);

        // Only a non-null, non-empty stored code replaces the defaults. The stored name is copied
        // along with it unchecked.
        if (null != AppState2.startCityCode && !AppState2.startCityCode.isEmpty()) {
            mCityName = AppState2.startCityName;
            mCityCode = AppState2.startCityCode;
        }
        mTextStart.setText(mCityName);//设置开始城市的textview
        mTextStartCity.setText(mCityName);
        mIsInit = true;
        mListView.setOnItemClickListener(this);
        mEmptyLayout.setOnClickListener(this);
        mListView.setOnScrollListener(this);
    }

    /**
     * Only the string "1" in statusCode counts as success. Example: a reply with statusCode "1"
     * and currCityStatus "0" switches mCityCode and mCityName to the reply's city, queues
     * MSG_ID_SHOW_MSG with currCityMsg, and then queues MSG_ID_GET_DATA_OK, so the notice is
     * handled before UpdateUI. Any other status queues a failure with the reply's msg. If the text
     * is not JSON or has no statusCode, the exception is only printed and nothing is sent.
     */
    final void PaserJson(String s) {
        try {
            JSONObject json = new JSONObject(s);
            String statusCode = json.getString("statusCode");
            if ("1".equals(statusCode)) {
                mAdvertismentAndHotcityBean = GsonTools.changeGsonToBean(s,
                        AdvertismentAndHotcityBean.class);
                // An empty or missing currCityStatus leaves the city and both texts unchanged.
                if (!TextUtils.isEmpty(mAdvertismentAndHotcityBean.currCityStatus)) {
                    // currCityStatus不为1时，切换到服务端返回的城市并提示
                    if (mAdvertismentAndHotcityBean.currCityStatus.equals("1")) {
                        // Status "1" keeps the requested city and only shows the name the server
                        // returned.
                        mTextStart.setText(mAdvertismentAndHotcityBean.cityName);
                        mTextStartCity.setText(mAdvertismentAndHotcityBean.cityName);
                    } else {
                        // Only the name is written back to AppState2 here. onEvent writes both the
                        // code and the name.
                        mCityCode = mAdvertismentAndHotcityBean.cityCode;
                        mCityName = mAdvertismentAndHotcityBean.cityName;
                        AppState2.startCityName = mCityName;
                        mTextStart.setText(mAdvertismentAndHotcityBean.cityName);
                        mTextStartCity.setText(mAdvertismentAndHotcityBean.cityName);
                        mHandler.sendMessage(mHandler.obtainMessage(
                                MSG_ID_SHOW_MSG,
                                mAdvertismentAndHotcityBean.currCityMsg));
                    }
                }
                mHandler.sendEmptyMessage(MSG_ID_GET_DATA_OK);
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(
                        MSG_ID_GET_DATA_FAIL, json.opt("msg")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void ShowDialog(String msg) {
        // The builder is made on the first call and kept in the field. Each show() creates and
        // shows a new dialog from it.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle("提示");
            dialog.setMessage(msg);
            dialog.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    //创建一个handler
    Handler mHandler = new Handler() {
        // Runs on the handler's thread, so views are touched only here. The catch keeps an
        // exception in one case, for example with no activity attached, from escaping the loop.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);//调用父类的
            try {
                switch (msg.what) {
                    case MSG_ID_GET_DATA_OK:
                        // Hides the retry layout before the theme pages, city list and count are
                        // refilled.
                        mEmptyLayout.setVisibility(View.GONE);
                        UpdateUI();
                        break;
                    case MSG_ID_GET_DATA_FAIL:
                        // Shows the retry layout, whose tap runs onClick's layoutEmpty case.
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), msg.obj.toString(),
                                Toast.LENGTH_LONG).show();
                        break;
                    case MSG_ID_SHOW_MSG:
                        ShowDialog(msg.obj.toString());
                        break;
                    case MSG_ID_GET_TOKEN:
                        // An arg1 of 1 leads to another GetData. Any other value ends the attempt
                        // with a toast.
                        if (msg.arg1 == 1) {
                            GetData();
                        } else {
                            Toast.makeText(getActivity(), "获取秘钥失败，请确认网络后重新获取!",
                                    Toast.LENGTH_LONG).show();
                        }
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ;
    };

    /**
     * Refills mDataHotCitys from the reply. A null hotCitys leaves it empty. The same list is then
     * handed to the adapter through addItemLast before the refresh.
     */
    private void UpdateHotCityUI() {
        mDataHotCitys.clear();
        if (mAdvertismentAndHotcityBean.hotCitys != null) {
            for (HotCitiesInfoBean bean : mAdvertismentAndHotcityBean.hotCitys) {
                mDataHotCitys.add(bean);
            }
        }
        mAdapterHotCitys.addItemLast(mDataHotCitys);
        mAdapterHotCitys.notifyDataSetChanged();

    }

    /**
     * Starts from the string "0" and folds each city's routeTotal into a running string with
     * BigDecimalUtil.NumberAdd, so an empty list shows "0". It must run after UpdateHotCityUI,
     * because it reads the list that method fills.
     */
    private void UpdateLineNum() {
        String num = "0";
        for (int i = 0; i < mDataHotCitys.size(); i++) {
            num = BigDecimalUtil.NumberAdd(num, mDataHotCitys.get(i).routeTotal);
        }
        mTextLineNum.setText(num);
    }

    /**
     * A null themeList returns early and leaves the old pages, adapters and dots in place.
     * Otherwise themes are split into pages of ten. For example, 23 themes give adapters starting
     * at 0, 10 and 20 with counts 10, 10 and 3. 15 themes give two pages with counts 10 and 5. 0
     * themes give one empty page. Themes past index 29 are not shown, because the third adapter
     * holds at most ten.
     */
    private void UpdateThemeUI() {
        if (mAdvertismentAndHotcityBean.themeList == null) {
            return;
        }
        mDataTheme.clear();
        for (ThemeBean bean : mAdvertismentAndHotcityBean.themeList) {
            mDataTheme.add(bean);
        }
        MyGridViewAdapter adapter;
        MyGridViewAdapter adapter1;
        MyGridViewAdapter adapter2;
        int size = mDataTheme.size();
        // The thresholds 20 and 10 pick three, two or one grid. The same tests are repeated below
        // when the pages are listed, so the page count matches the adapters.
        if (size > 20) {
            adapter = new MyGridViewAdapter(0);
            adapter1 = new MyGridViewAdapter(10);
            adapter2 = new MyGridViewAdapter(20);

            mGrideView1.setAdapter(adapter);
            mGrideView2.setAdapter(adapter1);
            mGrideView3.setAdapter(adapter2); // 设置GridView的适配器
        } else if (size > 10) {
            adapter = new MyGridViewAdapter(0);
            adapter1 = new MyGridViewAdapter(10);

            mGrideView1.setAdapter(adapter);
            mGrideView2.setAdapter(adapter1);
        } else {
            adapter = new MyGridViewAdapter(0);

            mGrideView1.setAdapter(adapter);
        }

        // 添加事件监听
        mGrideView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(),
                        QingYuanActivityNew.class);
                intent.putExtra("themeName", mDataTheme.get(position).DDICName);
                intent.putExtra("ddicCode", mDataTheme.get(position).DDICCode);
                intent.putExtra("startCity", mCityName);
                intent.putExtra("isTheme", true);
                // Theme launches send isTheme true with an empty destCode. Hot-city launches in
                // onItemClick send false and the city's destCode.
                intent.putExtra("destCode", "");
                intent.putExtra("startCityCode", mCityCode);
                startActivity(intent);
            }
        });
        mGrideView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(),
                        QingYuanActivityNew.class);
                intent.putExtra("themeName", mDataTheme.get(position + 10).DDICName);
                intent.putExtra("ddicCode", mDataTheme.get(position + 10).DDICCode);
                intent.putExtra("startCity", mCityName);
                intent.putExtra("isTheme", true);
                intent.putExtra("destCode", "");
                intent.putExtra("startCityCode", mCityCode);
                startActivity(intent);
            }
        });
        mGrideView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(),
                        QingYuanActivityNew.class);
                intent.putExtra("themeName", mDataTheme.get(position + 20).DDICName);
                intent.putExtra("ddicCode", mDataTheme.get(position + 20).DDICCode);
                intent.putExtra("startCity", mCityName);
                intent.putExtra("isTheme", true);
                intent.putExtra("destCode", "");
                intent.putExtra("startCityCode", mCityCode);
                startActivity(intent);
            }
        });
        // Cleared and refilled on every update so the pager never shows pages left over from an
        // earlier reply.
        mViewContainter.clear();
        if (size > 20) {
            mViewContainter.add(mThemeView1);
            mViewContainter.add(mThemeView2);// 每页显示的view
            mViewContainter.add(mThemeView3);// 每页显示的view
        } else if (size > 10) {
            mViewContainter.add(mThemeView1);
            mViewContainter.add(mThemeView2);// 每页显示的view
        } else {
            mViewContainter.add(mThemeView1);
        }
        // A new adapter is needed each time, because MyViewPageAdapter reads mViewContainter and
        // the page count may have changed.
        mThemePager.setAdapter(new MyViewPageAdapter());
        // 添加底下圆点
        if (ovalLayout != null) {
            // Old dots are removed first. The loop then adds one dot per page with a right margin
            // of 20, and only the first dot is enabled, matching page 0.
            ovalLayout.removeAllViews();
        }
        for (int i = 0; i < mViewContainter.size(); i++) {
            ImageView point = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 20;
            point.setLayoutParams(params);// 设置布局参数LayoutParams
            point.setBackgroundResource(R.drawable.point_bg);
            if (i == 0) {
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
            }
            // Finds the dot container again if the field was never set, so addView has a target.
            if (ovalLayout == null) {
                ovalLayout = (LinearLayout) mHeadView.findViewById(R.id.vb);
            }
            // 将每个圆点,添加到布局中
            ovalLayout.addView(point);
        }
        // 页面改变的时候
        lastPosition = 0;
        // Moving from page 0 to page 1 enables dot 1, disables dot 0 and stores 1 in lastPosition.
        // The dot indexes line up with the pages because both come from mViewContainter.
        mThemePager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // 把当前选中的位置对应的点获取到, enable就设置为true
                ovalLayout.getChildAt(pos).setEnabled(true);
                // 同时把上一个高亮的重置位false
                ovalLayout.getChildAt(lastPosition).setEnabled(false);
                lastPosition = pos;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Themes come first, then the hot cities, then the count, which needs the list UpdateHotCityUI
     * has just refilled.
     */
    final void UpdateUI() {
        UpdateThemeUI();
        UpdateHotCityUI();
        UpdateLineNum();
    }

    // 定义一个自己的适配器
    class MyViewPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViewContainter.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViewContainter.get(position);
            // A view can have only one parent, so destroyItem removes it before the pager adds it
            // again.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent;
            switch (v.getId()) {
                case R.id.layoutStartCity:
                case R.id.iv_home: {
                    intent = new Intent(getActivity(), CityLocationActivityNew.class);//去更换城市
                    intent.putExtra("isTheme", isTheme);
                    startActivity(intent);
                }
                break;
                case R.id.layoutPhone:
                    DialPhone();
                    break;
                case R.id.layoutEmpty:
                    if (!mIsLoading) {
                        GetData();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Estimates the list's scroll offset by treating every row above as having the first visible
     * child's height. Example: first visible position 2, child top -30 and height 200 give 30 +
     * 400 = 430. An empty list gives 0.
     */
    private int getScrollY() {
        View c = mListView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * height2 is how far the city frame's bottom sits past the title bar's height. Example: bottom
     * 500 and bar 120 give 380, so a scrollY of 400 shows the bar and 300 hides it. When both
     * values are still 0 before layout, nothing changes. When height2 is not positive, the bar can
     * only be shown here, never hidden.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        int cityHeight = mLayoutCityFrame.getBottom();
        int titileHeight = mLayoutTitleBar.getHeight();
        int scrollY = getScrollY();
        int height2 = cityHeight - titileHeight;
        if (height2 != 0 || titileHeight != 0) {
            if (scrollY >= height2) {
                mLayoutTitleBar.setVisibility(View.VISIBLE);
            } else {
                if (height2 > 0) {
                    mLayoutTitleBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Handler called by EventBus for HashMap events, which carry cityCode and startCity. The event
     * is ignored before InitView and when the code is unchanged. Otherwise it updates the fields,
     * both texts, AppState2 and the saved preferences, then fetches data for the new city.
     */
    public void onEvent(HashMap<String, String> map) {
        if (mIsInit) {
            String cityCode = map.get("cityCode");
            String startCity = map.get("startCity");
            if (!mCityCode.equals(cityCode)) {
                mCityName = startCity;
                mCityCode = cityCode;
                mTextStart.setText(mCityName);
                mTextStartCity.setText(mCityName);
                AppState2.startCityCode = mCityCode;
                AppState2.startCityName = startCity;
                SharePrefUtil.saveString(getActivity(), "startCityName", startCity);
                SharePrefUtil.saveString(getActivity(), "startCityCode", cityCode);
                GetData();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        try {
            switch (arg0.getId()) {
                case R.id.listView1:
                    Intent intent = new Intent(getActivity(),
                            QingYuanActivityNew.class);
                    intent.putExtra("startCity", mCityName);
                    intent.putExtra("isTheme", false);
                    intent.putExtra("destCode", mDataHotCitys.get(arg2 - 1).destCode);
                    intent.putExtra("destName", mDataHotCitys.get(arg2 - 1).destName);
                    intent.putExtra("startCityCode", mCityCode);
                    getActivity().startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a window of up to ten themes from mDataTheme, starting at mIndex. mMinIndex is the
     * exclusive end, min(index + 10, size). Example: 23 themes with index 20 give an end of 23 and
     * a count of 3. The bounds are fixed at construction, so UpdateThemeUI builds new adapters
     * after refilling mDataTheme.
     */
    class MyGridViewAdapter extends BaseAdapter {
        private int mMinIndex = 0;
        private int mIndex = 0;

        public MyGridViewAdapter(int index) {
            mIndex = index;
            if (mDataTheme.size() < index + 10) {
                mMinIndex = mDataTheme.size();
            } else {
                mMinIndex = index + 10;
            }
        }

        @Override
        public int getCount() {
            return mMinIndex - mIndex;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View conertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (conertView == null) {
                holder = new ViewHolder();
                conertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_gridview_text, null);
                holder.text = (TextView) conertView
                        .findViewById(R.id.tv_gridView_text);
                conertView.setTag(holder);
            } else {
                holder = (ViewHolder) conertView.getTag();
            }
            holder.text.setText(mDataTheme.get(position + mIndex).DDICName);
            return conertView;
        }
    }

    /**
     * Caches the cell's text view so recycled cells skip findViewById.
     */
    class ViewHolder {
        TextView text;
    }

}
