/*
 * Shows one travel route's detail screen and lets a logged-in user post comments on it from a
 * chat-style bar. For each data feed, initDetailData first parses any cached reply from
 * SharePrefUtil and then sends a GET through getJson. getJson works out which feed answered by
 * rebuilding each feed's URL, caches the reply, and hands it to parseJson. parseJson fills a bean
 * and, for most types, posts a message to handler, which updates views or opens a tab fragment
 * through startDefault. Three tabs swap fragments into R.id.content, and those fragments read data
 * back through the bk* accessors.
 */
package com.melvavan.ziyouhui.activity.qualityLine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.MyJourneyActivity;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.activity.my.MyOrderDetailActivity;
import com.melvavan.ziyouhui.activity.setting.CommentActivity;
import com.melvavan.ziyouhui.defineview.MyCustomPopupWindowToShare;
import com.melvavan.ziyouhui.defineView.StickyScrollView;
import com.melvavan.ziyouhui.defineView.materiallibrary.ButtonFloat;
import com.melvavan.ziyouhui.fragment.travelinfo.CommentTravelInfoNoReserveFragment;
import com.melvavan.ziyouhui.fragment.travelinfo.CommentTravelInfoNoReserveFragmentNew;
import com.melvavan.ziyouhui.fragment.travelinfo.JourneyFragmentForLinearlayout;
import com.melvavan.ziyouhui.fragment.travelinfo.ReserveFragment;
import com.melvavan.ziyouhui.fragment.travelinfo.YouJiFragment;
import com.melvavan.ziyouhui.model.BookInBean;
import com.melvavan.ziyouhui.model.CalendarJsonBean;
import com.melvavan.ziyouhui.model.CommentInfoBean;
import com.melvavan.ziyouhui.model.Expressions;
import com.melvavan.ziyouhui.model.JourneyBean;
import com.melvavan.ziyouhui.activity.qualityline.CalendarNewActivity;
import com.melvavan.ziyouhui.model.QualityLineDetailBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.model.TravelRouteBaseInfoBean;
import com.melvavan.ziyouhui.model.TravelShareBean;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.util.GPSUtil;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.util.JauntwayTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnClickListener so that a single switch in onClick handles taps on back, share, the
 * chat bar, booking, the phone button and the three tabs.
 */
public class TravelInfoNoReserveActivity extends Activity implements OnClickListener {

	private View iv_home;
	private ImageView iv_wantIcon; // 想去收藏

	private RadioButton rb_destination;
	public RadioButton rb_theme;
	private RadioButton rb_ambitus;

	/**
	 * Id of the tab to open once data arrives. initIntent overwrites it from the "fmSelect" extra,
	 * and handler messages 3 and 4 pass it to startDefault.
	 */
	public int fmSelect = R.id.rb_destination;// 选择碎片
	private TextView tv_title;// 导航title
	private TextView p_travelline_title;
	private TextView p_travelline_day;
	private TextView p_travelline_price;
	private TextView p_travelline_journey;
	private TextView p_travelline_journeyList;
	private TextView p_travelline_pNumber;// 关注人数
	private TextView tv_DDICName1;
	private TextView tv_DDICName2;
	private LinearLayout ll_DDICName;
	private StickyScrollView myScroll; // 滚动控件

	public ImageView tv_moneyDetail;
	public TextView tv_moneyNumber;
	public TextView tv_moneyeach;
	public TextView tv_insurance;
	public TextView tv_plusSign;
	public Button bt_callPhone;
	public LinearLayout ll_orderDetails;
	private Button bt_commit; // 提交按钮
	/**
	 * Copied from TravelInfoSaveBean.travelRouteCode in initIntent. Every request URL and cache
	 * key here ends with it, and getJson rebuilds URLs from it to recognise replies.
	 */
	public String travelRouteCode;
	/**
	 * Starts false on each launch, even when handler case 1 shows the starred icon from
	 * routeCollect; the want-to-go row's listener reads it to decide whether to count up or down.
	 */
	public boolean isWant; // 是否点击了想去
	private LinearLayout ll_pay;// 付款View
	private View ll_wangtogo; // 想去

	private QualityLineDetailBean qualityLineDetailBean;
	private JourneyBean journeyBean;
	private JourneyFragmentForLinearlayout journeyActivity;
	private YouJiFragment youJiFragment;
	private ReserveFragment reserveFragment;
	private CommentTravelInfoNoReserveFragmentNew commentFragment;
	private CommentInfoBean commentInfoBean;
	private TravelRouteBaseInfoBean travelRouteBaseInfoBean;
	public CalendarJsonBean calendarJsonBean;
	private ButtonFloat buttonFloat;

	/**
	 * Request codes: CHOOSE_PICTURE and TAKE_PICTURE go to startActivityForResult from the more
	 * grid.
	 */
	private static final int GET_MYTRAVELS_REQUEST = 300;// 获取游记信息
	private static final int TAKE_PICTURE = 1; // 拍照
	private static final int CHOOSE_PICTURE = 0;// 选择照片
	private static final int MODIFY_FINISH = 2;
	/**
	 * Set to a new temp jpg path before each gallery or camera launch. It is static, so it
	 * outlives this activity instance; the camera app writes its image to this path through
	 * EXTRA_OUTPUT.
	 */
	public static String img_path; // 图片存放的文件路径
	/**
	 * Picks the notice=1 or notice=0 prefix of a location message built in the more grid.
	 */
	private static boolean sendNoticeMsg = false;

	private LinearLayout chatroom_anniu;

	private ImageButton biaoqingBtn;
	private Button btsend;
	private EditText msgText;
	private GridView gView1;
	private GridView gView2;
	private GridView gView3;
	private GridView gView4;
	private GridView gViewMore;// 更多界面下面的GridView（图片、拍照...）
	private ViewPager viewPager; // 表情
	private ViewPager moreViewPager;// 更多
	private LinearLayout page_select;// 表情页面序号
	private ImageButton btnChatroomAdd;
	private ImageView page0;
	private ImageView page1;
	private ImageView page2;
	private ImageView page3;
	private InputMethodManager imm; // 管理 上下屏幕对象
	private String[] expressionImageNames; // 表情的名字
	private String[] expressionImageNames1;
	private String[] expressionImageNames2;
	private String[] expressionImageNames3;
	private int[] expressionImages;// 表情的图形id
	private int[] expressionImages1;
	private int[] expressionImages2;
	private int[] expressionImages3;
	/**
	 * Parallel to moreGriditemName: icon i pairs with name i, and the clicked position 0..4
	 * selects the action in initMoreViewPager's switch, so both arrays must keep the same length
	 * and order.
	 */
	private static int[] moreGriditem = { R.drawable.chat_potho, R.drawable.chat_camera, R.drawable.chat_travels, R.drawable.chat_collect,
			R.drawable.chat_local };
	private static String[] moreGriditemName = { "照片", "拍照", "游记", "收藏", "位置" };
	private ArrayList<GridView> moreGrids;// 更多界面的界面显示
	/**
	 * Four emoji GridViews, one per page of viewPager, in page order 0..3.
	 */
	private ArrayList<GridView> grids;// 装几个表情界面
	private String memberNoString; // 用户编号

