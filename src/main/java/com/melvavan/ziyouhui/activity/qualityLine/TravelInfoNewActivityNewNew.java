/*
 * Shows the detail screen for one travel route and lets the user comment on it or book it. The
 * route code comes from TravelInfoSaveBean. For each kind of data, initDetailData first parses any
 * copy cached in SharedPreferences, then requests a fresh one. getJson saves each response under
 * the same key and parses it again. parseJson fills the beans and posts messages to the handler,
 * which writes the header views and reopens the default tab. Four radio-button tabs swap a
 * fragment into R.id.content, and initBottonMark switches the bottom area between the comment
 * input bar and the pay bar. The bt_commit handler reads quantities from static ReserveFragment
 * views and writes totals into static Constant fields, which the order screen reads later.
 */
package com.melvavan.ziyouhui.activity.qualityLine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.melvavan.ziyouhui.activity.login.LoginActivity;
import com.melvavan.ziyouhui.activity.my.MyOrderDetailActivity;
import com.melvavan.ziyouhui.defineView.StickyScrollView;
import com.melvavan.ziyouhui.fragment.travelinfo.CommentTravelInfoFragment;
import com.melvavan.ziyouhui.fragment.travelinfo.JourneyFragmentForLinearlayoutNew;
import com.melvavan.ziyouhui.fragment.travelinfo.ReserveFragment;
import com.melvavan.ziyouhui.fragment.travelinfo.YouJiFragment;
import com.melvavan.ziyouhui.model.BookInBean;
import com.melvavan.ziyouhui.model.CalendarJsonBean;
import com.melvavan.ziyouhui.model.CommentInfoBean;
import com.melvavan.ziyouhui.model.Expressions;
import com.melvavan.ziyouhui.model.JourneyBean;
import com.melvavan.ziyouhui.model.QualityLineDetailBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.model.TravelRouteBaseInfoBean;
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

/**
 * 精品线路详细界面
 * 
 */
