/*
 * Shows one small-goods item, loaded by the "goodsID" intent extra, and starts a purchase from it.
 * onCreate builds a ListView whose header holds the goods fields and whose adapter receives the
 * picture URLs, then posts the id to the goods-detail URL. onGoodsLoaded parses the JSON reply
 * into goodsBean and posts message 2, so showGoodsInfo fills the header on the handler's thread.
 * The buy button checks the goods status and sign-in, then posts a can-buy check whose outcome is
 * shown through messages 3 and 4.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.model.GoodsInfoBean;
import com.melvavan.ziyouhui.model.SmallGoodsInfoBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class SmallGoodsDetailActivity extends Activity implements View.OnClickListener {

	private TextView nameView;
	private TextView priceView;
	private TextView orgPriceView;
	private TextView limitView;
	private TextView limitAreaView;
	private TextView freeSendView;
	private TextView explainView;
	private TextView styleView;
	private LinearLayout explainLayout;
	private LinearLayout detailLayout;
	private LinearLayout propLayout;
	private ImageView explainIcon;
	private ImageView detailIcon;
	private ListView listView;
	private ImageUrlAdapter adapter;

	private TextView propView;
	private ImageView faceImage;
	private View headView;
	private TextView buyButtonView;

	/**
	 * Null until onGoodsLoaded runs; showGoodsInfo and the detail and buy clicks all read
	 * goodsInfo from it.
	 */
	SmallGoodsInfoBean goodsBean;
	/**
	 * Handler message codes: 2 shows the loaded goods, 3 opens the order page when canBuy is "1",
	 * and 4 reports a failed can-buy check.
	 */
	private final int MSG_INIT = 1;
	private final int MSG_LOADED = 2;
    private final int MSG_BUY = 3;
    private final int MSG_EXTRA = 4;

	private String goodsId = "";
	/**
	 * The buy branch of the handler opens the order page only when this is "1"; with the default
	 * "0" it shows the limit-exceeded toast.
	 */
	String selectedTab = "0";

	private void loadGoodsId() {
		goodsId = getIntent().getStringExtra("goodsID");
	}

	private void bindTopListeners() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_tellfriend).setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch(msg.what) {
			case 1:
				break;
			case MSG_LOADED:
				showGoodsInfo();
				break;
            case MSG_BUY:
                if ("1".equals(selectedTab)) openOrderPage();
                else Toast.makeText(SmallGoodsDetailActivity.this, "已超出限购数量，无法购买", Toast.LENGTH_LONG).show();
                break;
            case MSG_EXTRA:
                Toast.makeText(SmallGoodsDetailActivity.this, "获取购买信息失败，请稍候再试...", Toast.LENGTH_LONG).show();
                break;
			default:
				break;
			}
		};
	};

	
	private ArrayList<GoodsInfoBean> goodsList = new ArrayList<GoodsInfoBean>();
	
	/**
	 * The header is inflated and added before setAdapter, which older ListView versions require;
	 * dividers are set to zero height.
	 */
	private void initListView() {
        findViewById(R.id.layoutBuy).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		buyButtonView = (TextView) findViewById(R.id.textBuyButtonName);
		listView = (ListView) findViewById(R.id.listView1);
		initHeaderView();
		adapter = new ImageUrlAdapter(this);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
	}

	private void initHeaderView() {
		headView = LayoutInflater.from(this).inflate(R.layout.small_goods_detail_head, null);
		headView.findViewById(R.id.layoutExplain).setOnClickListener(this);
		headView.findViewById(R.id.layoutDetail).setOnClickListener(this);
		faceImage = (ImageView) headView.findViewById(R.id.imageFace);
		nameView = (TextView) headView.findViewById(R.id.textName);
		priceView = (TextView) headView.findViewById(R.id.textPrice);
		orgPriceView = (TextView) headView.findViewById(R.id.textOrgPrice);
		// Strikes through the original price so it reads as the crossed-out price beside the
		// current one.
		orgPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		limitView = (TextView) headView.findViewById(R.id.textLimit);
		limitAreaView = (TextView) headView.findViewById(R.id.textLimitArea);
		freeSendView = (TextView) headView.findViewById(R.id.textFreeSend);
		explainView = (TextView) headView.findViewById(R.id.textExplain);
		styleView = (TextView) headView.findViewById(R.id.textGoodsStyle);
		explainLayout = (LinearLayout) headView.findViewById(R.id.layoutExplainSub);
		detailLayout = (LinearLayout) headView.findViewById(R.id.layoutDetailSub);
		propLayout = (LinearLayout) headView.findViewById(R.id.layoutProp);
		explainIcon = (ImageView) headView.findViewById(R.id.imageIconExplain);
		detailIcon = (ImageView) headView.findViewById(R.id.imageIconDetail);
		propView = (TextView) headView.findViewById(R.id.textProp);
		listView.addHeaderView(headView);
	}

	/**
	 * Must run after goodsBean is set. A quantity limit that is empty or "0" hides both the limit
	 * text and the explain row; any other value becomes the explain text, so "2" shows "每个ID限购2个".
	 * An empty style, property or picture value hides the detail section, the property text or the
	 * property section respectively.
	 */
	final void showGoodsInfo() {
		nameView.setText(goodsBean.goodsInfo.getGoodsName());
		priceView.setText(goodsBean.goodsInfo.getPrice());
		orgPriceView.setText("¥ " + goodsBean.goodsInfo.getOrgPrice());
		if(goodsBean.goodsInfo.getQtyLimit().isEmpty()) {
			limitView.setVisibility(View.GONE);
			findViewById(R.id.layoutExplain).setVisibility(View.GONE);
		} else if("0".equals(goodsBean.goodsInfo.getQtyLimit())) {
            limitView.setVisibility(View.GONE);
            findViewById(R.id.layoutExplain).setVisibility(View.GONE);
        } else {
			String extraInfo = "每个ID限购" + goodsBean.goodsInfo.getQtyLimit() + "个";
            explainView.setText(extraInfo);
        }
		styleView.setText(goodsBean.goodsInfo.getGoodsStyle());
		propView.setText(goodsBean.goodsInfo.getGoodsProp());
		limitAreaView.setText(goodsBean.goodsInfo.getNotBuyArea());
		// Only the exact string "1" shows yes; any other value, including empty, shows no.
		if("1".equals(goodsBean.goodsInfo.getIsFreeSend())) {
			freeSendView.setText("是");
		} else {
			freeSendView.setText("否");
		}
		MyApplication.displayImage(faceImage, goodsBean.goodsInfo.getCoverPicUrl());
		adapter.setImageUrls(goodsBean.goodsInfo.getGoodsPicUrl());
		if(goodsBean.goodsInfo.getGoodsStyle().isEmpty()) {
			detailLayout.setVisibility(View.GONE);
		}
		if(goodsBean.goodsInfo.getGoodsProp().isEmpty()) {
			propView.setVisibility(View.GONE);
		}
		if(goodsBean.goodsInfo.getGoodsPicUrl().isEmpty()) {
			propLayout.setVisibility(View.GONE);
		}
		buyButtonView.setText(goodsBean.goodsInfo.getBtnTitle());
	}
	
	/**
	 * The tick is the current time in milliseconds, so each request differs; the reply goes to
	 * SmallGoodsDetailCallback.
	 */
	private void loadGoodsDetail() {
		HashMap<String, String> params = new HashMap<>();
		params.put("goodsId", goodsId);
        params.put("tick", System.currentTimeMillis() + "");
		HttpUtilsBase.httpPostProgress(AppState.goodsDetailUrl, params, new SmallGoodsDetailCallback(this));
	}

    /**
     * Posts the id under "goodsID", while the detail request uses "goodsId", together with the
     * member number; the reply goes to CanBuyCallback.
     */
    private void submitBuy() {
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsID", goodsId);
        params.put("memberNo", AppState.getMemberNo());
        params.put("tick", System.currentTimeMillis() + "");
        HttpUtilsBase.httpPostProgress(AppState.goodsLimitInfoUrl, params, new CanBuyCallback(this));
    }

    /**
     * The goods info travels as a Serializable under "data" in the extras.
     */
    final void openOrderPage() {
        Intent intent = new Intent(this, SmallGoodsSubmitOrderOnlyOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", goodsBean.goodsInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }
	
	/**
	 * Gson maps the JSON onto SmallGoodsInfoBean; the literal 2 is MSG_LOADED, so the view update
	 * runs on the handler's thread rather than the caller's.
	 */
	protected void onGoodsLoaded(String response) {
		goodsBean = new Gson().fromJson(response, SmallGoodsInfoBean.class);
        handler.sendEmptyMessage(2);
	}

    @Override
    public void onClick(View view) {
    	try {
	        switch (view.getId()) {
	            case R.id.iv_back:
	                finish();
	                break;
	            case R.id.layoutExplain:
	            	if(explainLayout.getVisibility() == View.VISIBLE){
	            		explainIcon.setImageResource(R.drawable.chauf_fee_down);
	            		explainLayout.setVisibility(View.GONE);
					}
	            	else{
	            		explainIcon.setImageResource(R.drawable.chauf_fee_up);
	            		explainLayout.setVisibility(View.VISIBLE);
					}
	            	break;
	            // Toggles detailLayout only when a style exists, then always toggles propLayout;
	            // both set detailIcon, so the arrow ends up matching propLayout's new state.
	            case R.id.layoutDetail:
	            	if(!goodsBean.goodsInfo.getGoodsStyle().isEmpty()) {
		            	if(detailLayout.getVisibility() == View.VISIBLE){
		            		detailIcon.setImageResource(R.drawable.chauf_fee_down);
		            		detailLayout.setVisibility(View.GONE);
						}
		            	else{
		            		detailIcon.setImageResource(R.drawable.chauf_fee_up);
		            		detailLayout.setVisibility(View.VISIBLE);
						}	
	            	}
	            	if(propLayout.getVisibility() == View.VISIBLE){
	            		detailIcon.setImageResource(R.drawable.chauf_fee_down);
	            		propLayout.setVisibility(View.GONE);
					}
	            	else{
	            		detailIcon.setImageResource(R.drawable.chauf_fee_up);
	            		propLayout.setVisibility(View.VISIBLE);
					}	            	
	            	break;
                // Goods with status "0" are refused before the sign-in check. A guest is sent to
                // login with "lineDetails" as the login extra instead of posting the check. A tap
                // before the detail has loaded throws inside the try, and the exception is only
                // printed.
                case R.id.layoutBuy:
                    if("0".equals(goodsBean.goodsInfo.getGoodsStatus())) {
                        Toast.makeText(this, "商品已下架，无法购买", Toast.LENGTH_LONG).show();
                    } else if(ValidateUtil.validateLogin(this)) {
                        submitBuy();
                    } else {
                        Intent intent = new Intent(SmallGoodsDetailActivity.this, LoginActivityNew.class);
                        intent.putExtra("login", "lineDetails");
                        startActivity(intent);
                    }
                    break;
	        }
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.small_goods_detail);
        try {
            loadGoodsId();
            bindTopListeners();
            initListView();
            loadGoodsDetail();

            // Registered after the detail request is posted; paired with unregister in onDestroy.
            EventBus.getDefault().register(this);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * A "MainFragment" string event closes this screen; other strings are ignored.
     */
    public void onEvent(String event) {
        if (event.equals("MainFragment")) {
            finish();
        }
    }

}
