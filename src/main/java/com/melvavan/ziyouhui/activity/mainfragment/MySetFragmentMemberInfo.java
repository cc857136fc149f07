/*
 * Runs the member center tab: it shows either a login prompt or the member's figures, and routes
 * taps on its rows to other screens, most of them only after a login check. Reflash picks the
 * layout. For a logged-in member, getRedData posts to the info URL, PaserJson parses the reply and
 * mHandler then calls UpdateInfo. Opening coupons or gold coins without a stored mobile phone
 * shows a bind dialog instead. That dialog requests an SMS code, starts a countdown thread that
 * reports back through mHandler, and on a successful bind saves the user and reopens the same
 * coupons target. String events from EventBus trigger refreshes; the fragment registers in
 * onCreateView and unregisters in onDestroy.
 */
package com.melvavan.ziyouhui.activity.mainfragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.AppState2;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.asr.LanguageActivity;
import com.melvavan.ziyouhui.activity.contacts.ContactsMainActivity;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.activity.natived.GaodeMapActivity;
import com.melvavan.ziyouhui.activity.qualityline.BonusToGoldActivity;
import com.melvavan.ziyouhui.activity.setting.AcceptFriendsMainActivity;
import com.melvavan.ziyouhui.activity.setting.CouponsActivity;
import com.melvavan.ziyouhui.activity.setting.InformationNotifyActivity;
import com.melvavan.ziyouhui.activity.setting.JoinRecordActivity;
import com.melvavan.ziyouhui.activity.setting.ModifyPasswordActivity;
import com.melvavan.ziyouhui.activity.setting.MyOrderFragmentActivity;
import com.melvavan.ziyouhui.activity.setting.SettingActivity;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.model.CityBean;
import com.melvavan.ziyouhui.model.MyInfoBean;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.CountTimeThread;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;

import java.util.HashMap;

/**
 * @ClassName: MySetFragmentMemberInfo
 * @todo 个人中心
 */

public class MySetFragmentMemberInfo extends Fragment implements View.OnClickListener {

    // REGIST_FUCTION:注册用的标识符号
    private final String REGIST_FUCTION = "band_phone";

    // 绑定手机消息
    private final int MSG_ID_GET_INFO_OK = 1;
    /**
     * Message codes for mHandler. The network callbacks and CountTimeThread send these, so the
     * follow-up widget work always runs inside the handler. Each value must stay distinct so the
     * switch routes it to one case.
     */
    private final int MSG_BIND_USER_MSG_OK = 2;
    private final int MSG_GET_DATA_FAIL = 3;
    private final int MSG_SEND_MSG_OK = 4;
    private final int MSG_TIMER_ID = 5;
    /**
     * Countdown for the SMS resend wait. It stays null until the first code is sent. While its
     * GetTime() is above zero, the code label's click handler refuses new requests.
     */
    private CountTimeThread mTimeThread = null;
    private int mLeftTime = 0;
    /**
     * Countdown length handed to CountTimeThread, and copied into mLeftTime each time a code is
     * sent.
     */
    private final int KEEP_TIMES = 120;
    private TextView mTextTimeCount;

    private LinearLayout mLayoutLogin;
    private LinearLayout mLayoutLoginInfo;
    private TextView mTextName;
    private TextView mTextCanGetCoin;// 可领金币
    private TextView mTextDaiJinQuan;// 代金券数量
    private TextView mTextGoldNum;// 金币数量
    private TextView mTextMsgTipNum;
    private TextView mTextOrderUnreadNum;// 未读定单数量

    private ImageView mImageCoinTip;// 领金币标志
    private ImageView mImageDaiJinQuanTip;// 代金券标志

    /**
     * Last parsed member info reply. Every PaserJson call replaces it, even when its statusCode is
     * not "1"; UpdateInfo only reads the figures when that code is "1".
     */
    private MyInfoBean mMyInfoData;
    /**
     * Dialog widgets, assigned only when ShowBindPhoneDialog first builds the dialog. The
     * validation, SMS and bind methods read them, so that build must have happened before any of
     * them runs.
     */
    private EditText mEditPhone;
    private EditText mEditCode;