public class TravelInfoNewActivityNewNew extends Activity implements
		OnClickListener {
	/**
	 * Radio-button id of the tab opened by startDefault. initIntent reads it from the "fmSelect"
	 * extra, onCreate then sets it to R.id.rb_destination, and handler message 4 reopens whatever
	 * it holds.
	 */
	public int    fmSelect // 传递进来的ID选择
	;
	    /**
	     * Filled from TravelRouteLabelName split on commas: the first label goes here, the second
	     * into tv_DDICName2.
	     */
	    private TextView tv_DDICName1;// 行程看点
	private TextView tv_DDICName2;// 住宿
	private TextView p_travelline_pNumber, p_travelline_day,
			p_travelline_price, p_travelline_journey;// 想要，天数，价格，
	private TextView tv_title,p_travelline_title;
	private ImageView page0;
	private ImageView page1;
	private ImageView page2;
	private ImageView page3;
	private View ll_wangtogo, iv_home;// 底部

	// 评论tag
	private EditText msgText;// 留言输入框
	private Button btsend;// 发送按钮
	/**
	 * Emoji pager; its pages are the four GridViews in grids, and the page_select dots mark the
	 * current one.
	 */
	private ViewPager viewPager;// 用于放置表情
	private ViewPager moreViewPager;// 用于放置更多图片
	private InputMethodManager imm;// 文本输入监听器
	private ImageButton biaoqingBtn;// 点击表情按钮
	private ImageButton btnChatroomAdd;// 点击添加内容按钮
	private LinearLayout page_select;// 表情选择的点点
	private LinearLayout chatroom_anniu,ll_pay;
	// 表情对应的图片id

	private int[] expressionImages;
	private int[] expressionImages1;
	private int[] expressionImages2;
	private int[] expressionImages3;

	// 所有4个gridView的数据

	private String[] expressionImageNames;
	private String[] expressionImageNames1;
	private String[] expressionImageNames2;
	private String[] expressionImageNames3;

	/**
	 * Target image path for the photo picker and the camera. It is static, so every instance of
	 * this screen shares the last value built in the "more" grid listener.
	 */
	public static String img_path;

	private StickyScrollView myScroll;
	/**
	 * Parallel to moreGriditemName: index i supplies both the icon and the caption of grid cell i,
	 * and the click switch tests that same index.
	 */
	private static int[] moreGriditem = { R.drawable.chat_potho,
			R.drawable.chat_camera, R.drawable.chat_travels,
			R.drawable.chat_collect, R.drawable.chat_local };

	private static String[] moreGriditemName = { "照片", "拍照", "游记", "收藏",
			"位置" };

	/**
	 * Index in this list equals the pager position, which GuidePageChangeListener uses to pick the
	 * GridView to fill.
	 */
	private ArrayList<GridView> grids;// 表情View的4个gridView并剧
	private GridView gView1;
	private GridView gView2;
	private GridView gView3;
	private GridView gView4;
	private ArrayList<GridView> moreGrids;// 更多View的gridView
	private GridView gViewMore;
	/**
	 * TAKE_PICTURE and CHOOSE_PICTURE are the request codes passed to startActivityForResult;
	 * MODIFY_FINISH is the message the handler receives after a comment is posted.
	 */
	private static final int TAKE_PICTURE = 1;// 照相机
	private static final int CHOOSE_PICTURE = 0;// 从图片选择
	private static final int MODIFY_FINISH = 2;// 发送修改完毕

	/**
	 * Static flag that chooses between the "notice=1" and "notice=0" prefixes of the location
	 * message.
	 */
	private static boolean sendNoticeMsg = false;// 是否发送通知消息

	// tab
	private RadioButton rb_destination;
	public RadioButton rb_theme;
	public RadioButton rb_season;
	private RadioButton rb_ambitus;
	// 预定点
	public TextView tv_moneyNumber, tv_moneyeach, tv_insurance, tv_plusSign;
	public ImageView tv_moneyDetail;
	private Button bt_commit;// 点击提交
	private YouJiFragment youJiFragment;// 游记
	public LinearLayout ll_orderDetails;// 价格明细
	private ReserveFragment reserveFragment;// 预订fragment
	private CommentTravelInfoFragment commentFragment;

	// 封装实体类
	private QualityLineDetailBean qualityLineDetailBean;
	private JourneyBean journeyBean;
	private CommentInfoBean commentInfoBean;
	private TravelRouteBaseInfoBean travelRouteBaseInfoBean;
	/**
	 * Filled by parseJson codes 5 and 6 through GsonTools; null until those payloads arrive.
	 */
	public BookInBean bookInBean;
	public CalendarJsonBean calendarJsonBean;

	/**
	 * Local "want to go" toggle; it only changes the displayed count and the star icon.
	 */
	public boolean isWant;
	/**
	 * Set only by initBottonMark: the theme tab sets isJourney and clears isReserve, the season
	 * tab does the opposite. bt_commit branches on them.
	 */
	private boolean isJourney;// 是否点击行程
	private boolean isReserve;// 是否点击预定

	// 点击行程

	private boolean isXingcheng;
	private boolean isYouji;
	/**
	 * Copied from TravelInfoSaveBean in initIntent and appended to every cache key and request
	 * URL, so it must be set before initDetailData runs.
	 */
	public String travelRouteCode;
	private JourneyFragmentForLinearlayoutNew journeyActivity;

	/**
	 * Order matters here. initIntent must supply travelRouteCode before initDetailData builds keys
	 * and URLs. initSend must find the page dots and pagers before initViewPager calls setPage on
	 * them. initButton, initScroll and initOrderCommit must find the tab and bottom-bar views
	 * before startDefault touches them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_info_new_new_new);
		initIntent();
		initTitle();
		initButton();
		initScroll();
		initOrderCommit();
		initSend();
		initViewPager();// 初始化表情
		initMoreViewPager();
		initDetail();
		System.out.println("+++++++++开启默认游记");
		initDetailData();// 加载展示数据
		// The first tab opens at once without the HTML; when the route detail is parsed, handler
		// message 4 calls startDefault again and replaces it with a fragment that carries the
		// content.
		fmSelect = R.id.rb_destination;
		 startDefault(fmSelect);
	}

	/***
	 * 初始化表情
	 * 
	 */
	private void initViewPager() {

		// Only the first grid is filled here, through setPage with page0. The other three grids
		// stay empty until onPageSelected reaches their page.
		LayoutInflater inflater = LayoutInflater.from(this);
		grids = new ArrayList<GridView>();
		gView1 = (GridView) inflater.inflate(R.layout.grid1, null);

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

			// Each page is the GridView itself: it is added to the container when needed and
			// removed on destroy. isViewFromObject can therefore compare by identity.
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

				return null;
			}

			@Override
			public void startUpdate(View arg0) {

			}

		};
		// The same listener class serves the "more" pager, which has a single page.
		viewPager.setAdapter(mPagerAdapter);
		viewPager
				.setOnPageChangeListener(new GuidePageChangeListener());

	}

	/***
	 * 初始化更多
	 * 
	 */
	private void initMoreViewPager() {
		LayoutInflater inflater = LayoutInflater.from(this);
		moreGrids = new ArrayList<GridView>();
		// The "more" pager holds one grid whose cells are built from moreGriditem and
		// moreGriditemName.
		gViewMore = (GridView) inflater.inflate(R.layout.grid_more, null);
		moreGrids.add(gViewMore);

		// The map keys must match the from array of the SimpleAdapter below, which binds
		// imgGriditem to the image and txtGriditem to the caption.
		List<Map<String, Object>> listItems1 = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < moreGriditem.length; i++) {

			Map<String, Object> listItem = new HashMap<String, Object>();

			listItem.put("imgGriditem", moreGriditem[i]);
			listItem.put("txtGriditem", moreGriditemName[i]);
			listItems1.add(listItem);
		}
		SimpleAdapter simpleAdapter1 = new SimpleAdapter(
				getApplicationContext(), listItems1,
				R.layout.chatroom_more_griditem, new String[] { "imgGriditem",
						"txtGriditem" }, new int[] { R.id.imgGriditem,
						R.id.txtGriditem });
		gViewMore.setAdapter(simpleAdapter1);
		gViewMore.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position is the grid cell index, so it follows the order of moreGriditem: 0
				// picks a photo, 1 takes a picture, 4 sends the location.
				switch (position) {

				case 0:
					// SystemClock.currentThreadTimeMillis returns the CPU time of the current
					// thread, so the file name is, for example, tmp_pic_1234.jpg under the
					// temporary folder.
					img_path = JauntwayTools.tuanyouPath + "/"
							+ JauntwayTools.JW_DIR_TMP + "/tmp_pic_"
							+ SystemClock.currentThreadTimeMillis() + ".jpg";
					Intent intent = new Intent(Intent.ACTION_PICK);

					intent.setType("image/*");

					startActivityForResult(intent, CHOOSE_PICTURE);

					break;

				case 1:
					// 获得图片路径
					img_path = JauntwayTools.tuanyouPath + "/"
							+ JauntwayTools.JW_DIR_TMP + "/tmp_pic_"
							+ SystemClock.currentThreadTimeMillis() + ".jpg";

					try {

						// The folder is created first because the camera app writes straight to
						// the file passed in EXTRA_OUTPUT and needs the folder to exist.
						File filePath = new File(JauntwayTools.tuanyouPath
								+ "/" + JauntwayTools.JW_DIR_TMP);

						if (!filePath.exists()) {
							filePath.mkdirs();
						}

						Intent picIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						File f = new File(img_path);

						Uri u = Uri.fromFile(f);

						// EXTRA_OUTPUT makes the camera save the full image at img_path. If no app
						// handles the intent, ActivityNotFoundException is caught and only its
						// stack trace is printed.
						picIntent.putExtra("orientation", 0);
						picIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(picIntent, TAKE_PICTURE);

					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}

					break;
				case 4:
					// Double.MIN_VALUE in GPSUtil.curLng or curLat is treated as "no position";
					// both must differ from it before sending.
					if (Double.MIN_VALUE != GPSUtil.curLng
							&& Double.MIN_VALUE != GPSUtil.curLat) {
						// The negative button, labelled 发送, sends the location; the positive
						// button, labelled 取消, only dismisses the dialog. The Toast duration 0
						// equals Toast.LENGTH_SHORT.
						new AlertDialog.Builder(TravelInfoNewActivityNewNew.this)
								.setTitle("发送我的位置？").setCancelable(true)
								.setNegativeButton("发送",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int arg1) {
												Toast.makeText(
														TravelInfoNewActivityNewNew.this,
														"发送我的位置", 0).show();
												// 发送消息(如果可以发送给通知栏对方，则notice=1|||N1e2W3_4@=%5_M6S7g8#04|||，否则为notice=0|||N1e2W3_4@=%5_M6S7g8#04|||)
												String msgStr = ((sendNoticeMsg ? "notice=1|||N1e2W3_4@=%5_M6S7g8#04|||"
														: "notice=0|||N1e2W3_4@=%5_M6S7g8#04|||")
														+ GPSUtil.address
														+ "|||"
														+ GPSUtil.curLng
														+ ","
														+ GPSUtil.curLat
														+ "|||" + System
														.currentTimeMillis());
												// The string is not empty, so sendMsg posts it
												// instead of the text in the input box.
												sendMsg(msgStr);
												dialog.dismiss();
											}
										})
								.setPositiveButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int arg1) {
												dialog.dismiss();
											}
										}).show();
					} else {
						Toast.makeText(TravelInfoNewActivityNewNew.this,
								"不能获得你当前的坐标", 0).show();
					}
					break;
				default:
					break;
				}
			}

		});
		// 填充ViewPager的数据适配器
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
		moreViewPager
				.setOnPageChangeListener(new GuidePageChangeListener());
	}

	/**
	 * First resets all four dots to unfocused and focuses the given one. It then binds the grid to
	 * the image ids and installs the listener that inserts a tapped emoji into msgText.
	 */
	public void setPage(ImageView pageFocused, GridView gridView,
			final int[] expressionImages, final String[] expressionImageNames) {
		page0.setImageDrawable(getResources().getDrawable(
				R.drawable.page_unfocused));
		page1.setImageDrawable(getResources().getDrawable(
				R.drawable.page_unfocused));
		page2.setImageDrawable(getResources().getDrawable(
				R.drawable.page_unfocused));
		page3.setImageDrawable(getResources().getDrawable(
				R.drawable.page_unfocused));
		pageFocused.setImageDrawable(getResources().getDrawable(
				R.drawable.page_focused));

		List<Map<String, Object>> listItems1 = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < expressionImages.length; i++) {

			Map<String, Object> listItem = new HashMap<String, Object>();

			listItem.put("image", expressionImages[i]);

			listItems1.add(listItem);
		}
		SimpleAdapter simpleAdapter1 = new SimpleAdapter(
				getApplicationContext(), listItems1,
				R.layout.singleexpression, new String[] { "image" },
				new int[] { R.id.image });
		gridView.setAdapter(simpleAdapter1);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 将表情图片插入输入框
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						expressionImages[arg2 % expressionImages.length]);
				// The span covers the whole inserted text. The box shows the picture, while
				// getText returns the code string that sendMsg sends.
				ImageSpan imageSpan = new ImageSpan(
						getApplicationContext(), bitmap);
				// The emoji code is rewritten before insertion: a name such as "[a]" becomes
				// "[/a]".
				String newStr = expressionImageNames[arg2].replace("[", "[/");
				SpannableString spannableString = new SpannableString(
						newStr);
				spannableString.setSpan(imageSpan, 0, newStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msgText.append(spannableString);
			}
		});
	}

	/***
	 * 初始化发送
	 * 
	 */
	private void initSend() {

		// Finds the dot images and both pagers; this must run before initViewPager and before any
		// of the show or remove methods.
		page_select = (LinearLayout) findViewById(R.id.chatroom_page_select);
		page0 = (ImageView) findViewById(R.id.chatroom_page0_select);
		page1 = (ImageView) findViewById(R.id.chatroom_page1_select);
		page2 = (ImageView) findViewById(R.id.chatroom_page2_select);
		page3 = (ImageView) findViewById(R.id.chatroom_page3_select);

		// 系统表情

		expressionImages = Expressions.expressionImgs;

		// Each image array is paired with the name array of the same page. A tap uses one grid
		// position to index both, so each pair must have the same order.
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
		// Used by hideSoftInputFromWindow to close the keyboard when a panel opens.
		imm = (InputMethodManager) getSystemService(TravelInfoNewActivityNewNew.this.INPUT_METHOD_SERVICE);
	}

	/***
	 * 初始化底部购买
	 * 
	 */
	private void initOrderCommit() {
		// 初始化预定界面
		// 初始化购买页

		tv_moneyNumber = (TextView) findViewById(R.id.tv_moneyNumber);
		// initBottonMark shows and hides these pay-bar views depending on the tab.
		tv_moneyeach = (TextView) findViewById(R.id.tv_moneyeach);
		tv_insurance = (TextView) findViewById(R.id.tv_insurance);
		tv_plusSign = (TextView) findViewById(R.id.tv_plusSign);
		tv_moneyDetail = (ImageView) findViewById(R.id.tv_moneyDetail);
		bt_commit = (Button) findViewById(R.id.bt_commit);
		bt_commit.setOnClickListener(this);
		ll_orderDetails = (LinearLayout) findViewById(R.id.ll_orderDetails);
		ll_orderDetails.setOnClickListener(this);// 购买明细
	}

	/***
	 * 初始化view
	 * 
	 */
	private void initScroll() {
		myScroll = (StickyScrollView) findViewById(R.id.myscroll);
		// Starts the sticky scroll view at the top.
		myScroll.smoothScrollTo(0, 0);

		chatroom_anniu = (LinearLayout) findViewById(R.id.chatroom_anniu);
		ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
	}

	/***
	 * 加载网络数据
	 * 
	 */
	private void initDetailData() {
		// The same pattern runs four times: base info (code 4), route detail (code 1), journey
		// (code 2) and comments (code 3). Cached JSON is shown at once, then getJson fetches a
		// fresh copy that replaces the cache and is parsed again.
		System.out.println("+++++++++开启默认游记");
		// 加载基本信息，本地展示，并且请求更新本地
		String json = SharePrefUtil.getString(this, Constant.travelRouteBaseInfo
				+ travelRouteCode, null);
		if (!TextUtils.isEmpty(json)) {
			parseJson(json, 4);
		}
		// The request is sent even when a cached copy exists, so the screen may parse the same
		// kind of data twice.
		getJson(Constant.travelRouteBaseInfoUrl + travelRouteCode);
		json = SharePrefUtil.getString(this, Constant.routeAndTravel
				+ travelRouteCode, null);
		if (!TextUtils.isEmpty(json)) {
			parseJson(json, 1);
			System.out.println("+++++++++开启默认游记");
		}
		getJson(Constant.qualityLineDetailUrl + travelRouteCode);
		System.out.println("+++++++++开启默认游记");
		json = SharePrefUtil.getString(this, Constant.journeyInfo
				+ travelRouteCode, null);
		if (!TextUtils.isEmpty(json)) {
			parseJson(json, 2);
		}
		getJson(Constant.journeyUrl + travelRouteCode);
		json = SharePrefUtil.getString(this, Constant.commentInfo
				+ travelRouteCode, null);
		if (!TextUtils.isEmpty(json)) {
			parseJson(json, 3);
		}
		// The comment URL joins page and limit with "&&". getJson rebuilds this exact string to
		// recognise the response.
		getJson(Constant.commentUrl + travelRouteCode + "&&" + Constant.page
				+ "&&" + Constant.limit);
	}

	/***
	 * 联网请求
	 * 
	 */
	private void getJson(final String url) {
		// The callback identifies a response only by comparing the request URL with each known URL
		// rebuilt from travelRouteCode. A URL built any other way matches no branch, and its
		// response is neither cached nor parsed.
		MyApplication.http.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d("网络数据" + responseInfo.result);
						String json = responseInfo.result;
						// Each branch saves the raw body under the same key initDetailData reads
						// and then parses it with the matching code.
						if (url.equals(Constant.qualityLineDetailUrl
								+ travelRouteCode)) {
							System.out.println("---------"
									+ Constant.qualityLineDetailUrl
									+ travelRouteCode);
							System.out.println("+++++++++开启默认游记");
							SharePrefUtil.saveString(getApplicationContext(),
									Constant.routeAndTravel + travelRouteCode,
									responseInfo.result);
							parseJson(json, 1);
						} else if (url.equals(Constant.journeyUrl
								+ travelRouteCode)) {

							SharePrefUtil.saveString(getApplicationContext(),
									Constant.journeyInfo + travelRouteCode,
									responseInfo.result);
							parseJson(json, 2);
						} else if (url.equals(Constant.commentUrl
								+ travelRouteCode + "&&" + Constant.page + "&&"
								+ Constant.limit)) {
							SharePrefUtil.saveString(getApplicationContext(),
									Constant.commentInfo + travelRouteCode,
									responseInfo.result);

							parseJson(json, 3);
						} else if (url.equals(Constant.travelRouteBaseInfoUrl
								+ travelRouteCode)) {

							SharePrefUtil.saveString(getApplicationContext(),
									Constant.travelRouteBaseInfo
											+ travelRouteCode,
									responseInfo.result);
							parseJson(json, 4);
						} else if (url.equals(Constant.bookInUrl
								+ travelRouteCode + "&date=2015-03-06")) {
							// This branch matches only the booking URL carrying its fixed date
							// parameter.
							SharePrefUtil.saveString(getApplicationContext(),
									Constant.bookInInfo + travelRouteCode,
									responseInfo.result);
							System.out.println("-------------"
									+ responseInfo.result);
							System.out.println("-------------"
									+ Constant.bookInInfo + travelRouteCode);
							parseJson(json, 5);
						} else if (url.equals(Constant.calendarUrl
								+ travelRouteCode)) {
			
							SharePrefUtil.saveString(getApplicationContext(),
									Constant.calendarInfo + travelRouteCode,
									responseInfo.result);
							System.out.println("-------------日历数据"
									+ Constant.calendarInfo + travelRouteCode);
							parseJson(json, 6);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failure only logs. Whatever was already parsed from the cache stays on
						// screen.
						LogUtils.d("不能连接网络");
						System.out.println(url);

					}
				});
	}

	/**
	 * 解析
	 * 
	 * @param json
	 */
	private void parseJson(String json, int i) {
		// Codes: 1 route detail, then handler message 4 reopens the default tab; 2 journey and 3
		// comments are only stored, for bkJourney and bkComment; 4 base info, then message 1 fills
		// the header; 5 booking and 6 calendar go through GsonTools. Malformed JSON makes Gson
		// throw, and that exception is not caught here.
		Gson gson = new Gson();
		if (i == 1) {
			qualityLineDetailBean = gson.fromJson(json,
					QualityLineDetailBean.class);
			System.out.println("+++++++++开启默认游记");
			handler.sendEmptyMessage(4);
		} else if (i == 2) {
			journeyBean = gson.fromJson(json, JourneyBean.class);
		} else if (i == 3) {
			commentInfoBean = gson.fromJson(json, CommentInfoBean.class);

		} else if (i == 4) {
			travelRouteBaseInfoBean = gson.fromJson(json,
					TravelRouteBaseInfoBean.class);
			handler.sendEmptyMessage(1);
		} else if (i == 5) {
			bookInBean = GsonTools.changeGsonToBean(json, BookInBean.class);
			LogUtils.d("-------------------评论信息解析成功");
			handler.sendEmptyMessage(3);
		} else if (i == 6) {
			calendarJsonBean = GsonTools.changeGsonToBean(json, CalendarJsonBean.class);
			LogUtils.d("-------------------日历信息解析成功");
			handler.sendEmptyMessage(3);
		}

	}

	/***
	 * 初始化view
	 * 
	 */
	private void initDetail() {
		

		p_travelline_title = (TextView) findViewById(R.id.p_travelline_title);// 标题行
		p_travelline_pNumber = (TextView) findViewById(R.id.p_travelline_pNumber);// 想要
		p_travelline_day = (TextView) findViewById(R.id.p_travelline_day);// 天数

		p_travelline_price = (TextView) findViewById(R.id.p_travelline_price);// 价格
				
		p_travelline_journey = (TextView) findViewById( R.id.p_travelline_journey);// 行程描述

		// 底部

		tv_DDICName1 = (TextView) findViewById(R.id.tv_DDICName1);
		tv_DDICName2 = (TextView) findViewById(R.id.tv_DDICName2);
		p_travelline_pNumber = (TextView) findViewById(R.id.p_travelline_pNumber);
		ll_wangtogo = findViewById(R.id.ll_wangtogo);
		// Each tap flips isWant and moves the displayed count by one, for example 12 to 13 and
		// back to 12. Integer.parseInt throws if the view does not hold a whole number.
		ll_wangtogo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				ImageView iv_wantIcon = (ImageView) v
						.findViewById(R.id.iv_wantIcon1);
				if (isWant == false) {

					isWant = true;
					int wantNumber = Integer.parseInt(p_travelline_pNumber
							.getText().toString().trim());
					wantNumber += 1;
					p_travelline_pNumber.setText(String.valueOf(wantNumber));
					iv_wantIcon.setImageResource(R.drawable.star_press);
				} else {
					isWant = false;
					int wantNumber = Integer.parseInt(p_travelline_pNumber
							.getText().toString().trim());
					wantNumber -= 1;
					p_travelline_pNumber.setText(String.valueOf(wantNumber));
					iv_wantIcon.setImageResource(R.drawable.star);
				}

			}
		});
	}

	/**
	 * 获取传值
	 */
	private void initIntent() {
		Intent intent = getIntent();
		// The route code is read from the static TravelInfoSaveBean, not from the intent, so the
		// caller must set it before starting this screen.
		travelRouteCode=TravelInfoSaveBean.travelRouteCode;
		// Falls back to the travel notes tab when the extra is missing.
		fmSelect = intent.getIntExtra("fmSelect", R.id.rb_destination);
	}

	/***
	 * 设置默认的fragment
	 * 
	 * @param i
	 */
	private void startDefault(int i) {
		// Maps a tab id to its fragment. Each case first updates the tab backgrounds and the
		// bottom bar, then replaces R.id.content. An unknown id does nothing.
		switch (i) {
		// 游记
		case R.id.rb_destination:
			initBKSelect(R.id.rb_destination);
			initBottonMark(R.id.rb_destination);
			youJiFragment = new YouJiFragment();
			Bundle bundle = new Bundle();
			// The HTML is added only once the route detail has been parsed; before that the
			// fragment gets an empty bundle.
			if (qualityLineDetailBean != null) {
				bundle.putString("html",
						qualityLineDetailBean.expertTravel.ExpertTravelsContent);
			}
			youJiFragment.setArguments(bundle);
			// This path can run from handler message 4 after the network reply.
			// commitAllowingStateLoss does not throw if that happens after the activity's state
			// was saved, whereas commit would.
			getFragmentManager().beginTransaction()
					.replace(R.id.content, youJiFragment, "youji").commitAllowingStateLoss();
			break;
		case R.id.rb_theme:
			initBKSelect(R.id.rb_theme);
			initBottonMark(R.id.rb_theme);
			JourneyFragmentForLinearlayoutNew journeyActivity = new JourneyFragmentForLinearlayoutNew();
			getFragmentManager().beginTransaction()
					.replace(R.id.content, journeyActivity, "xingcheng")
					.commit();

			break;
		case R.id.rb_season:
			System.out.println("----------------------进入预订");
			initBKSelect(R.id.rb_season);
			initBottonMark(R.id.rb_season);
			ReserveFragment reserveFragment = new ReserveFragment();

			getFragmentManager().beginTransaction()
					.replace(R.id.content, reserveFragment, "xingcheng")
					.commit();
			break;
		case R.id.rb_ambitus:
			initBKSelect(R.id.rb_ambitus);
			initBottonMark(R.id.rb_ambitus);
			CommentTravelInfoFragment commentFragment = new CommentTravelInfoFragment();

			getFragmentManager().beginTransaction()
					.replace(R.id.content, commentFragment, "comment").commit();
			break;

		default:
			break;
		}
	};

	/***
	 * 重置背景颜色
	 * 
	 * @param bkSelect
	 */
	private void initBKSelect(int bkSelect) {

		// Exactly one of the four tabs gets cur_flag and the other three get nocur_flay; any other
		// id changes nothing.
		switch (bkSelect) {
		case R.id.rb_destination:
			rb_destination.setBackgroundResource(R.drawable.cur_flag);
			rb_theme.setBackgroundResource(R.drawable.nocur_flay);
			rb_season.setBackgroundResource(R.drawable.nocur_flay);
			rb_ambitus.setBackgroundResource(R.drawable.nocur_flay);

			break;
		case R.id.rb_theme:
			rb_theme.setBackgroundResource(R.drawable.cur_flag);
			rb_destination.setBackgroundResource(R.drawable.nocur_flay);
			rb_season.setBackgroundResource(R.drawable.nocur_flay);
			rb_ambitus.setBackgroundResource(R.drawable.nocur_flay);

			break;
		case R.id.rb_season:
			rb_season.setBackgroundResource(R.drawable.cur_flag);
			rb_theme.setBackgroundResource(R.drawable.nocur_flay);
			rb_destination.setBackgroundResource(R.drawable.nocur_flay);
			rb_ambitus.setBackgroundResource(R.drawable.nocur_flay);

			break;
		case R.id.rb_ambitus:
			rb_ambitus.setBackgroundResource(R.drawable.cur_flag);
			rb_season.setBackgroundResource(R.drawable.nocur_flay);
			rb_theme.setBackgroundResource(R.drawable.nocur_flay);
			rb_destination.setBackgroundResource(R.drawable.nocur_flay);

			break;

		default:
			break;
		}

	}

	/***
	 * 初始化按钮
	 * 
	 */
	private void initButton() {
		rb_destination = (RadioButton) findViewById(R.id.rb_destination);
		rb_theme = (RadioButton) findViewById(R.id.rb_theme);
		rb_season = (RadioButton) findViewById(R.id.rb_season);
		rb_ambitus = (RadioButton) findViewById(R.id.rb_ambitus);
		rb_destination.setOnClickListener(this);
		rb_theme.setOnClickListener(this);
		rb_season.setOnClickListener(this);
		rb_ambitus.setOnClickListener(this);

	}

	/***
	 * 初始化标题
	 * 
	 */
	private void initTitle() {
		iv_home = findViewById(R.id.iv_home);
		iv_home.setVisibility(View.VISIBLE);
		iv_home.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);

	}

	@Override
	public void onClick(View v) {
		// One listener serves the title buttons, the input bar, the pay bar and the four tabs, so
		// this switch dispatches on the view id.
		switch (v.getId()) {
		case R.id.iv_back:
			Intent intent = new Intent();
			// Back leads to MyOrderDetailActivity when Constant.productInfoEnter equals "2",
			// otherwise to QingYuanActivity with the saved destCode. In both cases finish closes
			// this screen. productInfoEnter must not be null here.
			if (Constant.productInfoEnter.equals("2")) {
				intent.setClass(this, MyOrderDetailActivity.class);
			} else {
				intent.setClass(this, QingYuanActivity.class);
				intent.putExtra("destCode",
						TravelInfoSaveBean.destCode);
				System.out
						.println("++++++++++++++++TravelInfoSaveBean.destName="
								+ TravelInfoSaveBean.destName);
			}

			startActivity(intent);
			finish();
			break;
		case R.id.iv_home:
			intent = new Intent();
			intent.setClass(this, TravelShareActivity.class);
			intent.putExtra("destCode",
					TravelInfoSaveBean.destCode);
			startActivity(intent);
			finish();
			break;

		// Opening the emoji panel closes the "more" panel, and opening "more" closes the emoji
		// panel. Tapping the text box closes both.
		case R.id.chatroom_biaoqing_btn:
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
		// A comment needs a logged-in user; otherwise LoginActivity opens with "login" set to
		// "setting".
		case R.id.chatroom_btsend:
			// 如果用户没有登录，转到登录界面

			if (ValidateUtil.validateLogin(TravelInfoNewActivityNewNew.this) == true) {
				// Loads the stored user JSON into Constant.userInfoBean first, because sendMsg
				// returns without a request when that field is null. Passing "" makes sendMsg use
				// the input box text.
				String userInfo = SharePrefUtil.getString(this,
						"userInfo", null);
				if (userInfo != null) {
					Constant.userInfoBean = GsonTools.changeGsonToBean(
							userInfo, UserInfoBean.class);
				}
				sendMsg("");
			} else {
				intent = new Intent(TravelInfoNewActivityNewNew.this,
						LoginActivity.class);
				intent.putExtra("login", "setting");
				startActivity(intent);
			}
			break;

		// 产品购买明细
		case R.id.ll_orderDetails:
			Intent intent2 = new Intent(this,
					ProductAmountDetailsActivity.class);
			startActivity(intent2);

			break;

		// isReserve and isJourney are never both true, so at most one of the two blocks below runs
		// per press.
		case R.id.bt_commit:
			if (isReserve) {
				// Both views must hold whole numbers. For example, 1200 plus 20 gives a stored
				// total of "1220". Integer.parseInt throws on empty or decimal text.
				String LineMoney = tv_moneyNumber.getText().toString().trim();
				String insuranceMoney = tv_insurance.getText().toString().trim();
				// 保存金额
				int moneyTotal = Integer.parseInt(LineMoney)
						+ Integer.parseInt(insuranceMoney);
				// 传递的产品总价格
				Constant.travelOrderTotalPrice = String.valueOf(moneyTotal);

				ReserveFragment fragment = (ReserveFragment) getFragmentManager()
						.findFragmentByTag("yuding");

				// Quantities are appended in a fixed order: day 1 tickets 1 and 2, day 1 hotel,
				// day 2 tickets 1 to 4, day 2 hotel. Views that are null are skipped. Index i here
				// is paired with index i of travelProductPrice below.
				Constant.travelProductOrderQty.clear();
				if (ReserveFragment.tickedCountFristDayTextView1 != null) {// 第1天第一个张数
					String number = ReserveFragment.tickedCountFristDayTextView1
							.getText().toString().trim();
					Constant.travelProductOrderQty.add(number);
				}
				if (ReserveFragment.tickedCountFristDayTextView2 != null) {// 第1天第2个张数
					String number = ReserveFragment.tickedCountFristDayTextView2
							.getText().toString().trim();
					Constant.travelProductOrderQty.add(number);
				}
				if (ReserveFragment.hotelCountFristDayTextView != null) {// 第1天酒店
					String number = ReserveFragment.hotelCountFristDayTextView
							.getText().toString().trim();
					System.out
							.println("-------------------------------------------------------酒店"
									+ number);
					Constant.travelProductOrderQty.add(number);
				}
				if (ReserveFragment.tickedCountSecondDayTextView1 != null) {// 第2天第一个张
					String number = ReserveFragment.tickedCountSecondDayTextView1
							.getText().toString().trim();
					Constant.travelProductOrderQty.add(number);
				}
				if (ReserveFragment.tickedCountSecondDayTextView2 != null) {// 第2天第2个张
					String number = ReserveFragment.tickedCountSecondDayTextView2
							.getText().toString().trim();
					Constant.travelProductOrderQty.add(number);

				}
				if (ReserveFragment.tickedCountSecondDayTextView3 != null) {// 第2天第3个张
					String number = ReserveFragment.tickedCountSecondDayTextView3
							.getText().toString().trim();
					Constant.travelProductOrderQty.add(number);
				}
				if (ReserveFragment.tickedCountSecondDayTextView4 != null) {// 第2天第4个张
					String number = ReserveFragment.tickedCountSecondDayTextView4
							.getText().toString().trim();
					Constant.travelProductOrderQty.add(number);
				}
				if (ReserveFragment.hotelCountSecondDayTextView != null) {// 第2天酒店
					String number = ReserveFragment.hotelCountSecondDayTextView
							.getText().toString().trim();
					Constant.travelProductOrderQty.add(number);
				}
				Constant.productAmt.clear();
				// For each non-empty price, the amount is price times the quantity at the same
				// index. Price "150" with quantity "2" gives "300.0". Empty prices add no entry,
				// so productAmt can be shorter than the price list.
				if (Constant.travelProductPrice.size() > 0) {
					for (int i = 0; i < Constant.travelProductPrice.size(); i++) {
						System.out
								.println("------------------Constant.travelProductPrice.get(i)="
										+ Constant.travelProductPrice.get(i));
						if (!TextUtils
								.isEmpty(Constant.travelProductPrice.get(i))) {
							double priceDouble = Double
									.parseDouble(Constant.travelProductPrice
											.get(i));

							double countDouble = Double
									.parseDouble(Constant.travelProductOrderQty
											.get(i));
							double totalPrice = priceDouble * countDouble;
							Constant.productAmt.add(String.valueOf(totalPrice));
						}

					}
				}

				// 保存保险信息productPrice4insurance,productOrderQty4insurance
				if (ReserveFragment.tv_number1 != null) {
					// Insurance amount = quantity × price, with the price taken as 0 when empty.
					// Quantity 3 at price 10.5 gives "31.5". Integer.parseInt throws if the
					// quantity is not a whole number.
					String number = ReserveFragment.tv_number1.getText()
							.toString().trim();
					Constant.travelProductOrderQty4insurance = number;
				}
				double parseDouble;
				if (!TextUtils.isEmpty(Constant.travelProductPrice4insurance)) {
					parseDouble = Double
							.parseDouble(Constant.travelProductPrice4insurance);

				} else {
					parseDouble = 0;
				}
				int parseInt = Integer
						.parseInt(Constant.travelProductOrderQty4insurance);
				Constant.productAmt4insurance = String.valueOf(parseInt
						* parseDouble);

				// 如果用户没有登录，转到登录界面
				if (ValidateUtil.validateLogin(TravelInfoNewActivityNewNew.this) == true) {
					// Logged-in users go on to OrderActivity; others reach LoginActivity with
					// "login" set to "order".
					Intent intent3 = new Intent(
							TravelInfoNewActivityNewNew.this,
							OrderActivity.class);
					startActivity(intent3);
				} else {
					intent = new Intent(TravelInfoNewActivityNewNew.this,
							LoginActivity.class);
					intent.putExtra("login", "order");
					startActivity(intent);
				}
				
				

			}
			// From the journey tab the button only switches to the booking tab. initBottonMark
			// then sets isReserve, so the next press places the order.
			if (isJourney) {
				initBKSelect(R.id.rb_season);
				initBottonMark(R.id.rb_season);
				reserveFragment = new ReserveFragment();

				getFragmentManager().beginTransaction()
						.replace(R.id.content, reserveFragment, "xingcheng")
						.commit();
			}

			break;

		// tab
		case R.id.rb_destination:
			// Tab clicks repeat startDefault but keep the created fragments in fields and use
			// commit.
			initBKSelect(R.id.rb_destination);
			initBottonMark(R.id.rb_destination);
			youJiFragment = new YouJiFragment();
			Bundle bundle = new Bundle();
			if (qualityLineDetailBean != null) {
				bundle.putString("html",
						qualityLineDetailBean.expertTravel.ExpertTravelsContent);
			}
			youJiFragment.setArguments(bundle);
			getFragmentManager().beginTransaction()
					.replace(R.id.content, youJiFragment, "youji").commit();
			break;
		case R.id.rb_theme:
			initBKSelect(R.id.rb_theme);
			initBottonMark(R.id.rb_theme);
			journeyActivity = new JourneyFragmentForLinearlayoutNew();
			getFragmentManager().beginTransaction()
					.replace(R.id.content, journeyActivity, "xingcheng")
					.commit();

			break;
		case R.id.rb_season:
			initBKSelect(R.id.rb_season);
			initBottonMark(R.id.rb_season);
			// The booking fragment gets the tag "yuding" here, the tag that bt_commit looks up.
			reserveFragment = new ReserveFragment();
			getFragmentManager().beginTransaction()
					.replace(R.id.content, reserveFragment, "yuding").commit();
			break;
		case R.id.rb_ambitus:
			initBKSelect(R.id.rb_ambitus);
			initBottonMark(R.id.rb_ambitus);
			// Kept in the field so that handler message 2 can show it again after a comment is
			// posted.
			commentFragment = new CommentTravelInfoFragment();

			getFragmentManager().beginTransaction()
					.replace(R.id.content, commentFragment, "comment").commit();

			break;
		default:
			break;
		}

	}

	/***
	 * 发送评论
	 * 
	 * @param otherMsg
	 */
	private void sendMsg(String otherMsg) {

		// An empty otherMsg means the comment text is taken, trimmed, from the input box.
		String msg = TextUtils.isEmpty(otherMsg) ? msgText.getText()
				.toString().trim() : otherMsg;
		if (Constant.userInfoBean != null) {
			System.out.println(Constant.commentSendUrl
					+ TravelInfoSaveBean.travelRouteCode + "&&memberNo="
					+ Constant.userInfoBean.memberInfo.MemberNo +"&&commentContent="+msg);
		} else {
			System.out.println("-----Constant.userInfoBean为空");
			return;
		}
		// Member number and content are URL-encoded before being joined with "&&" separators. On
		// success, MODIFY_FINISH makes the handler reload the comments.
		MyApplication.http.send(HttpRequest.HttpMethod.GET,
				Constant.commentSendUrl
						+ TravelInfoSaveBean.travelRouteCode
						+ "&&memberNo="
						+ encodeQueryValue(Constant.userInfoBean.memberInfo.MemberNo)
						+ "&&commentContent=" + encodeQueryValue(msg),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						LogUtils.d("不能连接网络");
						Toast.makeText(TravelInfoNewActivityNewNew.this, "亲！不能连接网络",
								0).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d("网络数据" + responseInfo.result);
						handler.sendEmptyMessage(MODIFY_FINISH);

					}
				});
	}

	/**
	 * Null maps to null, which string concatenation then writes as "null". Otherwise UTF-8
	 * encoding is used, so "你好 a" becomes "%E4%BD%A0%E5%A5%BD+a". Java platforms must support
	 * UTF-8, so the catch only turns a checked exception into an unchecked one.
	 */
	private static String encodeQueryValue(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 显示添加内容 view
	 * 
	 * @param view
	 */
	private void showAddInputView(View view) {
		// 关闭虚拟键盘
		hideSoftInputFromWindow(view);
		closeFloatingActionButton();
		// Works as a toggle: a tap shows the "more" pager, and a second tap hides it.
		if (moreViewPager.getVisibility() != View.VISIBLE) {
			moreViewPager.setVisibility(View.VISIBLE);
		} else {
			removeAddInputView();
		}
	}

	/**
	 * 点击显示表情
	 */
	private void showExpression(View view) {
		// The "more" pager is hidden first, then the emoji pager and its dots toggle together.
		moreViewPager.setVisibility(View.GONE);
		// 关闭虚拟键盘
		hideSoftInputFromWindow(view);
		closeFloatingActionButton();
		if (viewPager.getVisibility() != View.VISIBLE) {
			viewPager.setVisibility(View.VISIBLE);
			page_select.setVisibility(View.VISIBLE);
		} else {
			removeExpression();
		}
	}

	/**
	 * 消除表情
	 */
	private void removeExpression() {
		viewPager.setVisibility(View.GONE);
		page_select.setVisibility(View.GONE);
	}

	/**
	 * 隐藏虚拟键盘
	 */
	private void hideSoftInputFromWindow(View v) {
		// The keyboard is hidden only when the input method reports it is active for a view; the
		// call uses the window token of the tapped view.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 关闭添加控制按钮
	 */
	private void closeFloatingActionButton() {

	}

	/**
	 * 消除添加输入内容 view
	 */
	private void removeAddInputView() {
		moreViewPager.setVisibility(View.GONE);
	}

	/***
	 * 设置底部展现效果
	 * 
	 * @param i
	 */
	private void initBottonMark(int i) {
		// Sets the bottom area for each tab. Destination hides both bars. Theme shows the pay bar
		// with the starting price and "开始预订". Season shows the insurance, plus sign and detail
		// views with "立即预订". Comment shows only the input bar. Only the theme and season cases
		// change isJourney and isReserve.
		switch (i) {
		case R.id.rb_destination:
			chatroom_anniu.setVisibility(View.GONE);
			ll_pay.setVisibility(View.GONE);
			break;

		case R.id.rb_theme:
			isJourney = true;
			isReserve = false;
			tv_insurance.setVisibility(View.GONE);
			tv_plusSign.setVisibility(View.GONE);
			tv_moneyDetail.setVisibility(View.GONE);// 购买明细
			chatroom_anniu.setVisibility(View.GONE);
			tv_moneyeach.setText("起/每份");
			bt_commit.setText("开始预订");
			ll_pay.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_season:
			isReserve = true;
			isJourney = false;
			chatroom_anniu.setVisibility(View.GONE);
			tv_plusSign.setVisibility(View.VISIBLE);
			tv_moneyDetail.setVisibility(View.VISIBLE);// 购买明细
			tv_insurance.setVisibility(View.VISIBLE);
			bt_commit.setText("立即预订");
			tv_moneyeach.setText("(保险费)");
			ll_pay.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_ambitus:
			chatroom_anniu.setVisibility(View.VISIBLE);
			ll_pay.setVisibility(View.GONE);

			break;
		default:
			break;
		}
	}

	/**
	 * 返回行程实体类
	 * 
	 * @return
	 */
	public JourneyBean bkJourney() {

		// Null until journey JSON has been parsed, from the cache or the network.
		if (journeyBean != null) {
			return journeyBean;
		}
		return null;
	}

	/**
	 * 返回评论实体类
	 * 
	 * @return
	 */
	public CommentInfoBean bkComment() {

		if (commentInfoBean != null) {
			System.out.println("------------有评论数据");
			return commentInfoBean;
		} else {
			System.out.println("------------评论数据为空");
		}
		return null;
	}

	/**
	 * 返回code
	 * 
	 * @return
	 */
	public String bkTravelRouteCode() {

		// Reads the shared static code rather than this screen's field; returns "" when it is
		// empty or null.
		if (!TextUtils.isEmpty(TravelInfoSaveBean.travelRouteCode)) {
			return TravelInfoSaveBean.travelRouteCode;
		}
		return "";

	}

	/**
	 * 返回天数
	 * 
	 * @return
	 */
	public String bkTravelRouteDays() {
		// Copies the day count into TravelInfoSaveBean before returning it.
		// travelRouteBaseInfoBean must already be parsed, or this line throws
		// NullPointerException.
		TravelInfoSaveBean.travelRouteDays = travelRouteBaseInfoBean.travelRouteInfo.TravelRouteDays;
		if (!TextUtils.isEmpty(TravelInfoSaveBean.travelRouteDays)) {
			return TravelInfoSaveBean.travelRouteDays;
		}
		return "";

	}

	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and can write
	 * views. parseJson and sendMsg reach the UI only through the message ids handled here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 更新信息
			case 1:
				// Message 1 fills the header from the base info: name, praise count, days, price
				// and description.
				if (travelRouteBaseInfoBean != null) {
					tv_title.setText(travelRouteBaseInfoBean.travelRouteInfo.TravelRouteName);// 头部名字
					p_travelline_pNumber.setText(travelRouteBaseInfoBean.travelRouteInfo.PraiseCount);// 想要
					p_travelline_title.setText(travelRouteBaseInfoBean.travelRouteInfo.TravelRouteName);// 标题行
					p_travelline_day.setText(travelRouteBaseInfoBean.travelRouteInfo.TravelRouteDays);// 天数
					if (!TextUtils
							.isEmpty(travelRouteBaseInfoBean.travelRouteInfo.RouteSetPrice)) {
						double parseDouble = Double
								.parseDouble(travelRouteBaseInfoBean.travelRouteInfo.RouteSetPrice);
						// The price text is parsed as a double and cut to its whole part, so
						// "1299.5" shows as "1299" in both price views.
						p_travelline_price.setText("" + (int) parseDouble);// 价格
						tv_moneyNumber.setText("" + (int) parseDouble);// 底部购买
					}
					p_travelline_journey.setText(travelRouteBaseInfoBean.travelRouteInfo.TravelRouteDesc);// 行程描述
					p_travelline_journey.setText(travelRouteBaseInfoBean.travelRouteInfo.TravelRouteDesc);// 行程描述
					String lineLabel = travelRouteBaseInfoBean.travelRouteInfo.TravelRouteLabelName;
					System.out.println("+++++++++++++lineLabel=" + lineLabel);
					// One label fills tv_DDICName1 and hides tv_DDICName2; two labels fill both.
					// Any other count leaves both views as they were.
					String[] split = lineLabel.split(",");
					if (split.length == 1) {
						tv_DDICName1.setText(split[0]);// 行程
						tv_DDICName2.setVisibility(View.GONE);// 住宿

					}
					if (split.length == 2) {
						tv_DDICName2.setVisibility(View.VISIBLE);
						tv_DDICName1.setText(split[0]);// 行程
						tv_DDICName2.setText(split[1]);// 住宿
					}

				}
				// Calendar data is requested after every message 1, whether or not the bean is
				// set.
				getCalendarData();

				break;
			// Sent after a comment is posted: fetches the first comment page again and puts
			// commentFragment back into the content area.
			case 2:
				// 刷新页面，进行更新
				String path = Constant.commentUrl + travelRouteCode + "&&"
						+ Constant.page + "&&" + Constant.limit;
				getJson(path);
				getFragmentManager().beginTransaction()
						.replace(R.id.content, commentFragment, "comment")
						.commit();

				break;
			// Sent when route detail has been parsed, so the default tab is rebuilt with its HTML.
			case 4:
				startDefault(fmSelect);
				break;
			default:
				break;
			}
		};

		/**
		 * 加载日历数据，本地展示，并且请求更新本地
		 */
		private void getCalendarData() {
			// Same cache-then-network pattern as initDetailData. The cached calendar is parsed at
			// once with code 6, and getJson replaces it when the reply arrives.
			String json = SharePrefUtil.getString(getApplicationContext(),
					Constant.calendarInfo + travelRouteCode, null);
			if (!TextUtils.isEmpty(json)) {
				parseJson(json, 6);
			}
			getJson(Constant.calendarUrl + travelRouteCode);
			System.out.println("-------------日历url" + Constant.calendarUrl
					+ travelRouteCode);
		}
	};

	/**
	 * Keeps the dots in step with the emoji pager and fills each page's grid when that page is
	 * first shown.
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

			// Grid 0 was already filled in initViewPager, so this case only moves the focus back
			// to the first dot from the second.
			case 0:
				page0.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));

				page1.setImageDrawable(getResources().getDrawable(
						R.drawable.page_unfocused));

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
			default:
				break;

			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These static fields in the fragment classes would otherwise keep their views reachable
		// after this activity is gone.
		YouJiFragment.rootView = null;
		YouJiFragment.contentWebView = null;
		ReserveFragment.view = null;//预订
		JourneyFragmentForLinearlayoutNew.view = null;//行程
		CommentTravelInfoFragment.view = null;
		this.finish();

	}
}
