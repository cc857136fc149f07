/*
 * Shows the daily gold-coin screen: it fetches the member's coin item list and coin info over
 * HTTP, fills a list adapter, and shows coin totals and an unclaimed-days badge. parseCoinList
 * turns a list response into itemList, totalGold and unGetDays, then signals messageHandler, and
 * refreshView turns those fields into label text. An EventBus "AnimGold" event claims coins
 * through exchangeCoins and plays a coin animation when the user is logged in, and otherwise asks
 * the user to log in. The flags returnFromLogin and pendingTransmit carry state across a trip to
 * the login screen until an "updateHome" event reloads the data.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.AppState2;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.activity.login.RegisterActivity;
import com.melvavan.ziyouhui.defineview.FlakeView;
import com.melvavan.ziyouhui.utils.BigDecimalUtil;
import com.melvavan.ziyouhui.utils.BitmapTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.ValidateUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BonusToGoldActivity extends Activity implements View.OnClickListener{

	private LinearLayout unGetDayLayout;
	private TextView unGetDayText;
	private TextView canGetGoldText;
	private TextView getGoldText;

	/**
	 * Exactly one of loginLayout and noLoginLayout is visible: initViews picks one by login state,
	 * and refreshLoggedInView switches to the logged-in one.
	 */
	private View loginLayout;

	private View noLoginLayout;
	
	private TextView memberIdText;
	
	TextView goldNumberText;
	
	/**
	 * Set before opening login or register. An "updateHome" event reloads data only while it is
	 * true, and clears it.
	 */
	boolean returnFromLogin;
	
	/**
	 * Message codes for messageHandler. parseCoinList sends stepOne on success and the literal 3,
	 * which equals stepThree, with the server message otherwise.
	 */
	private final int stepOne	= 1;
	private final int stepTwo	= 2;
	private final int stepThree	= 3;
	private final int stepFour	= 4;

	/**
	 * Set when the user agrees to log in after a share. consumePendingTransmit reads it once and
	 * clears it.
	 */
	boolean pendingTransmit = false;
	
	// 天天领金币类表
	ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String,String>>();
	
	BonusToGoldAdapter adapter;
	
	int clickedIndex;
	
	private ListView listView;
	
	/**
	 * Index into itemList used by exchangeCoins and consumePendingTransmit. It must point at an
	 * existing item when they run.
	 */
	int selectedPosition = 0;
	
	String coinTotal = "0";
	
	private String unGetDays = "0";
	
	/**
	 * Decimal-number strings that parseCoinList resets and refills on every list response.
	 */
	private String totalGold = "0";
	
	// 分享链接图片缩略图
	Bitmap shareBitmap;
	
	private IWXAPI wxApi;
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		//登录与未登录的布局
		loginLayout = findViewById(R.id.ll_withLogin);
		noLoginLayout = findViewById(R.id.ll_withoutLogin);
		//未签到天数
		unGetDayLayout = (LinearLayout) findViewById(R.id.layoutUnGetDay);
		unGetDayText = (TextView) findViewById(R.id.textUnGetDay);
		//金币数量
		canGetGoldText = (TextView) findViewById(R.id.textCanGetGold);
		getGoldText = (TextView) findViewById(R.id.textGetGold);

		//账号
		memberIdText = (TextView) findViewById(R.id.tv_memberID);
		// 当前金币数
		goldNumberText = (TextView) findViewById(R.id.tv_goldNumber);
		//天天领详细规则界面
		findViewById(R.id.ll_useGold).setOnClickListener(this);
		findViewById(R.id.ll_useGold1).setOnClickListener(this);
		//注册功能
		View btn_register = findViewById(R.id.bt_register);
		btn_register.setOnClickListener(this);
		
		View btn_login = findViewById(R.id.bt_login);
		btn_login.setOnClickListener(this);

		//根据登陆标识设置控件显示状态
		if (ValidateUtil.validateLogin(this)) {
			 loginLayout.setVisibility(View.VISIBLE);
			 noLoginLayout.setVisibility(View.GONE);
			 memberIdText.setText("账   号：" + AppState.getMobilePhone());
			 goldNumberText.setText("金币：");
		} else {
			loginLayout.setVisibility(View.GONE);
			noLoginLayout.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * 金币飞入动画效果
	 */
	void animateGold(long millis) {
		FlakeView flakeView;
		LinearLayout v;

		flakeView = new FlakeView(this);
		v = (LinearLayout) findViewById(R.id.ll_animGold);
		v.addView(flakeView);
		// Eight flakes are added to the ll_animGold container, and the shake sound starts at the
		// same moment.
		flakeView.addFlakes(8);
		flakeView.setLayerType(View.LAYER_TYPE_NONE, null);

		final MediaPlayer player = MediaPlayer.create(this, R.raw.shake);
		player.start();

		// The delay and the container go to DelayedUiRunnable on a new thread, so the UI thread
		// does not wait out the animation.
		new Thread(new DelayedUiRunnable(this, millis, v)).start();
	}

	/**
	 * 请求金币列表的返回处理
	 */
	void parseCoinList(String response){
		try {
			
			// Totals and the list are reset before parsing, so an error response leaves them empty
			// rather than stale.
			totalGold = "0";
			
			itemList.clear();
			
			JSONObject json = new JSONObject(response);
			String statusCode = json.getString("statusCode");
			/**
			 * 返回金币列表
			 */
			if ("1".equals(statusCode)) {
				
				// A missing unGetDays field counts as zero days.
				unGetDays =  json.optString("unGetDays", "0");
				
				JSONArray arr;
				arr = json.getJSONArray("coinItemList");
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = (JSONObject) arr.get(i);
					
					HashMap<String, String> map = new HashMap<String, String>();
					
					map.put("goldCoinItemID", obj.optString("goldCoinItemID"));
					map.put("goldItemName", obj.optString("goldItemName"));
					map.put("itemContent", obj.optString("itemContent"));
					map.put("itemRule", obj.optString("itemRule"));
					map.put("coinNum", obj.optString("coinNum"));
					map.put("ItemMsg", obj.optString("ItemMsg"));
					map.put("itemType", obj.optString("itemType"));
					map.put("itemCode", obj.optString("itemCode"));
					map.put("itemCoverUrl", obj.optString("itemCoverUrl"));
					map.put("itemUrl", obj.optString("itemUrl"));
					map.put("itemStartTime", obj.optString("itemStartTime"));
					map.put("itemEndTime", obj.optString("itemEndTime"));
					map.put("areaCode", obj.optString("areaCode"));
					map.put("transmitRule", obj.optString("transmitRule"));
					map.put("recordNum", obj.optString("recordNum"));
					map.put("isCanTransmit", obj.optString("isCanTransmit"));
					map.put("destDistances", obj.optString("destDistances"));
					
					// Type "4" items are dropped after being built: they do not appear in the list
					// and do not add to totalGold.
					if ("4".equals(map.get("itemType"))) {
						continue;
					}
					// coinNum strings are summed with BigDecimalUtil. For example, items with
					// coinNum 5 and 3 give a total of 8.
					totalGold = BigDecimalUtil.NumberAdd(totalGold, map.get("coinNum"));
					
					itemList.add(map);
					
				}
				
				messageHandler.sendEmptyMessage(stepOne);
			} else {
				String msg = json.getString("msg");
				// The server's msg text travels as the message object with code 3.
				messageHandler.sendMessage(messageHandler.obtainMessage(3, msg));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 下载微信分享图片
	 * @param url
	 * @return
	 * @throws IOException
	 */
	final Bitmap downloadBitmap(String url) throws IOException {
		
		URL imageUrl = new URL(url);
		
		InputStream in = imageUrl.openStream();
		
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		
		if (bitmap != null) {
			
			// The thumbnail is fixed at 150x150 pixels, and the full-size decode is recycled right
			// away to free its memory.
			Bitmap newbitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
			
			bitmap.recycle();
			
			in.close();
			System.out.println("+++++++++++++++微信图片不为空");
			return newbitmap;

		} else {
			in.close();
			System.out.println("+++++++++++++++微信图片为空");
		}

		// Returns null when the stream cannot be decoded as an image.
		return null;

	}
	
	/**
	 * 获取可以转发的金币
	 * @return
	 */
	private String getTransmittableTotal() {
		String tranTotal = "0";
		// Sums coinNum over items whose isCanTransmit is "0". For example, (5, "0"), (3, "1") and
		// (2, "0") give 7. An empty list gives "0".
		for (int i = 0; i < itemList.size(); i++) {
			tranTotal = "0".equals(itemList.get(i).get("isCanTransmit")) ?
					
			BigDecimalUtil.NumberAdd(tranTotal, itemList.get(i).get("coinNum")) : tranTotal;
		}
		
		return tranTotal;
	}
	
	/**
	 * 获得总金币数
	 * @return
	 */
	private String getTotalGold(){
		return totalGold;
	} 
	
	private String generateTrackingId(String type) {
		// Appends the current milliseconds to the type, as "webpage" plus millis. A null type
		// yields just the millis.
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	/**
	 * 刷新金币提示
	 */
	final void refreshView() {
		String canGet = getTransmittableTotal();
		canGetGoldText.setText(getTotalGold());
		getGoldText.setText(canGet);
		// Any positive claimable amount resets unGetDays to "0", which hides the badge. canGet is
		// parsed as an int, so it has to be a whole-number string.
		if (Integer.parseInt(canGet) > 0) {
			unGetDays = "0";
		}
		int mUnGetDay = Integer.parseInt(unGetDays);
		// Zero days hides the layout. Otherwise a value such as "3" is shown and the layout is
		// made visible.
		if (mUnGetDay == 0) {
			unGetDayLayout.setVisibility(View.GONE);
		} else {
			unGetDayText.setText(unGetDays);
			unGetDayLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 打开链接
	 * @param url
	 */
	final void openUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}
	
	/**
	 * 根据登陆标志刷新
	 */
	private void refreshLoggedInView(){
		loginLayout.setVisibility(View.VISIBLE);
		noLoginLayout.setVisibility(View.GONE);
		memberIdText.setText("账   号：" + AppState.getMobilePhone());
	}

	/**
	 * 初始化列表项
	 */
	private void initListView() {
		listView = (ListView) findViewById(R.id.lv_bonusToGold);
		adapter = new BonusToGoldAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BonusItemClickListener(this));
	}

	/**
	 * 加载金币列表信息
	 */
	private void loadCoinList() {
		//金币列表地址
		String string = AppState.coinItemListUrl;
		//获取用户会员号
		HashMap<String, String> builder = new HashMap<String, String>();
		builder.put("memberNo", AppState.getMemberNo());
		HttpUtilsBase.httpPostProgress(string,
				builder, new BonusProgressCallback(this));
	}
	
	/**
	 * 兑换金币
	 */
	final void exchangeCoins() {
		HashMap<String, String> builder = new HashMap<String, String>();
		builder.put("memberNo", AppState.getMemberNo());
		// coinQty and goldCoinItemID come from the item at selectedPosition, and tick is the
		// current time in milliseconds.
		builder.put("coinQty", itemList.get(selectedPosition).get("coinNum"));
		builder.put("goldCoinItemID", itemList.get(selectedPosition).get("goldCoinItemID"));
		builder.put("tick", System.currentTimeMillis() + "");
		String url = AppState.saveGoldcoinToMemberAltUrl;
		HttpUtilsBase.httpPostProgress(url, builder, 
				
				new BonusToGoldCallback(this));
	}
	
	/**
	 * 请求用户金币数信息
	 */
	private void loadUserInfo(){
		// Does nothing when logged out. When there is no active network it shows a failure toast
		// instead of posting.
		if (!ValidateUtil.validateLogin(this)) {
			return;
		} else {
			
			ConnectivityManager cm = (ConnectivityManager) 
					
					getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = cm
					.getActiveNetworkInfo();

			if (networkInfo == null) {
				Toast.makeText(this,
						R.string.networkFailed,
						Toast.LENGTH_LONG).show();
			} else {
				HashMap<String, String> builder = new HashMap<String, String>();
				builder.put("memberNo", AppState.getMemberNo());
				builder.put("tick", System.currentTimeMillis() + "");
				//网络请求
				HttpUtilsBase.httpPostProgress(
						AppState.memberCouponsUrl, builder,
						new BonusToGoldCallback2(this));
			}
		}
		
	}
	
	/**
	 * 初始化标题
	 */
	private void initTitleBar(){
		/**
		 * 退出按钮
		 */
		View backBtn = findViewById(R.id.iv_back);
		backBtn.setOnClickListener(this);
		//标题
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("天天领");
	}
	
	/**
	 * 描述:弹出规则对话框
	 */
	private void showRuleDialog() {
		
		// 更多介绍
		View viewBuyContent = LayoutInflater.from(this).inflate(R.layout.bonus_rule, null);
		
		AlertDialog buyFullgold = new AlertDialog.Builder(this).create();
		
		buyFullgold.setView(viewBuyContent);

		buyFullgold.show();
		
		// The close view is looked up inside the inflated content after show(), and its listener
		// only dismisses this dialog.
		View imageClose = viewBuyContent.findViewById(R.id.imageClose);
		
		// 关闭对话框
		imageClose.setOnClickListener(new RuleDialogCloseListener(this, buyFullgold));
		
	}
	
	private void showLoginPrompt() {
		
		AlertDialog.Builder Builder = new AlertDialog.Builder(this);
		Builder.setMessage("您已成功转发获得金币，请您提供存放金币的账号");
		// "Provide" sends the user to login and marks the share as pending. "Give up" only closes
		// the prompt.
		Builder.setNeutralButton("提供", new LoginPromptProvideListener(this));
		Builder.setNegativeButton("放弃", new LoginPromptGiveUpListener(this));
		Builder.show();
		
	}
	
	final boolean consumePendingTransmit() {
		// One-shot: the flag is cleared whether or not the method returns true. It returns true
		// only when the selected item's isCanTransmit is "1".
		if (pendingTransmit) {
			pendingTransmit = false;
			
			if ("1".equals(itemList.get(selectedPosition).get("isCanTransmit"))) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Built during field initialization, so it exists before onCreate runs.
	 */
	Handler messageHandler = new BonusGoldHandler(this);
	
	/**
	 * 分享到微信
	 */
	protected void shareToWeChat(int position) {
		// The WeChat API object is created on the first share and reused afterwards.
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
					true);
		}
		//分享渠道2:微信
		AppState2.lastShareChannel = AppState2.loginFlag;
		AppState2.loginFlag = "2";
		
		WXWebpageObject webpage = new WXWebpageObject();
		//点击跳转页面URL
		webpage.webpageUrl = itemList.get(position).get("itemUrl");
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = itemList.get(position).get("goldItemName");
		msg.description = itemList.get(position).get("itemRule");
		
		if (shareBitmap != null) {
			Bitmap thumb = shareBitmap;
			// The cached thumbnail is copied into thumbData as bytes and then recycled, so each
			// bitmap serves one share.
			byte[] thumbImg = BitmapTools.bmpToByteArray1(thumb, false);
			msg.thumbData = thumbImg;
			thumb.recycle();// 记得回收掉这份资源
			
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();

		req.transaction = generateTrackingId("webpage");

		req.message = msg;
		
		// WXSceneTimeline posts the share to the WeChat Moments timeline rather than to a chat.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		
		wxApi.sendReq(req);
	}

	@Override
	public void onClick(View v) {

		Intent i = new Intent();

		try {

			switch (v.getId()) {
			
				case R.id.iv_back:
					//退出界面
					finish();
					break;
				case R.id.ll_useGold:
					//展示天天领详细规则界面
					showRuleDialog();
					break;
					
				case R.id.bt_register:
					// Register and login both set returnFromLogin, so the later "updateHome" event
					// reloads the list and user info.
					returnFromLogin = true;
					i.setClass(this, RegisterActivity.class);
					startActivity(i);
					break;
					
				case R.id.bt_login:
					returnFromLogin = true;
					i.setClass(this, LoginActivityNew.class);
					i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(i);
					break;
					
				case R.id.ll_useGold1:
					showRuleDialog();
					break;
					

				default:
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//布局
		setContentView(R.layout.activity_bonus_to_gold);
		MyApplication.getInstance().addActivity(this);
		try {
			//初始化标题
			initTitleBar();
			//初始化控件
			initViews();
			// Views are set up before the two loads because their responses update these views.
			// EventBus registration comes last inside the try, so an earlier exception leaves the
			// activity unregistered.
			initListView();
			//加载金币列表
			loadCoinList();
			//加载用户个人详细信息
			loadUserInfo();
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try{
			// Errors from unregistering are swallowed so that teardown always completes.
			EventBus.getDefault().unregister(this);
		}catch(Exception e){

		}
	}

	public void onEvent(String s){
		if (s.equals("AnimGold")) {
			//判断登录状态
			if (!ValidateUtil.validateLogin(getApplication())) {
				//展示登录提示
				showLoginPrompt();
			} else {
				// The exchange request is posted first, then the coin animation runs for 3000 ms.
				exchangeCoins();
				
				animateGold(3000);
			}
		}else if(s.equals("updateHome")){
			//从登陆返回
			if(returnFromLogin){
				refreshLoggedInView();
				returnFromLogin = false;
				loadCoinList();
				loadUserInfo();
			}
		}
		
		// A separate check: "MainFragment" closes this screen whichever branch ran above.
		if(s.equals("MainFragment")){
			finish();
		}
	}

	static class RuleDialogCloseListener implements View.OnClickListener {
	    final BonusToGoldActivity activity;
	    private final AlertDialog dialog;

	    RuleDialogCloseListener(BonusToGoldActivity activity2, AlertDialog alertDialog) {
	        this.activity = activity2;
	        this.dialog = alertDialog;
	    }

	    public void onClick(View v) {
	        this.dialog.dismiss();
	    }
	}

	static class LoginPromptProvideListener implements DialogInterface.OnClickListener {
	    final BonusToGoldActivity activity;

	    LoginPromptProvideListener(BonusToGoldActivity activity2) {
	        this.activity = activity2;
	    }

	    public void onClick(DialogInterface dialog, int which) {
	        dialog.dismiss();
	        // Both flags are set before login starts. returnFromLogin lets "updateHome" reload the
	        // data, and pendingTransmit lets consumePendingTransmit report the share.
	        this.activity.returnFromLogin = true;
	        this.activity.pendingTransmit = true;
	        Intent intent = new Intent(this.activity, LoginActivityNew.class);
	        // 131072 is the value of Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, the same flag the
	        // login button uses.
	        intent.setFlags(131072);
	        this.activity.startActivity(intent);
	    }
	}

	static class LoginPromptGiveUpListener implements DialogInterface.OnClickListener {
	    final BonusToGoldActivity activity;

	    LoginPromptGiveUpListener(BonusToGoldActivity activity2) {
	        this.activity = activity2;
	    }

	    /**
	     * Giving up only dismisses the dialog. No flags change, so no reload follows.
	     */
	    public void onClick(DialogInterface dialog, int which) {
	        dialog.dismiss();
	    }
	}

}