    /**
     * Coupons target remembered from the last coin or coupon tap: 2 with 金币, or 1 with 代金券. It
     * lets the bind success message reopen the same list. The defaults are 1 and an empty title.
     */
    int mCouponsType = 1;
    String mCouponsTitle = "";
    private View mView;
    /**
     * Bind phone dialog, built lazily once and shown again on every later call.
     */
    AlertDialog builderPhone;

    /**
     * Posts the member number, the trimmed phone, the trimmed code and the current time in
     * milliseconds as tick. A reply whose statusCode is "1" is parsed again as a UserInfoBean and
     * marked with login type 1. It is then saved to shared preferences under "userInfoBean" and
     * set as the current user, and only after that is MSG_BIND_USER_MSG_OK sent. Any other code
     * sends the reply's msg text as MSG_GET_DATA_FAIL. Dismissing the dialog and reopening coupons
     * both happen in mHandler, not here.
     */
    final void BindPhoneProcess() {

        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("memberNo", AppState.getMemberNo());
        parms.put("mobilePhone", mEditPhone.getText().toString().trim());// 手机号码
        parms.put("code", mEditCode.getText().toString().trim());
        parms.put("tick", System.currentTimeMillis() + "");
        HttpUtilsBase.httpPostProgress(AppState.bindMemberPhoneUrl, parms,
                new Callback.ProgressCallback<String>() {

                    @Override
                    public void onCancelled(
                            Callback.CancelledException cancelledException) {
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Duration 1 is Toast.LENGTH_LONG; the toast text is the throwable's own
                        // message.
                        Toast.makeText(getActivity(), throwable.getMessage(), 1).show();
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onLoading(long l, long l1, boolean b) {
                    }

                    @Override
                    public void onStarted() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            if ("1".equals(json.getString("statusCode"))) {
                                UserInfoBean userInfoBean = GsonTools.changeGsonToBean(result, UserInfoBean.class);

                                if (userInfoBean.statusCode.equals("1")) {
                                    userInfoBean.setLoginType(1);
                                    SharePrefUtil.saveObjToShare(getActivity(), "userInfoBean", userInfoBean);
                                    AppState.currentUser = userInfoBean;
                                }

                                mHandler.sendEmptyMessage(MSG_BIND_USER_MSG_OK);
                            } else {
                                mHandler.sendMessage(mHandler.obtainMessage(
                                        MSG_GET_DATA_FAIL, json.getString("msg")));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or that lacks statusCode or msg, ends here
                            // with only a printed stack trace. The dialog stays open and no
                            // handler message is sent.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onWaiting() {
                    }

                });
    }

    /**
     * @todo 清除我的数据
     */
    private void ClearMyInfo() {
        // Resets the logged-out view. The gold count is hidden. The coupon count is made
        // invisible, so it keeps its space, while the coupon icon shows. The message badge is
        // hidden and the unread-order text is emptied.
        mTextName.setText("");
        mTextGoldNum.setVisibility(View.GONE);
        mTextDaiJinQuan.setVisibility(View.INVISIBLE);
        mImageDaiJinQuanTip.setVisibility(View.VISIBLE);
        mTextMsgTipNum.setVisibility(View.GONE);
        mTextOrderUnreadNum.setText("");
        // Same password row rule as in InitView and Reflash: "1" hides the row, and any other
        // value, including null, shows it.
        if ("1".equals(AppState2.hidePassword)) {
            mView.findViewById(R.id.layoutPassword).setVisibility(View.GONE);
        } else {
            mView.findViewById(R.id.layoutPassword).setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param
     * @return void
     * @todo 添加游友信息
     */
    private void GotoAddXinxi() {
        // validateLogin gates every protected row in this class; a logged-out tap opens the login
        // screen instead.
        if (ValidateUtil.validateLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), ContactsMainActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
        } else {
            GotoLogin();
        }
    }

    /**
     * 跳转地图
     */
    private void GotoGedeMap() {
        // IsInsideChina returns true for unknown or unresolvable destinations, so the in-app map
        // is the default.
        if (IsInsideChina()) {
            Intent mapIntent = new Intent(getActivity(), GaodeMapActivity.class);
            startActivity(mapIntent);
        } else {
            // Outside, a geo URI with a search query is pinned to the Google Maps package. If that
            // app is missing, startActivity throws ActivityNotFoundException, which the catch in
            // onClick absorbs.
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=餐馆");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        }
    }

    private void GotoGetGold() {
        Intent intent = new Intent(getActivity(), BonusToGoldActivity.class);
        startActivity(intent);
    }

    private void GotoLogin() {
        Intent intent = new Intent(getActivity(), LoginActivityNew.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing login activity in this task forward
        // instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("login", "");
        startActivity(intent);
    }

    /**
     * The status string is passed through exactly as onClick gives it: empty for all orders, or
     * "1", "3,10", "10" or "7". Setting idx to 0 selects the first tab.
     */
    private void GotoOrder(String status) {
        if (ValidateUtil.validateLogin(getActivity())) {
            Intent intent = new Intent(getActivity(),
                    MyOrderFragmentActivity.class);
            intent.putExtra("status", status);
            intent.putExtra("idx", 0);// 用于选项卡
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
        } else {
            GotoLogin();
        }
    }

    private void GotoSetting() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    private void GotoTranslate() {
        Intent intent = new Intent(getActivity(), LanguageActivity.class);
        startActivity(intent);
    }

    /**
     * @param
     * @return void
     * @todo 初始化控件
     */
    private void InitView() {
        // mView must already be inflated. Every later method reads the widgets cached here, so
        // this must run before Reflash or UpdateInfo.
        mTextName = (TextView) mView.findViewById(R.id.textName);// 我的信息
        mTextCanGetCoin = (TextView) mView.findViewById(R.id.textCanGetCoin);
        mTextDaiJinQuan = (TextView) mView.findViewById(R.id.textDaiJinQuan);
        mTextGoldNum = (TextView) mView.findViewById(R.id.textGoldNum);
        mTextMsgTipNum = (TextView) mView.findViewById(R.id.textMsgTip);
        mTextOrderUnreadNum = (TextView) mView
                .findViewById(R.id.textOrderUnreadNum);

        mImageDaiJinQuanTip = (ImageView) mView
                .findViewById(R.id.imageDaiJinQuan);
        mImageCoinTip = (ImageView) mView.findViewById(R.id.imageCoinTip);

        mLayoutLogin = (LinearLayout) mView.findViewById(R.id.layoutLogin);
        mLayoutLoginInfo = (LinearLayout) mView
                .findViewById(R.id.layoutLoginInfo);

        // All rows share this fragment as their listener, so onClick tells them apart only by view
        // id.
        mView.findViewById(R.id.layoutCoin).setOnClickListener(this);// 金币
        mView.findViewById(R.id.layoutDaiJinQuan).setOnClickListener(this);// 代金券
        mView.findViewById(R.id.layoutMsg).setOnClickListener(this);// 消息
        mView.findViewById(R.id.layoutAllOrder).setOnClickListener(this);
        mView.findViewById(R.id.layoutUnpay).setOnClickListener(this);
        mView.findViewById(R.id.layoutJourney).setOnClickListener(this);
        mView.findViewById(R.id.layoutRefund).setOnClickListener(this);
        mView.findViewById(R.id.layoutComment).setOnClickListener(this);
        mView.findViewById(R.id.layoutMyDest).setOnClickListener(this);
        mView.findViewById(R.id.layoutPassword).setOnClickListener(this);
        mView.findViewById(R.id.layoutXinxi).setOnClickListener(this);
        mView.findViewById(R.id.layoutRecord).setOnClickListener(this);
        mView.findViewById(R.id.layoutTuiJian).setOnClickListener(this);
        mView.findViewById(R.id.layoutPinfen).setOnClickListener(this);
        mView.findViewById(R.id.layoutSetting).setOnClickListener(this);
        mView.findViewById(R.id.translate).setOnClickListener(this);
        mLayoutLogin.setOnClickListener(this);
        mTextCanGetCoin.setOnClickListener(this);

        // The translate row and its divider are always hidden, even though the row's listener was
        // set above.
        mView.findViewById(R.id.translate).setVisibility(View.GONE);
        mView.findViewById(R.id.translateSplit).setVisibility(View.GONE);

        if ("1".equals(AppState2.hidePassword)) {
            mView.findViewById(R.id.layoutPassword).setVisibility(View.GONE);
        } else {
            mView.findViewById(R.id.layoutPassword).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks the destination up its parent chain in the city table until it reaches a decision.
     * Example: a destCode of "A,B" is cut to "A". If A's DestKind is 5, the loop looks up A's
     * ParentDestCode next. A kind below 3 returns true, and kind 3 returns whether the code equals
     * "1208". A missing record, an empty kind, no database or any exception, such as a non-numeric
     * kind, all return true.
     */
    private boolean IsInsideChina() {
        try {
            String cityCode = AppState2.destCode;

            if (StringUtil.isNullOrEmpty(cityCode)) {
                return true;
            }

            // Only the part before the first comma is used. A code that starts with a comma gives
            // idx 0 and is kept whole.
            int idx = cityCode.indexOf(",");
            if (idx > 0) {
                cityCode = cityCode.substring(0, idx);
            }

            DbManager db = MyApplication.getDbManager();
            if (db == null) {
                return true;
            }

            while (true) {
                CityBean city = db
                        .selector(CityBean.class)
                        .where("DestCode", "=", cityCode)
                        .findFirst();
                if (city != null && !TextUtils.isEmpty(city.toString())) {
                    if (city.DestKind.isEmpty()) {
                        return true;
                    }
                    // 如果当前城市为国家级别，则先判断当前城市是否为中国
                    if (Integer.parseInt(city.DestKind) == 3) {
                        return "1208".equals(city.DestCode);
                    }

                    if (Integer.parseInt(city.DestKind) < 3) {
                        return true;
                    } else {
                        // 否则，则获取父城市，一直到国家级别
                        cityCode = city.ParentDestCode;
                    }
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Accepts exactly 11 digits starting with 1, after trimming. A 1 followed by ten digits
     * passes; ten digits in all, or a leading 2, fails. On failure it shows a toast and focuses
     * the phone field.
     */
    final boolean IsValdePhone() {
        String strPhone = mEditPhone.getText().toString().trim();
        String reg = "^[1]\\d{10}$";
        if (!strPhone.matches(reg)) {
            Toast.makeText(getActivity(), "请输入有效的电话号码！", Toast.LENGTH_SHORT).show();
            mEditPhone.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    final boolean IsValidCheckCode() {
        // Only the length of the untrimmed text is checked: "123" fails, while "1234" or anything
        // longer passes.
        if (mEditCode.getText().toString().toString().length() < 4) {
            Toast.makeText(getActivity(), "请输入正确的验证码！", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Parse failures are only printed and leave the view unchanged. A successful parse with a
     * statusCode other than "1" also sends no message.
     */
    final void PaserJson(String json) {
        try {
            mMyInfoData = GsonTools.changeGsonToBean(json, MyInfoBean.class);
            if ("1".equals(mMyInfoData.statusCode)) {
                mHandler.sendEmptyMessage(MSG_ID_GET_INFO_OK);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @param
     * @return void
     * @todo 密码设置
     */
    private void PasswordSet() {
        if (ValidateUtil.validateLogin(getActivity())) {
            Intent intent = new Intent(getActivity(),
                    ModifyPasswordActivity.class);
            intent.putExtra("login", false);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
        } else {
            GotoLogin();
        }
    }

    private void ShowBindPhoneDialog() {
        try {
            // The block inside runs once. Later calls only show the existing dialog, which keeps
            // the phone and code already typed.
            if (builderPhone == null) {
                final LayoutInflater inflater = LayoutInflater
                        .from(getActivity());
                final View textEntryView = inflater.inflate(
                        R.layout.lottery_phone_dialog, null);
                mEditPhone = (EditText) textEntryView
                        .findViewById(R.id.editPhone);
                mEditCode = (EditText) textEntryView.findViewById(R.id.editCode);
                mTextTimeCount = (TextView) textEntryView.findViewById(R.id.textCode);

                TextView textViewTitle = (TextView) textEntryView.findViewById(R.id.textTitle);
                TextView textViewNotice = (TextView) textEntryView.findViewById(R.id.textNotice);
                textViewTitle.setText("请提供一个账户，方便您接收和使用代金券和金币");
                textViewNotice.setText("");
                builderPhone = new AlertDialog.Builder(getActivity()).create();
                builderPhone.setView(textEntryView);
                textEntryView.findViewById(R.id.layoutSubmit)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 提交
                                if (!IsValdePhone()) {
                                    return;
                                }

                                if (!IsValidCheckCode()) {
                                    return;
                                }
                                BindPhoneProcess();
                            }
                        });

                mTextTimeCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A running countdown blocks a second SMS request. Before the first send,
                        // mTimeThread is null and the tap goes through.
                        if (mTimeThread != null && mTimeThread.GetTime() > 0) {
                            return;
                        }
                        if (!IsValdePhone()) {
                            return;
                        }
                        sendSMSProcess();
                    }
                });
            }
            builderPhone.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Funnels all widget updates from the network callbacks and the countdown thread into one
     * place. Any exception is printed, so a bad number in UpdateInfo stops that update without
     * reaching the caller.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            try {
                switch (message.what) {
                    case MSG_ID_GET_INFO_OK:
                        UpdateInfo();
                        break;
                    case MSG_SEND_MSG_OK: {
                        StartTimeCount();
                    }
                    break;
                    case MSG_TIMER_ID:
                        // Each tick from CountTimeThread relabels the code button: the wait text
                        // while time remains, and 获取验证码 once the time reaches zero.
                        UpdateTimeCount(mTimeThread.GetTime() > 0);
                        break;
                    case MSG_BIND_USER_MSG_OK:
                        if (builderPhone != null && builderPhone.isShowing()) {
                            builderPhone.dismiss();
                        }
                        // Reopens the coupons target that led to the bind dialog, using the stored
                        // mCouponsType and mCouponsTitle.
                        coupons(mCouponsType, mCouponsTitle);
                        break;
                    case MSG_GET_DATA_FAIL:
                        // obj carries the server's msg text or the throwable's message. A null obj
                        // throws here, and the catch below absorbs it.
                        Toast.makeText(getActivity(), message.obj.toString(), Toast.LENGTH_LONG).show();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Sets the counter to KEEP_TIMES (120) and shows the wait text. The send is recorded against
     * the phone and REGIST_FUCTION before the thread starts. The thread is given mHandler and
     * MSG_TIMER_ID; the label goes back to "获取验证码" when the time is up.
     */
    final void StartTimeCount() {
        mLeftTime = KEEP_TIMES;
        mTextTimeCount.setVisibility(View.VISIBLE);
        UpdateTimeCount(true);
        CountTimeThread.writeTimesInfoToDB(getActivity(), mEditPhone.getText().toString(), REGIST_FUCTION);
        mTimeThread = new CountTimeThread(mHandler, MSG_TIMER_ID, KEEP_TIMES, getActivity());
        mTimeThread.start();
    }


    /**
     * The name is set first, so it shows even when the info data is missing or has failed.
     */
    final void UpdateInfo() {
        mTextName.setText(AppState.getMemberName());
        if (mMyInfoData == null || !"1".equals(mMyInfoData.statusCode)) {
            return;
        }
        // Example: a canGetCoinQty of 5 shows 今天可领5金币.
        mTextCanGetCoin.setText("今天可领" + mMyInfoData.canGetCoinQty + "金币");
        mTextGoldNum.setText(mMyInfoData.goldCoinQty);
        mTextGoldNum.setVisibility(View.VISIBLE);
        // A list of 3 coupons shows "3" and hides the icon. An empty list removes the count
        // entirely and shows the icon.
        if (mMyInfoData.couponsData.size() > 0) {
            mTextDaiJinQuan.setText("" + mMyInfoData.couponsData.size());
            mTextDaiJinQuan.setVisibility(View.VISIBLE);
            mImageDaiJinQuanTip.setVisibility(View.INVISIBLE);
        } else {
            mTextDaiJinQuan.setVisibility(View.GONE);
            mImageDaiJinQuanTip.setVisibility(View.VISIBLE);
        }
        // Both counts are strings parsed as ints. "0" hides the badge and "4" shows 4. Non-numeric
        // text throws into mHandler's catch and leaves the order text unchanged.
        if (Integer.parseInt(mMyInfoData.unReadMsgQty) > 0) {
            mTextMsgTipNum.setText(mMyInfoData.unReadMsgQty);
            mTextMsgTipNum.setVisibility(View.VISIBLE);
        } else {
            mTextMsgTipNum.setVisibility(View.GONE);
        }
        if (Integer.parseInt(mMyInfoData.unReadOrderNum) > 0) {
            mTextOrderUnreadNum.setText("您有" + mMyInfoData.unReadOrderNum
                    + "个未读订单");
        } else {
            mTextOrderUnreadNum.setText("");
        }
    }

    /**
     * true means a countdown is running.
     */
    final void UpdateTimeCount(boolean isBegin) {
        if (isBegin) {
            mTextTimeCount.setText("请等待...");
        } else {
            mTextTimeCount.setText("获取验证码");
        }
    }


    /**
     * Has three outcomes. A logged-out member gets the login screen. A logged-in member with an
     * empty mobile phone gets the bind dialog. Anyone else gets CouponsActivity, opened with type
     * and title extras.
     */
    final void coupons(int couponsType, String couponsTitle) {
        if (ValidateUtil.validateLogin(getActivity())) {
            if (AppState.getMobilePhone().isEmpty()) {
                ShowBindPhoneDialog();
            } else {
                Intent intent = new Intent(getActivity(), CouponsActivity.class);
                intent.putExtra("type", couponsType);
                intent.putExtra("title", couponsTitle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        } else {
            GotoLogin();
        }
    }

    /**
     * 获取我的Data
     */
    private void getRedData() {

        // tick is the current time in milliseconds, as in the bind request.
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("memberNo", AppState.getMemberNo());
        parms.put("tick", System.currentTimeMillis() + "");
        HttpUtilsBase.httpPostProgress(AppState.myInfoUrl, parms,
                new Callback.ProgressCallback<String>() {
                    private ProgressDialog dialog;

                    @Override
                    public void onCancelled(
                            Callback.CancelledException cancelledException) {
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Network errors surface as a long toast, sent through MSG_GET_DATA_FAIL.
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_GET_DATA_FAIL, throwable.getMessage()));
                    }

                    @Override
                    public void onFinished() {
                        // The dialog is dismissed in both onSuccess and onFinished. The null check
                        // covers a request that ends before onStarted has built it.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onLoading(long l, long l1, boolean b) {
                    }

                    @Override
                    public void onStarted() {
                        // The progress dialog can be closed by back or by an outside touch.
                        // Nothing here cancels the request, so its reply is still handled.
                        dialog = new ProgressDialog(getActivity());
                        dialog.setMessage("正在加载...");
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        PaserJson(result);
                    }

                    @Override
                    public void onWaiting() {
                    }
                });
    }

    private void joinRecord() {
        if (ValidateUtil.validateLogin(getActivity())) {
            Intent intent = new Intent(getActivity(),
                    JoinRecordActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
        } else {
            GotoLogin();
        }
    }

    /**
     * Sends the trimmed phone with codeType "1". Any successful HTTP reply, whatever its body
     * says, sends MSG_SEND_MSG_OK and so starts the countdown.
     */
    final void sendSMSProcess() {
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("mobilePhone", mEditPhone.getText().toString().trim());// 手机号码
        parms.put("codeType", "1");

        HttpUtilsBase.httpPostProgress(AppState.mobilePhoneMsgCodeUrl, parms,
                new Callback.ProgressCallback<String>() {
                    private ProgressDialog dialog;

                    @Override
                    public void onCancelled(
                            Callback.CancelledException cancelledException) {
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(getActivity(), getActivity().getString(R.string.http_fail), 0).show();
                    }

                    @Override
                    public void onFinished() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onLoading(long l, long l1, boolean b) {
                    }

                    @Override
                    public void onStarted() {
                        dialog = ProgressDialog.show(getActivity(),
                                getString(R.string.app_tip), "亲! 正在获取数据，请稍等");
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        mHandler.sendEmptyMessage(MSG_SEND_MSG_OK);
                    }

                    @Override
                    public void onWaiting() {
                    }
                });
    }


    /**
     * Called from onCreateView and from the events. When logged in, it shows the info layout,
     * reapplies the password row rule and fetches fresh data. When logged out, it shows the login
     * layout and clears the figures.
     */
    public void Reflash() {
        if (ValidateUtil.validateLogin(getActivity())) {
            mLayoutLogin.setVisibility(View.INVISIBLE);
            mLayoutLoginInfo.setVisibility(View.VISIBLE);
            if ("1".equals(AppState2.hidePassword)) {
                mView.findViewById(R.id.layoutPassword).setVisibility(View.GONE);
            } else {
                mView.findViewById(R.id.layoutPassword).setVisibility(View.VISIBLE);
            }
            getRedData();
        } else {
            mLayoutLogin.setVisibility(View.VISIBLE);
            mLayoutLoginInfo.setVisibility(View.INVISIBLE);
            ClearMyInfo();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.layoutLogin:// 注册及登录
                    GotoLogin();
                    break;
                case R.id.textCanGetCoin: // 可领金币
                    GotoGetGold();
                    break;
                case R.id.layoutMsg:
                    // Clears the stored notice before opening the message screen.
                    AppState2.msgNotice = null;
                    // 消息
                    startActivity(new Intent(getActivity(), InformationNotifyActivity.class));
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    break;
                case R.id.layoutCoin:// 金币
                    //点击领取金币按钮,判断手机号码是否绑定
                    mCouponsType = 2;
                    mCouponsTitle = "金币";
                    coupons(mCouponsType, mCouponsTitle);
                    break;
                case R.id.layoutDaiJinQuan:// 代金券
                    //点击领取代金券按钮,判断手机号码是否绑定
                    mCouponsType = 1;
                    mCouponsTitle = "代金券";
                    coupons(mCouponsType, mCouponsTitle);
                    break;
                case R.id.layoutAllOrder:// 全部订单
                    GotoOrder("");
                    break;
                case R.id.layoutUnpay:// 待付款
                    GotoOrder("1");
                    break;
                case R.id.layoutJourney:// 旅途中
                    GotoOrder("3,10");
                    break;
                case R.id.layoutComment:// 点评
                    GotoOrder("10");
                    break;
                case R.id.layoutRefund:// 退款
                    GotoOrder("7");
                    break;
                case R.id.layoutMyDest: // 我的目的地
                    GotoGedeMap();
                    break;
                case R.id.translate:
                    GotoTranslate();
                    break;
                case R.id.layoutPassword:
                    PasswordSet();
                    break;
                case R.id.layoutRecord:
                    joinRecord();
                    break;
                case R.id.layoutXinxi:
                    GotoAddXinxi();
                    break;
                case R.id.layoutTuiJian:// 推荐有奖
                    startActivity(new Intent(getActivity(), AcceptFriendsMainActivity.class));
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    break;
                case R.id.layoutSetting:// 设置
                    GotoSetting();
                    break;
                case R.id.layoutPinfen:// 给我评分
                    // Opens the store listing for this app's own package. If no app handles market
                    // URIs, the exception is caught below.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout params from the container are applied to the
        // root view.
        mView = inflater.inflate(R.layout.myset_fragment_new, null);

        try {
            // InitView must run before Reflash, which uses the widgets it caches. If either
            // throws, EventBus registration below is skipped.
            InitView();
            Reflash();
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
            // Exceptions from unregister are ignored, including the one for a fragment that never
            // registered.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }

    }

    /**
     * EventBus delivers posted Strings here on the main thread, matched by this method's name.
     * "settingRefresh" only refetches data. The other four names rerun Reflash, which also
     * refetches when the member is logged in. Any other string is ignored.
     */
    public void onEventMainThread(String eventStr) {
        if (eventStr.equals("settingRefresh")) {
            getRedData();
        }
        if (eventStr.equals("updateHome")) {
            Reflash();
        } else if (eventStr.equals("loginout")) {
            Reflash();
        } else if (eventStr.equals("loginout_with_set_password")) {
            Reflash();
        } else if (eventStr.equals("AnimGold")) {
            Reflash();
        }
    }
}
