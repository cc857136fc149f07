/*
 * Shows the current member's collected travel routes as a list and lets each row be collected or
 * uncollected in place. initData posts the member number, the reply is parsed with Gson into
 * wantToGoData, and the result goes through mHandler so that only the main thread touches views.
 * The adapter and ViewHolder bind each row straight from wantToGoData. The collect button and the
 * "UpdateCollect" event from the detail screen both end in MSG_ID_SEND_OK, which flips one row's
 * isCollect and count locally. The row index is shared through mPosition, so it must be set before
 * a toggle request or event arrives.
 */
package com.melvavan.ziyouhui.activity.mainfragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.JourneyInfoActivity;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.model.AreadlyCollectBean;
import com.melvavan.ziyouhui.model.MyCollectInfo;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.util.HashMap;
import java.util.List;

public class CollectFragment extends Fragment {
    private ListView listmView;
    private View mView;
    /**
     * Null until the first fetch succeeds, then replaced as a whole by each fetch. The handler,
     * every bound row and every click read travelList from this object.
     */
    AreadlyCollectBean wantToGoData;
    MyListviewWantAdapter adapter1;
    /**
     * MSG_ID_SEND_OK carries the row to flip in arg1, MSG_ID_GET_DATA_OK has no payload, and
     * MSG_ID_GET_DATA_FAIL carries the error text in obj.
     */
    private final int MSG_ID_SEND_OK = 0x01;
    private final int MSG_ID_GET_DATA_OK = 0x02;
    private final int MSG_ID_GET_DATA_FAIL = 0x03;
    /**
     * Written on every row bind and on every holder toggle, so it holds the state of whichever row
     * was bound or toggled last, not of any particular row.
     */
    boolean isWant;
    private boolean isYuding;
    /**
     * The row index shared by the item click, the collect button and the EventBus event. It starts
     * at 0 and is only ever overwritten, never cleared.
     */
    int mPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            mView = inflater.inflate(R.layout.fragment_list, null);
            initList();
            initData();
            EventBus.getDefault().register(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering here lets the bus drop its reference to this fragment. The catch
            // swallows any failure so onDestroy always completes.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * EventBus calls this on the main thread for every posted String. Only the exact text
     * "UpdateCollect" has an effect, which is to flip the row last opened through mPosition.
     */
    public void onEventMainThread(String str) {
        if (str.equals("UpdateCollect")) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_SEND_OK, mPosition, 0));
        }
    }

    /**
     * Created at field initialisation, so it is tied to the thread that builds the fragment,
     * normally the main thread. Network callbacks post here instead of touching views themselves.
     * Any exception in a branch is printed and the list is left as it was.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            try {
                if (msg.what == MSG_ID_GET_DATA_OK) {
                    // If wantToGoData or its travelList is null, this throws and is caught, so the
                    // previous list contents and empty text stay on screen.
                    if (wantToGoData.travelList.size() > 0) {
                        adapter1.SetData(wantToGoData.travelList);
                        mTextEmpty.setVisibility(View.GONE);
                    } else {
                        // Passing null makes getCount return 0, which empties the list while the
                        // empty-text view is shown.
                        adapter1.SetData(null);
                        mTextEmpty.setVisibility(View.VISIBLE);
                    }
                } else if (msg.what == MSG_ID_SEND_OK) {
                    // Runs when an "UpdateCollect" event arrives or after a successful toggle, and
                    // flips the row in arg1. The local count moves by one without refetching,
                    // so a stored count of "12" becomes "13" on collecting and "11" on
                    // uncollecting. A non-numeric CollectCount throws here and the catch leaves
                    // the row unchanged.
                    int row = msg.arg1;
                    int int1 = Integer.parseInt(wantToGoData.travelList.get(row).CollectCount);
                    int num;
                    if ("false".equals(wantToGoData.travelList.get(row).isCollect)) {
                        wantToGoData.travelList.get(row).isCollect = "true";
                        num = int1 + 1;
                    } else {
                        wantToGoData.travelList.get(row).isCollect = "false";
                        num = int1 - 1;
                    }
                    wantToGoData.travelList.get(row).CollectCount = num + "";
                    adapter1.SetData(wantToGoData.travelList);
                } else if (MSG_ID_GET_DATA_FAIL == msg.what) {
                    // obj is the message of the exception raised while parsing the fetch reply.
                    Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    TextView mTextEmpty;

    /**
     * Checks for an active network first. With none, it shows a toast and sends no request.
     * Otherwise the progress callback shows a dialog when the request starts, parses the body into
     * wantToGoData and signals the handler. The tag argument is not read here.
     */
    private void getJson(String url, HashMap<String, String> params, final String tag) {
        ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity.getActiveNetworkInfo() == null) {
            Toast.makeText(getActivity(), R.string.networkFailed, Toast.LENGTH_LONG).show();
        } else {
            HttpUtilsBase.httpPostProgress(url, params, new Callback.ProgressCallback<String>() {
                private ProgressDialog dialog;

                @Override
                public void onSuccess(String result) {
                    // The dialog is dismissed here and again in onFinished, and dismissing an
                    // already dismissed dialog has no further effect.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    try {
                        // Any parse exception becomes MSG_ID_GET_DATA_FAIL, so the user sees its
                        // message and the old list stays.
                        wantToGoData = GsonTools.changeGsonToBean(result, AreadlyCollectBean.class);
                        mHandler.sendEmptyMessage(MSG_ID_GET_DATA_OK);
                    } catch (Exception e) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_DATA_FAIL, e.getMessage()));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A transport failure only shows a toast, and wantToGoData keeps its previous
                    // value.
                    Toast.makeText(getActivity(), getActivity().getString(R.string.http_fail), 0).show();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onWaiting() {

                }

                @Override
                public void onStarted() {
                    // The dialog can be closed with back or an outside tap. No cancel listener is
                    // attached, so closing it does not stop the request, and a reply still updates
                    // the list.
                    dialog = new ProgressDialog(getActivity());
                    dialog.setMessage("正在加载...");
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                }
            });
        }
    }

    /**
     * Reads the member number from AppState.currentUser. If no user is set, this throws and the
     * catch in onCreateView swallows it, leaving the list empty.
     */
    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("memberNo", AppState.currentUser.memberInfo.MemberNo);
        getJson(AppState.getTravelRouteCollectUrl, params, "");
    }

    /**
     * The adapter starts with no data, so the list is empty until the first MSG_ID_GET_DATA_OK.
     */
    private void initList() {
        mTextEmpty = (TextView) mView.findViewById(R.id.textEmpty);
        listmView = (ListView) mView.findViewById(R.id.listView1);
        adapter1 = new MyListviewWantAdapter();
        listmView.setAdapter(adapter1);
        listmView.setDividerHeight(0);
        listmView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mPosition is stored before the detail screen opens so that a later
                // "UpdateCollect" event updates this same row. It is not reset, so it stays valid
                // only while the list keeps the same order and size.
                mPosition = position;
                Intent goDetail = new Intent(getActivity(), JourneyInfoActivity.class);
                // Price goes through double first so strings like "1299.00" work, and the cast
                // then truncates, so "1299.99" is sent as "1299". An empty or null price is sent
                // as "0".
                int int1;
                try {
                    int1 = (int) Double.parseDouble(wantToGoData.travelList.get(position).price);
                } catch (Exception e) {
                    int1 = 0;
                }
                // The same "sendMsgCollect" key is set twice below. An Intent keeps one value per
                // key, so the later string "1" or "0" replaces this boolean.
                goDetail.putExtra("productInfoEnter", "4");
                goDetail.putExtra("sendMsgCollect", true);
                goDetail.putExtra("travelRouteCode", wantToGoData.travelList.get(position).TravelRouteCode);
                goDetail.putExtra("travelRouteName", wantToGoData.travelList.get(position).TravelRouteName);
                goDetail.putExtra("travelRoutePrice", String.valueOf(int1));
                goDetail.putExtra("destDistances", wantToGoData.travelList.get(position).destDistances);
                if ("true".equals(wantToGoData.travelList.get(position).isCollect)) {
                    goDetail.putExtra("sendMsgCollect", "1");
                } else {
                    goDetail.putExtra("sendMsgCollect", "0");
                }
                startActivity(goDetail);
            }
        });
        mTextEmpty.setText("没有收藏数据");
    }

    /**
     * Sends a collect toggle for one route to the server. The row is captured from mPosition when
     * the call is made, and tick holds the current time in milliseconds, so each request carries a
     * different value. On statusCode "1", the local collect store is updated and MSG_ID_SEND_OK
     * flips the row. Any other code only shows a toast, and a reply without statusCode or msg is
     * caught and only logged.
     */
    private void sendWantData(final String travelRouteCode, String routePrice) {
        try {
            final int position = mPosition;
            String url = AppState.travelRouteCollectUrl;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("memberNo", AppState.getMemberNo());
            params.put("travelRouteCode", travelRouteCode);
            params.put("routePrice", routePrice);
            params.put("tick", System.currentTimeMillis() + "");
            HttpUtilsBase.httpPost(url, params, new CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("statusCode");
                        String msg = jsonObject.getString("msg");
                        if (code.equals("1")) {
                            // isCollect is read before the handler flips it, so "false" here means
                            // this request has just collected the route, and "true" means it has
                            // removed it.
                            if ("false".equals(wantToGoData.travelList.get(position).isCollect)) {
                                Toast.makeText(getActivity(), "您已收藏路线", Toast.LENGTH_SHORT).show();
                                AppState.addCollect(getActivity(), travelRouteCode, false);
                            } else {
                                Toast.makeText(getActivity(), "您已取消收藏该路线", Toast.LENGTH_SHORT).show();
                                AppState.cancelCollect(getActivity(), travelRouteCode, false);
                            }
                            // The flip and the count change are left to the handler so they run on
                            // the main thread after the toast.
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_SEND_OK, position, 0));
                        } else {
                            System.out.println("---------------想去提交失败:" + msg);
                            Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        System.out.println("---------------解析失败");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.http_fail), 0).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The data list only sets the row count. getView binds each row from wantToGoData by position,
     * so data and wantToGoData.travelList must describe the same rows.
     */
    class MyListviewWantAdapter extends BaseAdapter {
        private List<MyCollectInfo> data;

        public void SetData(List<MyCollectInfo> dataa) {
            data = dataa;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // With null data the list reports no rows, which is how an empty result is shown.
            return (data == null) ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            try {
                // A recycled row reuses the holder stored in its tag. Only new rows inflate a
                // layout and look up their views.
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = View.inflate(getActivity(), R.layout.list_item_travelline, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                }
            } catch (Exception e) {
                // If inflating or reading the tag fails, the row is returned without binding.
                return convertView;
            }
            try {
                holder.UpdateUI(position);
            } catch (Exception e1) {
            }
            return convertView;
        }
    }

    /**
     * Caches one row's child views. currentPosition is rewritten on every bind because recycled
     * views move between rows, and the click listener reads it at tap time.
     */
    class ViewHolder {
        View ll_collect;
        private TextView tv_listItemIsCollect;
        private TextView p_travelline_oriprice, p_travelline_title,
                p_travelline_desc, p_travelline_price, p_travelline_price1;
        private ImageView p_travelline_pic;
        TextView p_travelline_pNumber;
        ImageView iv_collect;
        private TextView tv_orderNumber1;
        private View ll_wangToGo;
        private TextView tvRouteCode;
        private TextView mTextType;
        private TextView mTextDest;
        private TextView mTextDistance;
        private LinearLayout mLayoutPrice;
        private LinearLayout mLayoutPriceFrame;
        private LinearLayout mLayoutCannotBuy;
        private View mLayoutZiYouBi;
        private View mLayoutDaiJinJuan;
        int currentPosition;

        ViewHolder(View view) {
            p_travelline_pic = (ImageView) view.findViewById(R.id.p_travelline_pic);
            p_travelline_title = (TextView) view.findViewById(R.id.p_travelline_title);
            p_travelline_price = (TextView) view.findViewById(R.id.p_travelline_price);

            p_travelline_oriprice = (TextView) view.findViewById(R.id.p_travelline_oriprice);
            // setFlags replaces all of the paint's flags with the strike-through flag.
            p_travelline_oriprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中间横线
            p_travelline_price1 = (TextView) view.findViewById(R.id.p_travelline_price1);
            tv_listItemIsCollect = (TextView) view.findViewById(R.id.tv_listItemIsCollect);
            p_travelline_desc = (TextView) view.findViewById(R.id.p_travelline_desc);
            p_travelline_pNumber = (TextView) view.findViewById(R.id.p_travelline_pNumber1);
            tv_orderNumber1 = (TextView) view.findViewById(R.id.tv_orderNumber1);
            ll_wangToGo = view.findViewById(R.id.ll_wangToGo);
            ll_collect = view.findViewById(R.id.ll_collect);
            iv_collect = (ImageView) view.findViewById(R.id.iv_collect);
            mLayoutDaiJinJuan = view.findViewById(R.id.layoutDaiJinQuan);
            mLayoutZiYouBi = view.findViewById(R.id.layoutJinBi);
            tvRouteCode = (TextView) view.findViewById(R.id.tvRouteCode);
            mTextType = (TextView) view.findViewById(R.id.textType);
            mTextDest = (TextView) view.findViewById(R.id.textDest);
            mTextDistance = (TextView) view.findViewById(R.id.textDistance);
            mLayoutPrice = (LinearLayout) view.findViewById(R.id.layoutPrice);
            mLayoutPriceFrame = (LinearLayout) view.findViewById(R.id.layoutPriceFrame);
            mLayoutCannotBuy = (LinearLayout) view.findViewById(R.id.layoutCannotBuy);
        }

        /**
         * Toggles a route on the server and then repaints this holder's button directly. It finds
         * the row through mPosition when the reply arrives, and it flips isCollect without
         * changing CollectCount.
         */
        final void sendWantData(String travelRouteCode1, String routePrice) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("memberNo", AppState.getMemberNo());
            params.put("travelRouteCode", travelRouteCode1);
            params.put("routePrice", routePrice);
            params.put("tick", System.currentTimeMillis() + "");
            HttpUtilsBase.httpPost(AppState.travelRouteCollectUrl, params, new CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("statusCode");
                        jsonObject.getString("msg");
                        if (code.equals("1")) {
                            // A non-"false" value, including null, takes the uncollect branch.
                            if ("false".equals(wantToGoData.travelList.get(mPosition).isCollect)) {
                                wantToGoData.travelList.get(mPosition).isCollect = "true";
                                Toast.makeText(getActivity(), "您已收藏新路线，您可以到收藏中查看", Toast.LENGTH_SHORT).show();
                                ll_collect.setBackgroundColor(Color.parseColor("#2D4049"));
                                iv_collect.setImageResource(R.drawable.collect_select);
                                p_travelline_pNumber.setText("已");
                                isWant = true;
                            } else {
                                wantToGoData.travelList.get(mPosition).isCollect = "false";
                                ll_collect.setBackgroundColor(Color.parseColor("#FD4545"));
                                iv_collect.setImageResource(R.drawable.collect);
                                p_travelline_pNumber.setText(wantToGoData.travelList.get(mPosition).CollectCount);
                                Toast.makeText(getActivity(), "您已取消收藏该路线", Toast.LENGTH_SHORT).show();
                                isWant = false;
                            }
                        } else {
                            Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.http_fail), 0).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {

                }
            });
        }

        /**
         * Binds every field of this row from wantToGoData. If any step throws, binding stops at
         * that point, so a recycled view can keep the rest of another row's values.
         */
        public void UpdateUI(final int position) {
            currentPosition = position;
            try {
                // The cover list is comma separated and only the first entry is used, so a
                // TravelRouteCoverFile of "a.jpg,b.jpg" shows the cover path followed by "a.jpg".
                String[] split = wantToGoData.travelList.get(position).TravelRouteCoverFile.split(",");
                MyApplication.displayImage(p_travelline_pic, wantToGoData.travelList.get(position).TravelRouteCoverPath + split[0]);
                p_travelline_title.setText(wantToGoData.travelList.get(position).TravelRouteName);
                if (!TextUtils.isEmpty(wantToGoData.travelList.get(position).setOrigPrice)) {
                    // The original price is truncated to whole units, so "1999.50" shows as "¥
                    // 1999". A price that truncates to 0 hides the field.
                    int int1 = (int) Double.parseDouble(wantToGoData.travelList.get(position).setOrigPrice);
                    if (int1 != 0) {
                        p_travelline_oriprice.setVisibility(View.VISIBLE);
                        p_travelline_oriprice.setText("¥ " + int1);
                    } else {
                        p_travelline_oriprice.setVisibility(View.GONE);
                    }
                } else {
                    p_travelline_oriprice.setVisibility(View.GONE);
                }
                // A status of exactly "1" shows the price block. Any other value, including null,
                // shows the cannot-buy block.
                if ("1".equals(wantToGoData.travelList.get(position).TravelRouteStatus)) {
                    mLayoutPrice.setVisibility(View.VISIBLE);
                    mLayoutCannotBuy.setVisibility(View.GONE);
                } else {
                    mLayoutPrice.setVisibility(View.GONE);
                    mLayoutCannotBuy.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(wantToGoData.travelList.get(position).price)) {
                    // The parsed double only decides visibility, and the displayed text comes from
                    // StringUtil.subZeroAndDot applied to the raw string.
                    double double1 = Double.parseDouble(wantToGoData.travelList.get(position).price);
                    p_travelline_price.setText(StringUtil.subZeroAndDot(wantToGoData.travelList.get(position).price));
                    // A zero price hides the price frame, and any other price shows it again.
                    if (double1 == 0) {
                        mLayoutPriceFrame.setVisibility(View.GONE);
                    } else {
                        mLayoutPriceFrame.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLayoutPriceFrame.setVisibility(View.GONE);
                }
                // An empty peopleCount leaves the field untouched, so a recycled row keeps the
                // text it showed before.
                if (!TextUtils.isEmpty(wantToGoData.travelList.get(position).peopleCount)) {
                    p_travelline_price1.setText(wantToGoData.travelList.get(position).peopleCount);
                }
                String did = wantToGoData.travelList.get(position).TravelRoutePassName;
                // Passed places are split on commas and, if that gives fewer than two parts, on
                // spaces. Both "A,B,C" and "A B C" become "A → B → C", and a single name stays as
                // it is with no arrow.
                String[] dests = did.split(",");
                if (dests.length < 2) {
                    dests = did.split(" ");
                }
                String dest = "";
                for (int i = 0; i < dests.length; i++) {
                    dest = dest + dests[i];
                    if (dests.length != i + 1) {
                        dest = dest + " → ";
                    }
                }
                // A null description throws here and ends the bind through the catch.
                if (wantToGoData.travelList.get(position).TravelRouteDesc.isEmpty()) {
                    p_travelline_desc.setVisibility(View.GONE);
                } else {
                    p_travelline_desc.setText(wantToGoData.travelList.get(position).TravelRouteDesc);
                    p_travelline_desc.setVisibility(View.VISIBLE);
                }

                // The count written here is replaced by "已" below when the route is collected.
                p_travelline_pNumber.setText(wantToGoData.travelList.get(position).CollectCount);
                tv_orderNumber1.setText(wantToGoData.travelList.get(position).orderNums);
                if ("1".equals(wantToGoData.travelList.get(position).isCanUseCoin)) {
                    mLayoutZiYouBi.setVisibility(View.VISIBLE);
                } else {
                    mLayoutZiYouBi.setVisibility(View.GONE);
                }
                if ("1".equals(wantToGoData.travelList.get(position).isCanUseCoupon)) {
                    mLayoutDaiJinJuan.setVisibility(View.VISIBLE);
                } else {
                    mLayoutDaiJinJuan.setVisibility(View.GONE);
                }
                // Only the exact text "true" counts as collected and gets the dark background, the
                // selected icon and "已" in place of the count.
                if ("true".equals(wantToGoData.travelList.get(position).isCollect)) {
                    ll_collect.setBackgroundColor(Color.parseColor("#2D4049"));
                    iv_collect.setImageResource(R.drawable.collect_select);
                    p_travelline_pNumber.setText("已");
                    isWant = true;
                } else {
                    isWant = false;
                    ll_collect.setBackgroundColor(Color.parseColor("#FD4545"));
                    iv_collect.setImageResource(R.drawable.collect);
                    p_travelline_pNumber.setText(wantToGoData.travelList.get(position).CollectCount);
                }
                tvRouteCode.setText("编号:" + wantToGoData.travelList.get(position).TravelRouteCode);
                mTextDest.setText(wantToGoData.travelList.get(position).TravelRouteMainDestName);
                // Each bind replaces the previous listener. The listener reads currentPosition
                // when tapped, not the position it was bound with, so it follows the holder's
                // current row.
                ll_collect.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TextView pnumber = (TextView) view.findViewById(R.id.p_travelline_pNumber1);
                        TextView collectText = (TextView) view.findViewById(R.id.tv_listItemIsCollect);
                        ImageView iv_collect = (ImageView) view.findViewById(R.id.iv_collect);
                        // A member who is not logged in is sent to the login screen and no request
                        // is made.
                        if (ValidateUtil.validateLogin(getActivity())) {
                            // The shared mPosition is set from this holder's currentPosition just
                            // before the request, which keeps its own copy to find the row when
                            // the reply arrives, so a second tap on another row does not move it.
                            mPosition = currentPosition;
                            // The route's price goes to the server as the raw string, unlike the
                            // detail screen extra, which is truncated.
                            CollectFragment.this.sendWantData(wantToGoData.travelList.get(currentPosition).TravelRouteCode,
                                    wantToGoData.travelList.get(currentPosition).price);
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivityNew.class);
                            intent.putExtra("login", "qingyuan");
                            startActivity(intent);
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the whole list again. The reply replaces wantToGoData and rebinds every row, while
     * mPosition keeps its old value.
     */
    public void UpdateData() {
        initData();
    }
}
