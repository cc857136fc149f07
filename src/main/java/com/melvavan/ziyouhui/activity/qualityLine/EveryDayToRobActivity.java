/*
 * Flash-sale detail screen for one promotion. onCreate binds the header, body views and bottom
 * bar, posts the info request with the promoteID extra, and shows the msg extra as a dialog. The
 * response goes to PromotionInfoCallback, and showPromotionInfo copies the promotionInfo bean into
 * the views. After a login check, the grab button and the make-your-own bar both open
 * CalendarNewActivity for a result. onActivityResult forwards the chosen date and price to
 * ReserveAllForPackageActivity. Each of the four section headers toggles its own content view.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.defineview.MyCustomPopupWindowToShare;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.model.PromotionInfoBean;
import com.melvavan.ziyouhui.model.TravelShareBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 天天抢 详情页
 * 
 */
public class EveryDayToRobActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private ImageView headerImage;// 头部图片
	private TextView nameView; // 标题名称
	private TextView priceView; // 抢购价格
	private TextView startDateView; // 出发日期

	private View commitLayout;// 去做自己的天天抢布局

	TextView dayView;// 天
	TextView hourView;// 小时
	TextView minutesView;// 分钟
	TextView secondView;// 秒

	private TextView buyersGuideText; // 抢购须知内容
	private ImageView buyersGuideIcon;// 购买须知按钮图标

	private TextView productIntroText;// 产品介绍内容
	private ImageView productIntroIcon;// 产品介绍按钮图标

	private TextView feeDescriptionText;// 费用说明内容
	private ImageView feeDescriptionIcon;// 费用说明按钮图标

	private ImageView buyUserFlowImage;// 购买流程内容
	private ImageView buyUserFlowIcon;// 购买流程按钮图标

	/**
	 * Each flag flips on every header tap and decides the content visibility and arrow icon for
	 * its section.
	 */
	private boolean buyersGuideExpanded; // 抢购须知展开
	private boolean productIntroExpanded;// 产品介绍开展
	private boolean feeDescriptionExpanded;// 费用说明展开
	private boolean buyUserFlowExpanded;// 购买流程展开

	Button payButton; // 抢
	Calendar startCalendar;
	Calendar endCalendar;
	Calendar nowCalendar;
	/**
	 * Only the pay button reads this flag; while it is false, a tap just shows the not-yet-time
	 * toast.
	 */
	boolean canRob; // 时间到则可以抢购

	/**
	 * Null until the info response is handled. Taps that read it before then throw, and the catch
	 * in onClick only logs the error.
	 */
	PromotionInfoBean promotionInfo; // 促销详细资料

	SimpleDateFormat dateFormat;

	private String promoteId = "";
	/**
	 * Set at tap time to either origRouteCode or TravelRouteCode. onActivityResult reads it later,
	 * so the reservation uses the route the calendar was opened for.
	 */
	private String travelRouteCode = "";

	/**
	 * Notice text from the msg extra, which showNoticeDialog shows when it is not empty.
	 */
	private String message = "";
	Handler handler = new DayPromotionHandler(this);
	/**
	 * Request code for the calendar screen. The onActivityResult parameter of the same name
	 * shadows it, which is why that method compares against this.requestCode.
	 */
	private final int requestCode = 1;

	/**
	 * 初始化数据
	 */
	private void requestPromotionInfo() {
		// Both extras are read here, so showNoticeDialog must run after this method. A missing
		// promoteID extra puts null into the request parameters.
		promoteId = getIntent().getStringExtra("promoteID");// 促销ID
		message = getIntent().getStringExtra("msg");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("routePromotionID", promoteId);
		HttpUtilsBase.httpPostProgress(AppState.promotionInfoUrl,
				params, new PromotionInfoCallback(this));
	}

	private void initViews() {
		startCalendar = Calendar.getInstance();
		endCalendar = Calendar.getInstance();
		nowCalendar = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		headerImage = (ImageView) findViewById(R.id.image_header);// 头部图片
		nameView = (TextView) findViewById(R.id.tv_raffleName);// 标题名称
		priceView = (TextView) findViewById(R.id.p_travelline_price);// 抢购价格
		startDateView = (TextView) findViewById(R.id.tv_startDate);// 出发日期

		payButton = (Button) findViewById(R.id.bt_pay);// 抢
		payButton.setOnClickListener(this);
		findViewById(R.id.ll_lineDetails).setOnClickListener(this);
		buyersGuideIcon = (ImageView) findViewById(R.id.iv_buyersGuide);// 购买须知按钮图标
		findViewById(R.id.rl_buyersGuide).setOnClickListener(this);
		buyersGuideText = (TextView) findViewById(R.id.tv_buyersGuide);// 抢购须知内容

		productIntroIcon = (ImageView) findViewById(R.id.iv_productIntroduction);// 产品介绍按钮图标
		findViewById(R.id.rl_productIntroduction).setOnClickListener(this);
		productIntroText = (TextView) findViewById(R.id.tv_productIntroduction);// 产品介绍内容

		feeDescriptionIcon = (ImageView) findViewById(R.id.iv_feeDescription);// 费用说明按钮图标
		findViewById(R.id.rl_feeDescription).setOnClickListener(this);
		feeDescriptionText = (TextView) findViewById(R.id.tv_feeDescription);// 费用说明内容

		findViewById(R.id.rl_buyUserFlow).setOnClickListener(this);
		// The flow picture is loaded in showPromotionInfo.
		buyUserFlowImage = (ImageView) findViewById(R.id.iv_buyUserFlow);// 购买流程内容
		buyUserFlowIcon = (ImageView) findViewById(R.id.iv_buyUserFlow1);// 购买流程按钮图标

		dayView = (TextView) findViewById(R.id.tv_day);// 天
		hourView = (TextView) findViewById(R.id.tv_hour);// 小时
		minutesView = (TextView) findViewById(R.id.tv_minutes);// 分钟
		secondView = (TextView) findViewById(R.id.tv_second);// 秒

	}

	/**
	 * 初始化数据
	 */
	final void showPromotionInfo() {
		// Each text field is written only when its value is non-empty, so the layout's own text
		// stays in place for missing values.
		if (!TextUtils.isEmpty(promotionInfo.Promotion.PromotionUrl)) {
			MyApplication.displayImage(headerImage,
					promotionInfo.Promotion.PromotionUrl);
		}
		if (!TextUtils.isEmpty(promotionInfo.Promotion.PromotionName)) {
			nameView.setText(promotionInfo.Promotion.PromotionName);// 标题名称
		}
		if (!TextUtils.isEmpty(promotionInfo.Promotion.PromotionPrice)) {
			priceView.setText(promotionInfo.Promotion.PromotionPrice);// 抢购价格
		}
		TextUtils.isEmpty(promotionInfo.Promotion.RouteStartDates);
		if (!TextUtils.isEmpty(promotionInfo.Promotion.buyNotice)) {
			buyersGuideText.setText(promotionInfo.Promotion.buyNotice);// 抢购须知
		}
		if (!TextUtils.isEmpty(promotionInfo.Promotion.productDescribe)) {
			productIntroText.setText(promotionInfo.Promotion.productDescribe);// 产品介绍
		}
		if (!TextUtils.isEmpty(promotionInfo.Promotion.costDescribe)) {
			feeDescriptionText.setText(promotionInfo.Promotion.costDescribe);// 费用说明
		}
		// The flow image always comes from a fixed path under AppState.serverUrl, whatever the
		// promotion.
		MyApplication.displayImage(buyUserFlowImage,
				AppState.serverUrl + "images/raffle/tool_flow.png");
		// initBottom must have run first, because commitLayout is assigned there. Without an
		// original route code, the make-your-own bar is hidden.
		if (TextUtils.isEmpty(promotionInfo.Promotion.origRouteCode)) {// 做自己的天天抢
			commitLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 添加底部
	 */
	private void initBottom() {

		// 分享
		findViewById(R.id.ll_share).setOnClickListener(this);

		// 做自己的天天抢
		commitLayout = findViewById(R.id.ll_commit);
		commitLayout.setOnClickListener(this);
	}

	/**
	 * 添加H头
	 */
	private void initTitle() {

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.ib_collect).setOnClickListener(this);
		findViewById(R.id.ib_share).setVisibility(View.GONE);
		// The title share icon gets a listener even though it is hidden; real sharing goes through
		// the bottom ll_share bar.
		findViewById(R.id.ib_share).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("天天抢");

	}

	/**
	 * 
	 * 有提示信息时弹出对话框
	 */
	private void showNoticeDialog() {
		// The notice appears only when message is non-empty, and its single button just dismisses
		// the dialog.
		if (!StringUtil.isNullOrEmpty(message)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(message);
			builder.setNegativeButton("知道了",
					new DialogDismissListener(this));
			builder.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the calendar opened by this screen continues; a cancel or another
		// request code does nothing.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			String selectDate = data.getStringExtra("selectDate");
			String selectDatePrice = data.getStringExtra("selectDatePrice");
			Intent ReserveAllForPackage = new Intent(this,
					ReserveAllForPackageActivity.class);
			ReserveAllForPackage.putExtra("selectDate", selectDate);
			ReserveAllForPackage.putExtra("selectDatePrice", selectDatePrice);
			// The selected date, its price and the stored travelRouteCode are forwarded, with
			// isProductList set to false.
			ReserveAllForPackage.putExtra("isProductList", false);
			ReserveAllForPackage.putExtra("travelRouteCode", travelRouteCode);
			startActivity(ReserveAllForPackage);
		}
	}

	@Override
	public void onClick(View vClick) {
		try {
			switch (vClick.getId()) {
			case R.id.iv_back: {
				finish();
			}
				break;
			case R.id.ib_share:
				Toast.makeText(EveryDayToRobActivity.this, "分享",
						Toast.LENGTH_SHORT).show();

				break;
			case R.id.ib_collect:
				Toast.makeText(EveryDayToRobActivity.this, "收藏",
						Toast.LENGTH_SHORT).show();

				break;
			case R.id.ll_commit: // 去做自己的天天抢
				// The make-your-own path skips the canRob check and books the promotion's original
				// route. Without a login it opens the login screen with login "lineDetails"
				// instead.
				if (ValidateUtil.validateLogin(this)) {
					travelRouteCode = promotionInfo.Promotion.origRouteCode;
					Intent intent = new Intent(EveryDayToRobActivity.this,
							CalendarNewActivity.class);
					intent.putExtra("isLineDetail", true);
					intent.putExtra("travelRouteCode", travelRouteCode);
					startActivityForResult(intent, requestCode);
				} else {
					Intent intent = new Intent(EveryDayToRobActivity.this,
							LoginActivityNew.class);
					intent.putExtra("login", "lineDetails");
					startActivity(intent);
				}

				break;
			case R.id.bt_pay:// 抢
				// Booking needs both canRob and a login, and the route used is the promotion's own
				// TravelRouteCode.
				if (canRob) {
					if (ValidateUtil.validateLogin(this)) {
						travelRouteCode = promotionInfo.Promotion.TravelRouteCode;
						Intent intent = new Intent(EveryDayToRobActivity.this,
								CalendarNewActivity.class);
						intent.putExtra("isLineDetail", true);
						intent.putExtra("travelRouteCode", travelRouteCode);
						startActivityForResult(intent, requestCode);
					} else {
						Intent intent = new Intent(EveryDayToRobActivity.this,
								LoginActivityNew.class);
						intent.putExtra("login", "lineDetails");
						startActivity(intent);
					}
				} else {
					Toast.makeText(EveryDayToRobActivity.this, "亲！还没到抢购时间",
							Toast.LENGTH_SHORT).show();
				}

				break;
			// Opens the journey screen with the same route extras the list screen passes for route
			// promotions, but without hideShare.
			case R.id.ll_lineDetails: {// 查看线路详情
				Toast.makeText(EveryDayToRobActivity.this, "查看线路详情",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(EveryDayToRobActivity.this,
						JourneyInfoActivity.class);
				intent.putExtra("travelRouteCode",
						promotionInfo.Promotion.TravelRouteCode);
				intent.putExtra("travelRouteName",
						promotionInfo.Promotion.PromotionName);
				intent.putExtra("productInfoEnter", "6");
				intent.putExtra("destDistances",
						promotionInfo.Promotion.destDistances);
				startActivity(intent);
			}
				break;
			case R.id.rl_buyersGuide:// 购买须知
				// Here, setting the flag hides the notice text and shows the down arrow, the
				// reverse of the product and fee sections, so the first tap hides the notice.
				if (!buyersGuideExpanded) {
					buyersGuideExpanded = true;
					buyersGuideText.setVisibility(View.GONE);
					buyersGuideIcon.setImageResource(R.drawable.chauf_fee_down);
				} else {
					buyersGuideExpanded = false;
					buyersGuideText.setVisibility(View.VISIBLE);
					buyersGuideIcon.setImageResource(R.drawable.chauf_fee_up);
				}
				break;
			case R.id.rl_productIntroduction:// 产品介绍
				// The first tap shows the product text with the up arrow; the next tap hides it
				// again.
				if (!productIntroExpanded) {
					productIntroExpanded = true;
					productIntroText.setVisibility(View.VISIBLE);
					productIntroIcon.setImageResource(R.drawable.chauf_fee_up);
				} else {
					productIntroExpanded = false;
					productIntroText.setVisibility(View.GONE);
					productIntroIcon
							.setImageResource(R.drawable.chauf_fee_down);
				}
				break;
			case R.id.rl_feeDescription:// 费用说明
				if (!feeDescriptionExpanded) {
					feeDescriptionExpanded = true;
					feeDescriptionText.setVisibility(View.VISIBLE);
					feeDescriptionIcon
							.setImageResource(R.drawable.chauf_fee_up);
				} else {
					feeDescriptionExpanded = false;
					feeDescriptionText.setVisibility(View.GONE);
					feeDescriptionIcon
							.setImageResource(R.drawable.chauf_fee_down);
				}
				break;
			case R.id.rl_buyUserFlow:// 购买流程
				// As in the notice section, setting this flag hides the flow image.
				if (!buyUserFlowExpanded) {
					buyUserFlowExpanded = true;
					buyUserFlowImage.setVisibility(View.GONE);
					buyUserFlowIcon
							.setImageResource(R.drawable.chauf_fee_down);
				} else {
					buyUserFlowExpanded = false;
					buyUserFlowImage.setVisibility(View.VISIBLE);
					buyUserFlowIcon.setImageResource(R.drawable.chauf_fee_up);
				}
				break;
			case R.id.ll_share: // 分享
				// Share data comes from the promotion's share fields, with an empty cover path and
				// share type "2", the same values the list row share uses.
				TravelShareBean travelShareBean = new TravelShareBean();
				travelShareBean.TravelRouteName = promotionInfo.Promotion.shareTitle;
				travelShareBean.TravelRouteDesc = promotionInfo.Promotion.shareDescribe;
				travelShareBean.TravelRouteCoverPath = "";
				travelShareBean.TravelRouteCoverFile = promotionInfo.Promotion.shareIcon;
				travelShareBean.ShareUrl = promotionInfo.Promotion.shareUrl;
				travelShareBean.ShareType = "2";
				// 弹出分享
				new MyCustomPopupWindowToShare(EveryDayToRobActivity.this,
						travelShareBean).showAtLocation(commitLayout,
						Gravity.BOTTOM, 0, 0);

				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.every_day_to_rob_activity);

		try {
			// Order matters. The views and commitLayout must be bound before showPromotionInfo
			// writes to them, and requestPromotionInfo sets message before showNoticeDialog reads
			// it.
			initTitle();
			initViews();
			initBottom();
			requestPromotionInfo();
			showNoticeDialog();

			EventBus.getDefault().register(this);
		} catch (Exception e) {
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
	 * 来自主页面的消息通知
	 */
	public void onEvent(String str) {
		// A "MainFragment" event closes this screen, as it does the list screen.
		if (str.equals("MainFragment")) {
			this.finish();
		}
	}

}
