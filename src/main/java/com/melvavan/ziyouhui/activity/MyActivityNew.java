/*
 * Shows the current user's profile screen: a zooming list header sized to the screen width, the
 * stored user's name and photo, and a list of ten placeholder posts, each with a nine-image grid.
 * onCreate runs its steps in a fixed order. The user record is parsed from shared preferences
 * before initUserView reads it, and initScroll looks up the list view before showTable gives it an
 * adapter. MyAdapter reads the activity's lists field directly, so showTable fills it before the
 * adapter is attached. Each header button opens another screen and finishes this one, while
 * tapping a grid image opens the photo screen and keeps this one open.
 */
package com.melvavan.ziyouhui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.my.FootprintActivity;
import com.melvavan.ziyouhui.activity.my.MyMessageActivity;
import com.melvavan.ziyouhui.activity.my.MyOrderActivity;
import com.melvavan.ziyouhui.activity.my.MySayNewActivity;
import com.melvavan.ziyouhui.activity.my.PhotoActivityNew;
import com.melvavan.ziyouhui.defineView.pulltozoom.PullToZoomListViewEx;
import com.melvavan.ziyouhui.model.MyInfoBean;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:我的
 */
public class MyActivityNew extends Activity implements View.OnClickListener {

	/**
	 * Rows for MyAdapter, which reads this field at bind time; showTable assigns it before
	 * attaching the adapter, so getCount does not see null.
	 */
	private List<MyInfoBean> lists;
	private PullToZoomListViewEx lv_mylistview;
	private ImageView iv_homeIcon;
	private ImageView iv_userIcon;
	private TextView tv_userName;
	private View iv_home;
	private View ll_message, ll_foot, ll_order;
	/**
	 * Built from the saved "userInfo" preference; stays null when that preference is empty.
	 */
	private UserInfoBean userInfoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_listview);
		// Must run before initUserView, which reads userInfoBean.
		initUserData();// 得到当前用户的信息
		initTitle();
		// Besides sizing the header, this binds the header buttons and points the iv_home field at
		// the view found inside the header, replacing the one initTitle stored.
		initScroll();
		initUserView();
		// Needs lv_mylistview, which initScroll has just assigned.
		showTable();
		for (int i = 0; i < 9; i++) {
			picturess.add(R.drawable.ic_launcher);
		}
	}

	/**
	 * Sizes the zoom header to a 16:9 box across the full width. On a 1080-pixel-wide screen the
	 * height is (int)(9 * 67.5) = 607.
	 */
	private void initScroll() {
		lv_mylistview = (PullToZoomListViewEx) findViewById(R.id.lv_mylistview);
		// 获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenHeight = dm.heightPixels;
		int mScreenWidth = dm.widthPixels;
		AbsListView.LayoutParams localObject = new AbsListView.LayoutParams(
				mScreenWidth, (int) (9.0F * (mScreenWidth / 16.0F)));
		lv_mylistview.setHeaderLayoutParams(localObject);
		View header = lv_mylistview.getHeaderView();
		// The header buttons live in the list's header view, so they are looked up there rather
		// than on the activity.
		initLLButton(header);
	}

	// 显示布局
	public void showTable() {
		// Rebuilt on every call with ten rows, and the index 0 to 9 is appended to each text. The
		// icon field is left empty because getView draws a fixed drawable instead.
		lists = new ArrayList<MyInfoBean>();
		for (int i = 0; i < 10; i++) {
			MyInfoBean myInfoBean = new MyInfoBean();
			myInfoBean.iv_userIcon1 = "";
			myInfoBean.tv_userName1 = "张三" + i;
			myInfoBean.tv_userDesc1 = "这个地方不错" + i;
			myInfoBean.tv_userDateTime = "2014.12.1" + i;
			lists.add(myInfoBean);
		}

		MyAdapter adapter = new MyAdapter(MyActivityNew.this);
		lv_mylistview.setAdapter(adapter);

	}

	// 获取当前用户数据
	private void initUserData() {
		// The empty default means a missing preference skips parsing and leaves userInfoBean null.
		String this_user = SharePrefUtil.getString(this, "userInfo",
				"");
		if (!TextUtils.isEmpty(this_user)) {
			readUserInfo(this_user);
		}
	}

	// 填充当前用户数据
	protected void readUserInfo(String data) {
		// Hands the saved text to GsonTools to build the bean. What happens on malformed text
		// depends on that helper.
		userInfoBean = GsonTools.changeGsonToBean(data, UserInfoBean.class);
	}

	private void initUserView() {
		iv_userIcon = (ImageView) findViewById(R.id.iv_userIcon);
		tv_userName = (TextView) findViewById(R.id.tv_userName);
		// Skipped when initUserData set no userInfoBean or memberInfo.
		if (userInfoBean != null && userInfoBean.memberInfo != null) {
			tv_userName.setText(userInfoBean.memberInfo.MemberName);
			// The photo value goes to the shared bitmap loader held by MyApplication, which fills
			// the image view.
			MyApplication.bitmapUtils.display(iv_userIcon,
					userInfoBean.memberInfo.MemberPhoto);
		}

	}

	// 初始化头部的几个功能按钮
	private void initLLButton(View header) {
		ll_message = header.findViewById(R.id.ll_message);
		ll_message.setOnClickListener(this);
		ll_foot = header.findViewById(R.id.ll_foot);
		ll_foot.setOnClickListener(this);
		ll_order = header.findViewById(R.id.ll_order);
		ll_order.setOnClickListener(this);
		iv_home = header.findViewById(R.id.iv_home);
		iv_home.setVisibility(View.VISIBLE);
		iv_home.setOnClickListener(this);
		// Looked up on the activity, not the header, so this is the same view initTitle already
		// wired.
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	private void initTitle() {
		iv_home = findViewById(R.id.iv_home);
		iv_home.setVisibility(View.VISIBLE);
		iv_home.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every matching case sets its own target and finishes this activity, so pressing back in
		// the target does not return here.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_back:
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_home:
			intent.setClass(this, MySayNewActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.ll_order:
			intent.setClass(this, MyOrderActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.ll_message:
			intent.setClass(this, MyMessageActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.ll_foot:
			intent.setClass(this, FootprintActivity.class);
			startActivity(intent);
			finish();
			break;

		// Other ids are ignored.
		default:
			break;
		}

	}

	/**
	 * Per-row cache of child views, stored as the row's tag so that recycled rows skip the
	 * findViewById lookups.
	 */
	public class HolderView {
		public ImageView iv_userIcon1;
		public TextView tv_userName1;
		public TextView tv_userDesc1;
		public TextView tv_userDateTime;
		public GridView child_grid;
	}

	// ListView与GridView混用适配器
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		// ListView里的GridView
		private GridView gridView;
		// 定义一个图片
		private ImageView imageView;

		/**
		 * Nine entries, so every row's grid shows nine copies of the same drawable.
		 */
		private int[] imgId = { R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher };

		private Context context;

		MyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			HolderView holderView;
			// A null convertView means no recycled row is available, so the layout is inflated and
			// its views are cached. Otherwise the cached holder is reused.
			if (convertView == null) {
				holderView = new HolderView();

				convertView = LayoutInflater.from(context).inflate(
						R.layout.activity_myactivity_new_item, null);

				holderView.iv_userIcon1 = (ImageView) convertView
						.findViewById(R.id.iv_userIcon1);
				holderView.tv_userName1 = (TextView) convertView
						.findViewById(R.id.tv_userName1);
				holderView.tv_userDesc1 = (TextView) convertView
						.findViewById(R.id.tv_userDesc1);
				holderView.tv_userDateTime = (TextView) convertView
						.findViewById(R.id.tv_userDateTime);
				holderView.child_grid = (GridView) convertView
						.findViewById(R.id.child_grid);

				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			// Every row gets the same launcher icon, whatever the bean holds.
			holderView.iv_userIcon1.setImageResource(R.drawable.ic_launcher);
			holderView.tv_userName1.setText(lists.get(position).tv_userName1);
			holderView.tv_userDesc1.setText(lists.get(position).tv_userDesc1);
			holderView.tv_userDateTime
					.setText(lists.get(position).tv_userDateTime);
			// The grid data and its SimpleAdapter are rebuilt on every bind, recycled rows
			// included. The "img" key is mapped to the item_grida_image view.
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < imgId.length; i++) {
				Map<String, Object> listItem = new HashMap<String, Object>();
				listItem.put("img", imgId[i]);
				listItems.add(listItem);
			}

			SimpleAdapter simpleAdapter = new SimpleAdapter(context, listItems,
					R.layout.item_published_grida, new String[] { "img" },
					new int[] { R.id.item_grida_image });
			holderView.child_grid.setAdapter(simpleAdapter);
			// 设置GridView的监听事件
			holderView.child_grid
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Opens the photo screen with no extras, whichever image is tapped,
							// and does not finish this activity.
							Intent intent = new Intent(MyActivityNew.this,
									PhotoActivityNew.class);
							startActivity(intent);
						}
					});

			return convertView;
		}

	}

	/**
	 * Filled with nine launcher drawable ids at the end of onCreate.
	 */
	public List<Integer> picturess = new ArrayList<Integer>();
}
