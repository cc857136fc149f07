/*
 * Shows points of interest found through the AMap POI search, grouped into categories chosen with
 * a radio group. Picking a radio stores a category code and posts message 2 to a handler.
 * searchCurrentCategory maps that code to a keyword, a type-code filter and a radius, and
 * searchPoi sends an asynchronous query bounded around AppState2.locationPoint. onPoiSearched
 * stores the matching page in poiItems and posts message 1, or clears poiItems and shows a toast
 * on failure. A String event "MainFragment" from EventBus closes the screen.
 */
package com.melvavan.ziyouhui.activity.natived;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.melvavan.ziyouhui.AppState2;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GaoDePoiDefineActivity extends Activity implements OnClickListener,OnCheckedChangeListener,OnPoiSearchListener{

	private ListView lineListView;
	private View searchLayout;//自定义
	private ImageView homeIcon;//标题栏
	View homeView;//标题栏按钮


	LatLonPoint centerPoint;
	PoiListAdapter adapter;
	protected PoiSearch poiSearch;
	private String city;
	private PoiResult poiResult; // poi返回的结果
	private int category;
	private boolean ready;							//首次调用只置位，不发起搜索
	List<PoiItem> poiItems;							// poi数据
	/**
	 * Latest query sent; onPoiSearched ignores any result whose query differs, so only the newest
	 * search can change the list.
	 */
	private PoiSearch.Query query;// Poi查询条件类
	private String title = "本地";
	private LatLonPoint location;

	private Button geocodeButton;//自定义
	EditText keywordEdit;					//搜索地理位置

	/**
	 * Codes 2 to 7 each pair with one radio button in checkCategoryRadio and onCheckedChanged, and
	 * with one search in searchCurrentCategory.
	 */
	private final int typeOne = 1;
	private final int typeTwo = 2;
	private final int typeThree = 3;
	private final int typeFour = 4;
	private final int typeFive = 5;
	private final int typeSix = 6;
	private final int typeTwoAlt = typeTwo;
	private final int typeSeven = 7;

	private ProgressDialog progDialog = null;
	private int pageNum = 0;
	/**
	 * Never reset, so the progress dialog appears for the first sent search only; later searches
	 * run without it.
	 */
	private boolean dialogShown;
	double latitude = 0, longitude = 0;
	private RadioGroup typeRadioGroup;// 查询类别
	/**
	 * Only closes the progress dialog.
	 */
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
		//关闭对话框
		dismissProgress();
	}
	@Override
	public void onPoiSearched(PoiResult result, int rcode){
		try {
			
			dismissProgress();
			// 0 is the success code. A successful result for an older query falls through both
			// inner checks and posts no message at all.
			if(rcode == 0){
				// The old list is emptied before poiItems is pointed at the new page.
				if (poiItems != null && result != null && result.getQuery() != null
						&& result.getQuery().equals(query)) {
					poiItems.clear();
				}
				if (result != null && result.getQuery() != null) {
					if (result.getQuery().equals(query)) {
						poiResult = result;
						pois = poiResult.getPois();
						poiItems = pois;
						handler.sendEmptyMessage(1);
					}
				}else {
					poiItems = null;
					handler.sendEmptyMessage(1);
					Toast.makeText(GaoDePoiDefineActivity.this, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
				}
		   }else if (rcode == 27) {
			   poiItems = null;
			   handler.sendEmptyMessage(1);
			   Toast.makeText(GaoDePoiDefineActivity.this, "搜索失败,请检查网络连接！", Toast.LENGTH_SHORT).show();
		   } else if (rcode == 32) {
			   poiItems = null;
			   handler.sendEmptyMessage(1);
			   Toast.makeText(GaoDePoiDefineActivity.this, "key验证无效！", Toast.LENGTH_SHORT).show();
		   } else {
			   poiItems = null;
			   handler.sendEmptyMessage(1);
			   Toast.makeText(GaoDePoiDefineActivity.this, "未知错误，请稍后重试!错误码为" + rcode, Toast.LENGTH_SHORT).show();
		   }
		} catch (Exception e) {
			// An exception in handling takes the same path as a failed search, without a toast.
			poiItems = null;
			handler.sendEmptyMessage(1);
			e.printStackTrace();
		}
	}

	private List<PoiItem> pois;
	/**
	 * The handler is created with the activity before onCreate, so it already exists when the
	 * first radio callback posts to it.
	 */
	public GaoDePoiDefineActivity() {
		handler = new GaoDePoiHandler(GaoDePoiDefineActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_baidupoi_define);
		try {
			title = getIntent().getStringExtra("title");
			// Read once here; every later search is bounded around this point, and with no point
			// no search is sent.
			location = AppState2.locationPoint;
			city = getIntent().getStringExtra("city");
			initTitleBar();
			searchLayout = findViewById(R.id.ll_searchBaidu);
			geocodeButton = (Button)searchLayout.findViewById(R.id.geocode);
			keywordEdit =  (EditText)searchLayout.findViewById(R.id.geocodekey);
			// Null when the caller passes no list; initTypeRadioGroup then hides the custom
			// option.
			poiItems = (List<PoiItem>)getIntent().getSerializableExtra("lstPoiGaode");
			// Must run before checkCategoryRadio so the checked-change listener is attached when a
			// radio is checked.
			initTypeRadioGroup();//初始化radiogroup
			lineListView = (ListView) findViewById(R.id.lv_lineinfo);
			// With no extra the default is 3, the restaurant category.
			category = getIntent().getIntExtra("isPoiNumber", typeThree);
			adapter = new PoiListAdapter(this);
			lineListView.setAdapter(adapter);
			// Checking a radio fires onCheckedChanged, which stores the code again and posts
			// message 2; for a code outside 2 to 7, such as 1, no radio is checked.
			checkCategoryRadio();
			lineListView
					.setOnItemClickListener(new PoiItemClickListener(this));

			// Paired with the unregister in onDestroy.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void initTitleBar() {
		homeView =findViewById(R.id.iv_home);
		homeView.setVisibility(View.VISIBLE);
		homeView.setOnClickListener(GaoDePoiDefineActivity.this);
		homeIcon = (ImageView) findViewById(R.id.iv_homeIcon);
		homeIcon.setImageResource(R.drawable.map_list_detail);
		findViewById(R.id.iv_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
	}

	private void initTypeRadioGroup() {
		// 查询类别
		 typeRadioGroup = (RadioGroup) findViewById(R.id.radiogroup3);
		 typeRadioGroup.setOnCheckedChangeListener(this);
		// radio_index1 is the custom keyword option, shown only when a list was passed in.
		if(poiItems == null){
			RadioButton radioButton =(RadioButton) findViewById(R.id.radio_index1);
			radioButton.setVisibility(View.GONE);
		}
	}
	
	private void checkCategoryRadio() {
		if (category == typeTwo) {
			RadioButton radioButton = (RadioButton) findViewById(R.id.radio_monotor1);
			radioButton.setChecked(true);
		} else if (category == typeThree) {
			RadioButton radioButton = (RadioButton) findViewById(R.id.radio_solution1);
			radioButton.setChecked(true);
		} else if (category == typeFour) {
			RadioButton radioButton = (RadioButton) findViewById(R.id.radio_expert1);
			radioButton.setChecked(true);
		} else if (category == typeFive) {
			RadioButton radioButton = (RadioButton) findViewById(R.id.radio_query1);
			radioButton.setChecked(true);
		} else if (category == typeSix) {
			RadioButton radioButton = (RadioButton) findViewById(R.id.radio_more1);
			radioButton.setChecked(true);
		} else if (category == typeSeven) {
			RadioButton radioButton = (RadioButton) findViewById(R.id.radio_index1);
			radioButton.setChecked(true);
		}
	}
	private TextView titleView;
	private Handler handler;
	private void dismissProgress() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * For example, category 4 searches the shopping keyword with four type codes within radius
	 * 5000; codes 5 and 6 pass an empty type filter, so only the keyword narrows their results.
	 */
	final void searchCurrentCategory() {

		if (category == typeTwo) {//景点
			searchPoi("旅游景点", "110000|110201|110202|110203|110208", 20000);
		} else if (category == typeThree) {//餐饮
			searchPoi("餐饮", "050100|050101|050102|050103|050104|050105|050106|050107|050108|050109|050110|050111|050112|050113|050114|050115|050116|050117|050118|050119|050120|050120|050121|050122|050123|050200|050500", 10000);
		} else if (category == typeFour) {//商场
				searchPoi("商场", "060101|060102|060103|060400", 5000);
		} else if (category == typeFive) {//银行
				searchPoi("银行", "", 5000);
		} else if (category == typeSix) {//加油站
			searchPoi("加油站", "", 20000);
		} else if (category == typeSeven) {//自定义
			// Setting ready here keeps the button's searchPoi call from being swallowed by the
			// first-call gate; this branch only wires the button and sends nothing itself.
			ready = true;
			geocodeButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (keywordEdit.getText() == null
							|| TextUtils.isEmpty(keywordEdit.getText()
									.toString())) {
						Toast.makeText(GaoDePoiDefineActivity.this, "搜索内容为空",
								Toast.LENGTH_SHORT).show();
					} else {
						// The empty check uses the untrimmed text, while the query uses the
						// trimmed text.
						String queryStr = keywordEdit.getText().toString().trim();
						searchPoi(queryStr, "", 20000);
					}
				}
			});
		}
	}
	
	private void showProgress() {
		// One dialog instance is reused; since it cannot be cancelled, it stays until
		// dismissProgress runs.
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(false);
		progDialog.setMessage("正在搜索中");
		progDialog.show();
	}

	/**
	 * 开始进行poi搜索
	 */
	protected void searchPoi(String key, String pointype, int radius) {
		
		try {
			// The first call only sets ready and returns, so the search set off during screen
			// setup is skipped. Each later call builds a new query for page 0 with at most 30
			// items.
			if (!ready) {
				ready = true;
			} else {
				pageNum = 0;
				query = new PoiSearch.Query(key, pointype, city);
				query.setPageSize(30);// 设置每页最多返回多少条poiitem
				query.setPageNum(pageNum);// 设置查第一页
				// Without a location, nothing is sent and no callback will follow.
				if (location != null) {
					if (!dialogShown) {
						dialogShown = true;
						showProgress();
					}
					// A new PoiSearch is built per query, with this activity as the listener.
					poiSearch = new PoiSearch(this, query);
					poiSearch.setOnPoiSearchListener(this);
					poiSearch.setBound(new PoiSearch.SearchBound(location,
							radius, false));
					// 设置搜索区域为以location为中心，
					// radius半径范围
					poiSearch.searchPOIAsyn();
				}
			}
		} catch (Exception e) {
			// Closes any dialog already shown, since no callback will arrive after a failed send.
			dismissProgress();
			e.printStackTrace();
		}

	}
	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		try {
			
			// Each branch stores the code and hides the home button; only the custom option shows
			// the keyword bar. Then message 2 is posted.
			switch (arg1) {
			case R.id.radio_index1:// 自定义
			{
				category = typeSeven;
				searchLayout.setVisibility(View.VISIBLE);
				homeView.setVisibility(View.GONE);
				handler.sendEmptyMessage(2);
			}
				break;
			case R.id.radio_more1:// 加油站
			{
				category = typeSix;
				homeView.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				handler.sendEmptyMessage(2);
			}
				break;
			case R.id.radio_query1:// 银行
			{
				category = typeFive;
				homeView.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				handler.sendEmptyMessage(2);
			}
				break;
			case R.id.radio_expert1:// 商场
			{
				category = typeFour;
				 homeView.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				handler.sendEmptyMessage(2);
			}
				break;
			case R.id.radio_monotor1:// 旅游景点
			{
				category = typeTwo;
				homeView.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				handler.sendEmptyMessage(2);
			}
				break;
			case R.id.radio_solution1:// 餐饮
			{
				category = typeThree;
				homeView.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				handler.sendEmptyMessage(2);
			}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		try {
			intent = new Intent();
			// Back and home both just close the activity.
			switch (v.getId()) {
			
			case R.id.iv_back:
			{
				finish();
			}
				break;
				case R.id.iv_home:
				{
					finish();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Failures while unregistering are ignored.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}
	//接收到分发来的事件
	public void onEvent(String str){
		// Any other string is ignored.
		if(str.equals("MainFragment")){
			finish();
		}	
	}
}