	private boolean isJourney;// 判断是否为行程
	private boolean isYouji;// 判断是否为游记
	private boolean isReserve;// 是否为预订

	public BookInBean bookInBean;
	private boolean isXingcheng;// 是否有行程

	/**
	 * Order matters here: initIntent sets travelRouteCode before any URL is built, and initSend
	 * binds page0..page3, viewPager and moreViewPager before initViewPager and initMoreViewPager
	 * use them. initDetailData runs last, so every view its handler messages touch is already
	 * bound.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_info_new_new_new_noreserve);
		initIntent();// 初始化界面传递信息
		netTimoutError();// 设置StrictMode检测策略

		initTitle();// 初始化标题
		initButton();// 初始化中间的按钮
		initScroll();// 初始化滚动控件
		initOrderCommit();// 初始化提交订单
		initSend();
		initViewPager();
		initMoreViewPager();
		initDetail();
		initDetailData();

	}

	/**
	 * 设置StrictMode的线程与虚拟机检测策略
	 */
	private void netTimoutError() {
		// The thread policy logs disk reads, disk writes and network use on this thread. The VM
		// policy logs leaked SQLite and closeable objects and then, through penaltyDeath, ends the
		// process.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog()
				.penaltyDeath().build());

	}

	/**
	 * 获取日历数据
	 */
	private void getCalendarData() {
		// The reply is cached under Constant.calendarInfo + travelRouteCode by getJson's calendar
		// branch.
		getJson(Constant.calendarUrl + travelRouteCode);
		System.out.println("-------------日历url" + Constant.calendarUrl + travelRouteCode);
	}

	/**
	 * Builds four emoji pages. Only page 0 gets its adapter here; pages 1 to 3 get theirs from
	 * setPage each time GuidePageChangeListener selects them.
	 */
	private void initViewPager() {

		LayoutInflater inflater = LayoutInflater.from(this);
		grids = new ArrayList<GridView>();
		gView1 = (GridView) inflater.inflate(R.layout.grid1, null);
		// Needs page0..page3 from initSend, since setPage resets all four dots.
		setPage(page0, gView1, expressionImages, expressionImageNames);
		grids.add(gView1);

		gView2 = (GridView) inflater.inflate(R.layout.grid1, null);
		grids.add(gView2);

		gView3 = (GridView) inflater.inflate(R.layout.grid1, null);
		grids.add(gView3);

		gView4 = (GridView) inflater.inflate(R.layout.grid1, null);
		grids.add(gView4);

		// 填充ViewPager的数据适配器
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return grids.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(grids.get(position));
			}

			// Adds the prebuilt GridView itself as the page and returns it as the key, which
			// isViewFromObject matches by identity. The same four views are reused and never
			// re-inflated.
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(grids.get(position));
				return grids.get(position);
			}

			@Override
			public void finishUpdate(View arg0) {
			}

			@Override
			public void restoreState(Parcelable arg0, ClassLoader arg1) {
			}

			@Override
			public Parcelable saveState() {
				// Returns no saved state, so the pager restores nothing of its own.
				return null;
			}

			@Override
			public void startUpdate(View arg0) {
			}
		};
		viewPager.setAdapter(mPagerAdapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	/**
	 * Builds a one-page pager that holds the five-action "more" grid. Its click positions follow
	 * the order of moreGriditem.
	 */
	private void initMoreViewPager() {
		LayoutInflater inflater = LayoutInflater.from(this);
		moreGrids = new ArrayList<GridView>();

		// 下面GridView：更多
		gViewMore = (GridView) inflater.inflate(R.layout.grid_more, null);
		moreGrids.add(gViewMore);
		List<Map<String, Object>> listItems1 = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < moreGriditem.length; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("imgGriditem", moreGriditem[i]);
			listItem.put("txtGriditem", moreGriditemName[i]);
			listItems1.add(listItem);
		}
		SimpleAdapter simpleAdapter1 = new SimpleAdapter(this.getApplicationContext(), listItems1, R.layout.chatroom_more_griditem,
				new String[] { "imgGriditem", "txtGriditem" }, new int[] { R.id.imgGriditem, R.id.txtGriditem });
		gViewMore.setAdapter(simpleAdapter1);
		gViewMore.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				switch (arg2) {
				case 0: // 相册
					// currentThreadTimeMillis is the calling thread's running time; here it only
					// serves as a file-name suffix.
					img_path = JauntwayTools.tuanyouPath + "/" + JauntwayTools.JW_DIR_TMP + "/tmp_pic_" + SystemClock.currentThreadTimeMillis()
							+ ".jpg";

					// The picked image comes back under request code CHOOSE_PICTURE.
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");// 相片类型
					startActivityForResult(intent, CHOOSE_PICTURE);
					break;
				case 1: // 拍照
					img_path = JauntwayTools.tuanyouPath + "/" + JauntwayTools.JW_DIR_TMP + "/tmp_pic_" + SystemClock.currentThreadTimeMillis()
							+ ".jpg";
					try {
						// The directory is created first because the camera app writes straight to
						// img_path.
						File filePath = new File(JauntwayTools.tuanyouPath + "/" + JauntwayTools.JW_DIR_TMP);
						if (!filePath.exists()) {
							filePath.mkdirs();
						}
						Intent picIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File f = new File(img_path);
						Uri u = Uri.fromFile(f);
						picIntent.putExtra("orientation", 0);
						picIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(picIntent, TAKE_PICTURE);
					} catch (ActivityNotFoundException e1) {
						e1.printStackTrace();
					}
					break;
				case 2: // 游记
					break;
				case 3: // 收藏
					break;
				case 4: // 发送位置给对方
					// Double.MIN_VALUE in either coordinate is taken to mean no position has been
					// recorded, so both coordinates must differ from it before the dialog appears.
					if (Double.MIN_VALUE != GPSUtil.curLng && Double.MIN_VALUE != GPSUtil.curLat) {
						new AlertDialog.Builder(TravelInfoNoReserveActivity.this)
								.setTitle("发送我的位置？")
								.setCancelable(true)
								.setNegativeButton("发送", new Dialog.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Toast.makeText(TravelInfoNoReserveActivity.this, "发送我的位置", Toast.LENGTH_SHORT).show();
										// The location is packed into one string of
										// "|||"-separated fields: the notice flag with a fixed
										// token, the address, "lng,lat", then the send time in
										// milliseconds. sendMsg below posts this string
										// instead of the text in msgText.
										String msgStr = (sendNoticeMsg ? "notice=1|||N1e2W3_4@=%5_M6S7g8#04|||"
												: "notice=0|||N1e2W3_4@=%5_M6S7g8#04|||")
												+ GPSUtil.address
												+ "|||"
												+ GPSUtil.curLng
												+ ","
												+ GPSUtil.curLat + "|||" + System.currentTimeMillis();
										// A non-empty argument makes sendMsg post this string
										// instead of msgText. This path has no login check, and
										// sendMsg returns without a request when
										// Constant.userInfoBean is null.
										sendMsg(msgStr);
										dialog.dismiss();
									}
								}).setPositiveButton("取消", new Dialog.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
					} else {
						Toast.makeText(TravelInfoNoReserveActivity.this, "不能获得你当前的坐标", Toast.LENGTH_SHORT).show();
					}

					break;
				default:
					break;
				}
			}
		});
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return moreGrids.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(moreGrids.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(moreGrids.get(position));
				return moreGrids.get(position);
			}

			@Override
			public void finishUpdate(View arg0) {
			}

			@Override
			public void restoreState(Parcelable arg0, ClassLoader arg1) {
			}

			@Override
			public Parcelable saveState() {
				return null;
			}

			@Override
			public void startUpdate(View arg0) {
			}
		};
		moreViewPager.setAdapter(mPagerAdapter);
		moreViewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	/**
	 * Lights the given dot, binds one emoji grid to its image array, and on a tap appends that
	 * emoji to msgText. It runs again on every selection of pages 1 to 3, replacing the grid's
	 * adapter and listener each time.
	 */
	public void setPage(ImageView pageFocused, GridView gridView, final int[] expressionImages, final String[] expressionImageNames) {
		// All four dots are reset first so that only pageFocused ends up lit.
		page0.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
		page1.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
		page2.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
		page3.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
		pageFocused.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
		List<Map<String, Object>> listItems1 = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < expressionImages.length; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", expressionImages[i]);
			listItems1.add(listItem);
		}
		SimpleAdapter simpleAdapter1 = new SimpleAdapter(this.getApplicationContext(), listItems1, R.layout.singleexpression,
				new String[] { "image" }, new int[] { R.id.image });

		gridView.setAdapter(simpleAdapter1);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				Bitmap bitmap = null;
				// The adapter has exactly expressionImages.length items, so the modulo keeps the
				// index in range; for example, position 7 of 20 stays 7.
				bitmap = BitmapFactory.decodeResource(getResources(), expressionImages[(arg2) % expressionImages.length]);
				ImageSpan imageSpan = new ImageSpan(getApplicationContext(), bitmap);
				// Every "[" becomes "[/", so a name like "[x]" turns into "[/x]". The ImageSpan
				// covers the whole string, so the field shows the image, while
				// getText().toString() in sendMsg yields the "[/" text.
				String newStr = expressionImageNames[arg2].replace("[", "[/");
				SpannableString spannableString = new SpannableString(newStr);
				spannableString.setSpan(imageSpan, 0, newStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msgText.append(spannableString);

			}
		});
	}

	/**
	 * Binds the chat bar's views and the emoji arrays. The images and names arrays from
	 * Expressions are parallel: image i belongs to name i.
	 */
	private void initSend() {

		page_select = (LinearLayout) findViewById(R.id.chatroom_page_select);
		page0 = (ImageView) findViewById(R.id.chatroom_page0_select);
		page1 = (ImageView) findViewById(R.id.chatroom_page1_select);
		page2 = (ImageView) findViewById(R.id.chatroom_page2_select);
		page3 = (ImageView) findViewById(R.id.chatroom_page3_select);
		expressionImages = Expressions.expressionImgs;
		expressionImageNames = Expressions.expressionImgNames;
		expressionImages1 = Expressions.expressionImgs1;
		expressionImageNames1 = Expressions.expressionImgNames1;
		expressionImages2 = Expressions.expressionImgs2;
		expressionImageNames2 = Expressions.expressionImgNames2;
		expressionImages3 = Expressions.expressionImgs3;
		expressionImageNames3 = Expressions.expressionImgNames3;
		biaoqingBtn = (ImageButton) findViewById(R.id.chatroom_biaoqing_btn);
		biaoqingBtn.setOnClickListener(this);
		btnChatroomAdd = (ImageButton) findViewById(R.id.btnChatroom_add);
		btnChatroomAdd.setOnClickListener(this);
		msgText = (EditText) findViewById(R.id.chatroom_text);
		msgText.setOnClickListener(this);
		btsend = (Button) findViewById(R.id.chatroom_btsend);
		btsend.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.chatroom_viewpager);
		moreViewPager = (ViewPager) findViewById(R.id.chatroom_moreViewPaper);
		// imm is later used by hideSoftInputFromWindow whenever the emoji or more panel opens.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	/**
	 * 订单提交
	 */
	private void initOrderCommit() {

		// Binds the bottom pay bar; initBottonMark later sets which of these views are visible and
		// what text they show.
		tv_moneyNumber = (TextView) findViewById(R.id.tv_moneyNumber);
		tv_moneyeach = (TextView) findViewById(R.id.tv_moneyeach);
		tv_insurance = (TextView) findViewById(R.id.tv_insurance);
		tv_plusSign = (TextView) findViewById(R.id.tv_plusSign);
		tv_moneyDetail = (ImageView) findViewById(R.id.tv_moneyDetail);
		bt_commit = (Button) findViewById(R.id.bt_commit);
		bt_commit.setOnClickListener(this);
		ll_orderDetails = (LinearLayout) findViewById(R.id.ll_orderDetails);
		ll_orderDetails.setOnClickListener(this);
		bt_callPhone = (Button) findViewById(R.id.bt_callPhone);
		bt_callPhone.setOnClickListener(this);
	}

	/**
	 * 初始化滚动效果
	 */
	private void initScroll() {
		myScroll = (StickyScrollView) this.findViewById(R.id.myscroll);
		// Starts the sticky scroll view at the top.
		myScroll.smoothScrollTo(0, 0);

		chatroom_anniu = (LinearLayout) findViewById(R.id.chatroom_anniu);
		ll_pay = (LinearLayout) findViewById(R.id.ll_pay);

	}

	/**
	 * 获取详情界面
	 */
	private void initDetailData() {

		// 0、获取预订日历
		getCalendarData();

		// 一、先读取本地缓存的基本数据，再获取网络数据
		String json = SharePrefUtil.getString(this, Constant.travelRouteBaseInfo + travelRouteCode, null);
		if (!TextUtils.isEmpty(json)) {
			parseJson(json, 4);
		}
		// 当前用户信息为空时，用户编号设为空字符串
		if (Constant.userInfoBean == null) {
			memberNoString = "";
		} else {
			memberNoString = Constant.userInfoBean.memberInfo.MemberNo;
		}
		getJson(Constant.travelRouteBaseInfoUrl + travelRouteCode + "&memberNo=" + memberNoString);

		// 二、先读取本地缓存的行程游记数据，再获取网络数据
		json = SharePrefUtil.getString(this, Constant.routeAndTravel + travelRouteCode, null);
		if (!TextUtils.isEmpty(json)) {
			parseJson(json, 1);
			// Along with message 4 that parseJson type 1 posts, this opens the tab chosen by
			// fmSelect from cached data.
			handler.sendEmptyMessage(3);
		}
		getJson(Constant.qualityLineDetailUrl + travelRouteCode);

		// 三、先读取本地缓存的行程数据，再获取网络数据
		json = SharePrefUtil.getString(this, Constant.journeyInfo + travelRouteCode, null);
		if (!TextUtils.isEmpty(json)) {
			parseJson(json, 2);
		}

		// 根据不同入口请求行程数据
		if (Constant.productInfoEnter.equals("2")) { // 代表从订单入口进入
			// Entries "2" and "3" add memberNO and need a logged-in user. getJson matches that URL
			// by its journeyUrl + travelRouteCode + "&memberNO=" prefix.
			getJson(Constant.journeyUrl + travelRouteCode + "&memberNO=" + Constant.userInfoBean.memberInfo.MemberNo);
		} else if (Constant.productInfoEnter.equals("3")) { // 代表从我的行程入口进入
			getJson(Constant.journeyUrl + travelRouteCode + "&memberNO=" + Constant.userInfoBean.memberInfo.MemberNo);
		} else { // 不传
			// Any entry value other than "2" or "3" asks for the journey without a member number.
			getJson(Constant.journeyUrl + travelRouteCode);
		}

		// 四、先读取本地缓存的评论数据，再获取网络数据
		json = SharePrefUtil.getString(this, Constant.commentInfo + travelRouteCode, null);
		if (!TextUtils.isEmpty(json)) {
			parseJson(json, 3);
		}
		// 传三个参数值（线路id、页码、每页展示多少条评论）
		getJson(Constant.commentUrl + travelRouteCode + "&&" + Constant.page + "&&" + Constant.limit);

	}

	/**
	 * Sends a GET. On success it matches the request URL against each rebuilt feed URL, and the
	 * first match picks the cache key and the parse type. A URL that matches no branch is dropped
	 * after logging. A failure is only logged, so any cached content stays on screen.
	 */
	private void getJson(final String url) {

		System.out.println(url);
		MyApplication.http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d("网络数据" + responseInfo.result);

				String json = responseInfo.result;

				if (url.equals((Constant.qualityLineDetailUrl + travelRouteCode))) { // 判断如果是线路游记的话
					System.out.println("---------" + Constant.qualityLineDetailUrl + travelRouteCode);
					// The raw reply is saved before parsing, so the next launch sees it even if
					// parsing does not finish.
					SharePrefUtil.saveString(getApplicationContext(), Constant.routeAndTravel + travelRouteCode, responseInfo.result);

					parseJson(json, 1);
				} else if (url.equals((Constant.journeyUrl + travelRouteCode))
						|| url.startsWith(Constant.journeyUrl + travelRouteCode + "&memberNO=")) { // 判断如果是行程的话
					// Journey replies match either the plain URL or the memberNO form by prefix,
					// because the member number varies.
					SharePrefUtil.saveString(getApplicationContext(), Constant.journeyInfo + travelRouteCode, responseInfo.result);

					parseJson(json, 2);

				} else if (url.equals((Constant.commentUrl + travelRouteCode + "&&" + Constant.page + "&&" + Constant.limit))) { // 判断如果是评论的话
					SharePrefUtil.saveString(getApplicationContext(), Constant.commentInfo + travelRouteCode, responseInfo.result);

					parseJson(json, 3);
				} else if (url.equals(Constant.travelRouteBaseInfoUrl + travelRouteCode + "&memberNo=" + memberNoString)) { // 判断如果是基本信息的话

					SharePrefUtil.saveString(getApplicationContext(), Constant.travelRouteBaseInfo + travelRouteCode, responseInfo.result);

					parseJson(json, 4);

				} else if (url.equals((Constant.bookInUrl + travelRouteCode + "&date=2015-03-06"))) {
					// 保存为缓存数据
					SharePrefUtil.saveString(getApplicationContext(), Constant.bookInInfo + travelRouteCode, responseInfo.result);

					System.out.println("-------------" + responseInfo.result);
					System.out.println("-------------" + Constant.bookInInfo + travelRouteCode);

				} else if (url.equals((Constant.calendarUrl + travelRouteCode))) {
					// 保存为缓存数据
					System.out.println("-------------日历数据===" + responseInfo.result);
					// The calendar reply is only stored; this branch does not parse it.
					SharePrefUtil.saveString(getApplicationContext(), Constant.calendarInfo + travelRouteCode, responseInfo.result);

					System.out.println("-------------日历数据" + Constant.calendarInfo + travelRouteCode);

				} else if (url.equals(Constant.travelShareUrl + "?travelRouteCode=" + travelRouteCode)) {

					System.out.println("-------------分享数据===" + responseInfo.result);

					// Share replies are not cached; type 10 decides whether the popup opens.
					parseJson(responseInfo.result, 10);

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.d("不能连接网络");
				System.out.println(url);
			}
		});
	}

	/**
	 * 解析json
	 * 
	 * @param json
	 */
	private void parseJson(String json, int type) {

		Gson gson = new Gson();
		if (type == 1) {
			// 线路和游记
			qualityLineDetailBean = gson.fromJson(json, QualityLineDetailBean.class);
			// Message 4 runs startDefault, whose notes tab reads
			// qualityLineDetailBean.expertTravel, so the bean is assigned before the message is
			// posted.
			handler.sendEmptyMessage(4);

			System.out.println("+++++++++++开启默认游记");
		} else if (type == 2) {// 行程详情
			journeyBean = gson.fromJson(json, JourneyBean.class);
		} else if (type == 3) {
			commentInfoBean = gson.fromJson(json, CommentInfoBean.class);
			// 将数据保存到TravelInfoSaveBean中
			if (commentInfoBean != null) {
				// Also published through TravelInfoSaveBean's static field, so code outside this
				// activity can read the latest comments.
				TravelInfoSaveBean.commentInfoBean = commentInfoBean;
			}
		} else if (type == 4) {
			// 基本信息
			travelRouteBaseInfoBean = gson.fromJson(json, TravelRouteBaseInfoBean.class);

			System.out.println("+++++++++++基本信息解析");
			// Message 1 fills the header, price and labels from travelRouteBaseInfoBean.
			handler.sendEmptyMessage(1);
		} else if (type == 5) {
			// 预订对象解析
			bookInBean = GsonTools.changeGsonToBean(json, BookInBean.class);
			LogUtils.d("-------------------评论信息解析成功");
			handler.sendEmptyMessage(3);
		} else if (type == 6) {
			// 日历对象解析
			calendarJsonBean = GsonTools.changeGsonToBean(json, CalendarJsonBean.class);
			LogUtils.d("-------------------日历信息解析成功");
			handler.sendEmptyMessage(4);
		} else if (type == 10) {
			travelShareBean = GsonTools.changeGsonToBean(json, TravelShareBean.class);
			// The share popup opens only on a statusCode of "1". A reply that does not parse, or
			// lacks a status code, opens nothing.
			if (travelShareBean != null && "1".equals(travelShareBean.statusCode)) {
				handler.sendEmptyMessage(10);
			}

		}

	}

	/**
	 * Set by parseJson type 10 and read by handler case 10 to build the share popup.
	 */
	private TravelShareBean travelShareBean;

	/**
	 * 初始化Detail界面
	 */
	private void initDetail() {

		p_travelline_title = (TextView) findViewById(R.id.p_travelline_title);
		p_travelline_day = (TextView) findViewById(R.id.p_travelline_day);
		p_travelline_price = (TextView) findViewById(R.id.p_travelline_price);
		p_travelline_journey = (TextView) findViewById(R.id.p_travelline_journey);
		p_travelline_journeyList = (TextView) findViewById(R.id.p_travelline_journeyList);
		tv_DDICName1 = (TextView) findViewById(R.id.tv_DDICName1);
		tv_DDICName2 = (TextView) findViewById(R.id.tv_DDICName2);
		ll_DDICName = (LinearLayout) findViewById(R.id.ll_DDICName);
		p_travelline_pNumber = (TextView) findViewById(R.id.p_travelline_pNumber);
		iv_wantIcon = (ImageView) findViewById(R.id.iv_wantIcon1);

		// 想去
		ll_wangtogo = findViewById(R.id.ll_wangtogo);
		ll_wangtogo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果没有登录，转到登录界面
				if (ValidateUtil.validateLogin(TravelInfoNoReserveActivity.this)) {
					if (!isWant) {
						isWant = true;
						// 想去按钮的操作
						int wantNumber = Integer.parseInt(p_travelline_pNumber.getText().toString().trim());
						wantNumber++;
						p_travelline_pNumber.setText(String.valueOf(wantNumber));
						iv_wantIcon.setImageResource(R.drawable.star_press);
						// Only switching to "wanted" calls the server; switching back changes the
						// label and icon alone.
						sendWantData();
					} else {
						isWant = false;
						// 想去按钮的操作
						int wantNumber = Integer.parseInt(p_travelline_pNumber.getText().toString().trim());
						wantNumber--;
						p_travelline_pNumber.setText(String.valueOf(wantNumber));
						iv_wantIcon.setImageResource(R.drawable.star);
					}

				} else {
					Intent intent = new Intent(TravelInfoNoReserveActivity.this, LoginActivityNew.class);
					intent.putExtra("login", "linedefine");
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 发送想去数据到服务器
	 */
	private void sendWantData() {
		String urlString = Constant.wantUrl + "?memberNo=" + Constant.userInfoBean.memberInfo.MemberNo + "&travelRouteCode="
				+ TravelInfoSaveBean.travelRouteCode;
		System.out.println("+++++++++" + urlString);
		MyApplication.http.send(HttpRequest.HttpMethod.GET, urlString, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d("网络数据" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// getString throws JSONException when a key is absent, and the catch below
					// handles it along with malformed JSON.
					String statusCode = json.getString("statusCode");
					String msg = json.getString("msg");
					if (statusCode.equals("1")) { // 成功
						System.out.println("---------------想去提交成功");
					} else { // 失败
						System.out.println("---------------想去提交失败:" + msg);
					}
				} catch (Exception e) {
					System.out.println("---------------解析失败");
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.d("不能连接网络");
				Toast.makeText(getApplicationContext(), "亲！不能连接网络", Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * 获取上一个界面传递过来数据
	 */
	private void initIntent() {
		Intent intent = this.getIntent();
		travelRouteCode = TravelInfoSaveBean.travelRouteCode;
		fmSelect = intent.getIntExtra("fmSelect", R.id.rb_destination);
	}

	/**
	 * 默认开启
	 */
	private void startDefault(int select) {

		switch (select) {
		case R.id.rb_destination:
			initBKSelect(R.id.rb_destination);
			// 改变底部按钮的设置
			initBottonMark(R.id.rb_destination);
			if (qualityLineDetailBean.expertTravel != null) {
				youJiFragment = new YouJiFragment();
				Bundle bundle = new Bundle();
				bundle.putString("html", qualityLineDetailBean.expertTravel.ExpertTravelsContent);
				youJiFragment.setArguments(bundle);
				// commitAllowingStateLoss lets the transaction go through even after the
				// activity's state is saved, where plain commit throws IllegalStateException;
				// handler messages can reach this at any time.
				getFragmentManager().beginTransaction().replace(R.id.content, youJiFragment, "youji").commitAllowingStateLoss();
			}
			break;
		case R.id.rb_theme: {
			initBKSelect(R.id.rb_theme);
			initBottonMark(R.id.rb_theme);
			JourneyFragmentForLinearlayout journeyActivity = new JourneyFragmentForLinearlayout();
			getFragmentManager().beginTransaction().replace(R.id.content, journeyActivity, "xingcheng").commit();
			break;
		}
		case R.id.rb_ambitus: {
			initBKSelect(R.id.rb_ambitus);
			// 改变底部按钮的设置
			initBottonMark(R.id.rb_ambitus);
			CommentTravelInfoNoReserveFragment commentFragment = new CommentTravelInfoNoReserveFragment();
			getFragmentManager().beginTransaction().replace(R.id.content, commentFragment, "comment").commit();
			break;
		}

		}

	}

	/**
	 * 标签id选择
	 */
	private void initBKSelect(int rbSeason) {
		switch (rbSeason) {
		case R.id.rb_destination:
			rb_destination.setBackgroundResource(R.drawable.cur_flag);
			rb_theme.setBackgroundResource(R.drawable.nocur_flay);
			rb_ambitus.setBackgroundResource(R.drawable.nocur_flay);
			break;
		case R.id.rb_theme:
			rb_theme.setBackgroundResource(R.drawable.cur_flag);
			rb_destination.setBackgroundResource(R.drawable.nocur_flay);
			rb_ambitus.setBackgroundResource(R.drawable.nocur_flay);
			break;
		case R.id.rb_ambitus:
			rb_ambitus.setBackgroundResource(R.drawable.cur_flag);
			rb_theme.setBackgroundResource(R.drawable.nocur_flay);
			rb_destination.setBackgroundResource(R.drawable.nocur_flay);
			break;

		default:
			break;
		}

	}

	/**
	 * 初始化按钮
	 */
	private void initButton() {
		rb_destination = (RadioButton) this.findViewById(R.id.rb_destination);
		rb_theme = (RadioButton) this.findViewById(R.id.rb_theme);
		rb_ambitus = (RadioButton) this.findViewById(R.id.rb_ambitus);
		buttonFloat = (ButtonFloat) this.findViewById(R.id.buttonFloat);
		buttonFloat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断是否为登录状态，
				if (ValidateUtil.validateLogin(getApplicationContext())) {
					Intent intent = new Intent(getApplicationContext(), CommentActivity.class);

					startActivity(intent);
				} else {
					Intent intent = new Intent(getApplicationContext(), LoginActivityNew.class);
					intent.putExtra("login", "comment");
					startActivity(intent);
				}

			}
		});

		rb_destination.setOnClickListener(this);
		rb_theme.setOnClickListener(this);
		rb_ambitus.setOnClickListener(this);
	}

	/**
	 * 初始化头部标题
	 */
	private void initTitle() {
		iv_home = this.findViewById(R.id.iv_home);
		iv_home.setVisibility(View.VISIBLE);
		ImageView ivHomeIcon = (ImageView) this.findViewById(R.id.iv_homeIcon);
		ivHomeIcon.setImageResource(R.drawable.share_normal);
		View ll_goto = this.findViewById(R.id.ll_goto);
		ll_goto.setVisibility(View.GONE);
		iv_home.setOnClickListener(this);

		// 返回值键
		View iv_back = this.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		tv_title = (TextView) this.findViewById(R.id.tv_title);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back: {// 返回按钮
			// Goes back by entry value: "2" returns to order detail, "3" to my journey, and
			// anything else to QingYuanActivity with destCode. This screen then finishes.
			Intent intent = new Intent();

			if (Constant.productInfoEnter.equals("2")) { // 代表从订单入口进入
				intent.setClass(this, MyOrderDetailActivity.class);
			} else if (Constant.productInfoEnter.equals("3")) { // 代表从我的行程入口进入
				intent.setClass(this, MyJourneyActivity.class);
			} else { // 不传
				intent.setClass(this, QingYuanActivity.class);
				intent.putExtra("destCode", TravelInfoSaveBean.destCode);
				System.out.println("++++++++++++++++TravelInfoSaveBean.destName=" + TravelInfoSaveBean.destName);
			}
			startActivity(intent);
			finish();
			break;
		}
		case R.id.iv_home: // 获取分享数据后弹出分享界面

			// The reply flows through getJson, then parseJson type 10, then handler message 10,
			// which opens the share popup.
			getJson(Constant.travelShareUrl + "?travelRouteCode=" + travelRouteCode);

			break;
		case R.id.chatroom_biaoqing_btn:
			// The emoji panel and the more panel are kept exclusive: opening one removes the
			// other.
			showExpression(v);
			removeAddInputView();

			break;
		case R.id.btnChatroom_add:
			showAddInputView(v);
			removeExpression();
			break;
		case R.id.chatroom_text:
			closeFloatingActionButton();
			removeExpression();
			removeAddInputView();
			break;
		case R.id.chatroom_btsend:// 发送消息按钮
			if (ValidateUtil.validateLogin(this)) { // 如果登录上了
				// Reloads the user from the "userInfo" preference before sending, because sendMsg
				// quietly returns when Constant.userInfoBean is null.
				String userInfo = SharePrefUtil.getString(this, "userInfo", null);
				if (userInfo != null) {
					Constant.userInfoBean = GsonTools.changeGsonToBean(userInfo, UserInfoBean.class);
				}

				// An empty argument tells sendMsg to send the trimmed text of msgText.
				sendMsg("");
			} else { // 否则去登录
				Intent intent = new Intent(this, LoginActivityNew.class);
				intent.putExtra("login", "setting");
				startActivity(intent);
			}
			break;

		case R.id.bt_callPhone: // 拨打电话

			System.out.println("+++++++++++++++客服电话");
			// The dialog is shown first, and its window content is then replaced with the
			// service_call layout.
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.show();

			View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.service_call, null);

			Button br_ok = (Button) inflate.findViewById(R.id.br_ok);
			br_ok.setBackgroundColor(0xffff6d00);
			br_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// ACTION_CALL starts the call directly instead of opening the dialer.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "000-00000000"));
					startActivity(intent);
				}
			});

			Button br_cancel = (Button) inflate.findViewById(R.id.br_cancel);
			br_cancel.setBackgroundColor(0xff888888);
			br_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.getWindow().setContentView(inflate);

			break;

		case R.id.bt_commit:

			// 预定界面
			initBottonMark(R.id.rb_season);

			Intent intent1 = new Intent(this, CalendarNewActivity.class);
			startActivity(intent1);

			break;

		case R.id.rb_destination:
			initBKSelect(R.id.rb_destination);
			initBottonMark(R.id.rb_destination);
			// The floating comment button appears only on the comment tab, which makes it visible
			// again.
			buttonFloat.setVisibility(View.GONE);
			youJiFragment = new YouJiFragment();
			Bundle bundle = new Bundle();
			// Unlike startDefault, the fragment is placed even without notes or parsed detail,
			// with an empty bundle.
			if (qualityLineDetailBean != null && qualityLineDetailBean.expertTravel != null) {
				bundle.putString("html", qualityLineDetailBean.expertTravel.ExpertTravelsContent);
			}

			youJiFragment.setArguments(bundle);
			getFragmentManager().beginTransaction().replace(R.id.content, youJiFragment, "youji").commit();
			break;
		case R.id.rb_theme:
			initBKSelect(R.id.rb_theme);
			initBottonMark(R.id.rb_theme);
			buttonFloat.setVisibility(View.GONE);
			journeyActivity = new JourneyFragmentForLinearlayout();
			getFragmentManager().beginTransaction().replace(R.id.content, journeyActivity, "xingcheng").commit();
			break;
		case R.id.rb_ambitus:
			initBKSelect(R.id.rb_ambitus);
			initBottonMark(R.id.rb_ambitus);

			buttonFloat.setVisibility(View.VISIBLE);
			buttonFloat.setAnimationCacheEnabled(true);
			commentFragment = new CommentTravelInfoNoReserveFragmentNew();
			getFragmentManager().beginTransaction().replace(R.id.content, commentFragment, "comment").commit();
			break;

		}
	}

	/**
	 * 点击发送按钮，发送请求内容到服务器上面
	 * 
	 * @param otherMsg
	 */
	private void sendMsg(String otherMsg) {
		final String msg;
		msg = TextUtils.isEmpty(otherMsg) ? msgText.getText().toString().trim() : otherMsg;

		if (Constant.userInfoBean != null) {
			System.out.println(Constant.commentSendUrl + TravelInfoSaveBean.travelRouteCode + "&&memberNo=" + Constant.userInfoBean.memberInfo.MemberNo
					+ "&&commentContent=" + msg);
		} else {
			System.out.println("-----Constant.userInfoBean为空");
			return;
		}

		// 评论内容编码后再拼入请求地址
		String encodedMsg = msg;
		try {
			// URLEncoder turns spaces into "+" and reserved characters into %XX, so "a b&c"
			// becomes "a+b%26c" and cannot split the query. If encoding fails, the raw text is
			// sent.
			encodedMsg = URLEncoder.encode(msg, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		MyApplication.http.send(HttpRequest.HttpMethod.GET,
				Constant.commentSendUrl + TravelInfoSaveBean.travelRouteCode + "&&memberNo=" + Constant.userInfoBean.memberInfo.MemberNo
						+ "&&commentContent=" + encodedMsg, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.d("不能连接网络");
						Toast.makeText(TravelInfoNoReserveActivity.this, "亲！不能连接网络", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d("网络数据" + responseInfo.result);
						// The callback hands off to handler so the comment reload and fragment
						// swap run through its queue.
						handler.sendEmptyMessage(2);
					}

				});

	}

	/**
	 * Toggles the more panel: it is shown when hidden and removed when already visible, with the
	 * keyboard hidden first.
	 */
	private void showAddInputView(View view) {

		hideSoftInputFromWindow(view);
		closeFloatingActionButton();
		if (moreViewPager.getVisibility() != View.VISIBLE) {

			moreViewPager.setVisibility(View.VISIBLE);

		} else {
			removeAddInputView();
		}
	}

	private void showExpression(View view) {
		// The more panel is hidden before the toggle so the two panels never show together.
		moreViewPager.setVisibility(View.GONE);
		hideSoftInputFromWindow(view);
		closeFloatingActionButton();
		if (viewPager.getVisibility() != View.VISIBLE) {
			viewPager.setVisibility(View.VISIBLE);
			page_select.setVisibility(View.VISIBLE);
		} else {
			removeExpression();
		}
	}

	private void removeExpression() {
		viewPager.setVisibility(View.GONE);
		page_select.setVisibility(View.GONE);
	}

	private void hideSoftInputFromWindow(View v) {

		// Hides the keyboard only while the input method is active, using the HIDE_NOT_ALWAYS
		// flag.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), imm.HIDE_NOT_ALWAYS);
		}
	}

	private void closeFloatingActionButton() {

	}

	private void removeAddInputView() {
		moreViewPager.setVisibility(View.GONE);
	}

	/**
	 * Shared by both pagers. Pages 1 to 3 rebuild their grid through setPage on each selection,
	 * while page 0 only swaps the first two dots because its grid was bound in initViewPager.
	 */
	class GuidePageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			switch (arg0) {
			case 0:
				page0.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
				page1.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
				break;
			case 1:
				setPage(page1, gView2, expressionImages1, expressionImageNames1);
				break;
			case 2:
				setPage(page2, gView3, expressionImages2, expressionImageNames2);

				break;
			case 3:
				setPage(page3, gView4, expressionImages3, expressionImageNames3);
				break;
			}
		}

	}

	/**
	 * 底部说明
	 */
	private void initBottonMark(int rbAmbitus) {
		switch (rbAmbitus) {
		case R.id.rb_destination:
			chatroom_anniu.setVisibility(View.GONE);
			isJourney = true;
			isReserve = false;
			tv_insurance.setVisibility(View.GONE);
			tv_plusSign.setVisibility(View.GONE);
			tv_moneyDetail.setVisibility(View.GONE);
			chatroom_anniu.setVisibility(View.GONE);
			tv_moneyeach.setText("起/每人");
			bt_commit.setText("立即预订");
			ll_pay.setVisibility(View.VISIBLE);

			break;
		case R.id.rb_theme:

			isJourney = true;
			isReserve = false;
			tv_insurance.setVisibility(View.GONE);
			tv_plusSign.setVisibility(View.GONE);
			tv_moneyDetail.setVisibility(View.GONE);
			chatroom_anniu.setVisibility(View.GONE);
			tv_moneyeach.setText("起/每人");
			bt_commit.setText("立即预订");
			ll_pay.setVisibility(View.VISIBLE);

			break;
		case R.id.rb_ambitus:

			chatroom_anniu.setVisibility(View.GONE);
			isJourney = true;
			isReserve = false;
			tv_insurance.setVisibility(View.GONE);
			tv_plusSign.setVisibility(View.GONE);
			tv_moneyDetail.setVisibility(View.GONE);
			chatroom_anniu.setVisibility(View.GONE);
			tv_moneyeach.setText("起/每人");
			bt_commit.setText("立即预订");
			ll_pay.setVisibility(View.VISIBLE);

			break;

		default:
			break;
		}
	}

	/**
	 * handle数据，更新界面
	 */
	private Handler handler = new Handler() {
		// Makes sure the label chips are added only once per activity, even though base info is
		// parsed twice (cached, then network).
		private boolean isJourneyList;

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 基本信息

				if (travelRouteBaseInfoBean.travelRouteInfo != null) {
					System.out.println("++++++++++++基本信息解析成功");
					System.out.println("+++++++++天数=" + travelRouteBaseInfoBean.travelRouteInfo.TravelRouteDays);
					tv_title.setText(travelRouteBaseInfoBean.travelRouteInfo.TravelRouteName);
					p_travelline_pNumber.setText(travelRouteBaseInfoBean.travelRouteInfo.PraiseCount);
					p_travelline_title.setText(travelRouteBaseInfoBean.travelRouteInfo.TravelRouteName);
					p_travelline_day.setText(travelRouteBaseInfoBean.travelRouteInfo.TravelRouteDays);

					// This overwrites the praise count set just above, so the label shows
					// CollectCount, which the want-to-go listener then parses.
					p_travelline_pNumber.setText(travelRouteBaseInfoBean.travelRouteInfo.CollectCount);// 收藏数字
					if (!TextUtils.isEmpty(travelRouteBaseInfoBean.travelRouteInfo.routeCollect)) { // 想去图标

						if (travelRouteBaseInfoBean.travelRouteInfo.routeCollect.equals("1")) {
							iv_wantIcon.setImageResource(R.drawable.star_press);
						} else {
							iv_wantIcon.setImageResource(R.drawable.star);
						}

					}

					if (!TextUtils.isEmpty(travelRouteBaseInfoBean.travelRouteInfo.RouteSetPrice)) {
						// The cast drops the fraction toward zero, so "1299.5" shows as 1299 in
						// both price views.
						double parseDouble = Double.parseDouble(travelRouteBaseInfoBean.travelRouteInfo.RouteSetPrice);
						p_travelline_price.setText((int) parseDouble + "");
						tv_moneyNumber.setText((int) parseDouble + "");
					}

					p_travelline_journey.setText(travelRouteBaseInfoBean.travelRouteInfo.TravelRouteDesc);
					// 经由的行程
					String travelRoutePassName = travelRouteBaseInfoBean.travelRouteInfo.TravelRoutePassName;
					// 以逗号分隔，不足两段时以空格分隔
					String[] split = travelRoutePassName.split(",");
					if (split.length < 2) {
						System.out.println("+++++++++++++lable以空格区分");
						split = travelRoutePassName.split(" ");
					}
					String travelRoutePassNameNewString = "";
					for (int i = 0; i < split.length; i++) {
						travelRoutePassNameNewString += split[i];
						if (split.length != (i + 1)) {
							travelRoutePassNameNewString += " → ";
						}
					}
					p_travelline_journeyList.setText(travelRoutePassNameNewString);
					if (!isJourneyList) {
						isJourneyList = true;
						// 标签处理
						String lineLabel = travelRouteBaseInfoBean.travelRouteInfo.TravelRouteLabelName;
						System.out.println("+++++++++++++lineLabel=" + lineLabel);
						String[] splitLabel = lineLabel.split(",");

						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						for (int i = 0; i < splitLabel.length; i++) {

							TextView lableTextView = new TextView(getApplicationContext());
							lableTextView.setLayoutParams(params);
							lableTextView.setBackgroundResource(R.drawable.drivingmode_bg);
							lableTextView.setText(splitLabel[i]);
							lableTextView.setTextColor(Color.rgb(251, 74, 11));
							lableTextView.setTextSize(11);
							lableTextView.setGravity(Gravity.CENTER);
							lableTextView.setPadding(2, 0, 2, 0);
							// Chips 1 to 3 are nudged right by 2, 4 and 6 pixels; translation
							// moves only the drawing, not the layout. Chip 0 and chips 4 and above
							// get no shift.
							if (i != 0) {
								if (i == 1) {
									lableTextView.setTranslationX(2);
								} else if (i == 2) {
									lableTextView.setTranslationX(4);
								} else if (i == 3) {
									lableTextView.setTranslationX(6);
								}
							}

							ll_DDICName.addView(lableTextView);
						}
					}

					// Publishes the route name to TravelInfoSaveBean for use by other screens.
					TravelInfoSaveBean.travelRouteName = travelRouteBaseInfoBean.travelRouteInfo.TravelRouteName;

				}
				break;
			case 2:// 评论发送后

				// 更新评论界面的数据
				getJson(Constant.commentUrl + travelRouteCode + "&&" + Constant.page + "&&" + Constant.limit);
				// This reuses the commentFragment field, creating it if the comment tab was never
				// selected.
				if (commentFragment == null) {
					commentFragment = new CommentTravelInfoNoReserveFragmentNew();
				}
				getFragmentManager().beginTransaction().replace(R.id.content, commentFragment, "comment").commit();
				break;
			case 3:// 默认开启选中的界面
				startDefault(fmSelect);
				break;
			case 4:// 默认开启游记
				startDefault(fmSelect);
				break;
			case 10:
				// Uses bt_commit only to get the window, and anchors the popup at the bottom of
				// the screen.
				MyCustomPopupWindowToShare popupWindowToShare = new MyCustomPopupWindowToShare(TravelInfoNoReserveActivity.this, travelShareBean);
				popupWindowToShare.showAtLocation(bt_commit, Gravity.BOTTOM, 0, 0);
				break;
			default:
				break;
			}
		};
	};

	// 返回行程数据
	public JourneyBean bkJourney() {

		if (this.journeyBean != null) {
			return this.journeyBean;
		} else {
			return null;
		}
	}

	// 返回评论数据
	public CommentInfoBean bkComment() {
		if (this.commentInfoBean != null) {
			System.out.println("------------有评论数据");
			return this.commentInfoBean;
		} else {
			System.out.println("------------评论数据为空");
			return null;
		}
	}

	// 返回线路编码数据
	public String bkTravelRouteCode() {
		if (!TextUtils.isEmpty(TravelInfoSaveBean.travelRouteCode)) {
			return TravelInfoSaveBean.travelRouteCode;
		} else {
			return "";
		}
	}

	// 返回线路天数
	public String bkTravelRouteDays() {
		try {
			TravelInfoSaveBean.travelRouteDays = travelRouteBaseInfoBean.travelRouteInfo.TravelRouteDays;
			if (!TextUtils.isEmpty(TravelInfoSaveBean.travelRouteDays)) {
				return TravelInfoSaveBean.travelRouteDays;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		YouJiFragment.rootView = null;
		YouJiFragment.contentWebView = null;
		ReserveFragment.view = null;
		JourneyFragmentForLinearlayout.view = null;
		CommentTravelInfoNoReserveFragmentNew.view = null;
		// 结束流程
		finish();
	}

}
