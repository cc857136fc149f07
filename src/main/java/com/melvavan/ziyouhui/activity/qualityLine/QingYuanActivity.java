/*
 * Lists travel routes for the destination named in TravelInfoSaveBean. initData first parses a
 * JSON response cached in shared preferences under a key built from the destination code, and
 * requests page 0 from the server when that is missing or fails to parse. parseJson replaces the
 * shared route list and posts a message whose handler binds the adapter, which renders each route
 * and lets a logged-in user toggle its want mark. Tapping a row or its picture stores the route
 * and opens the next screen. Constant.cities and Constant.isRouteBase record fetched destinations
 * and decide whether to fetch again.
 */
package com.melvavan.ziyouhui.activity.qualityLine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.MainActivity;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.TravelInfoNoReserveActivityNew;
import com.melvavan.ziyouhui.model.QualityLineInfoBean;
import com.melvavan.ziyouhui.model.TravelRouteInfoBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QingYuanActivity extends Activity implements View.OnClickListener {

	/**
	 * Created once in setAdapter and reused on every rebind.
	 */
	private MyListviewAdapter adapter;
	/**
	 * Overwritten by every bound row and every want tap, so it holds the state of whichever row
	 * was last bound or tapped.
	 */
	public boolean isWant;
	private TextView tv_title;
	private View iv_home;
	private ListView lv_lineinfo;
	private QualityLineInfoBean qualityLineInfoBean;
	/**
	 * The adapter reads this list directly. parseJson clears and refills it, so its contents come
	 * from the last parsed response.
	 */
	private List<TravelRouteInfoBean> lists = new ArrayList<TravelRouteInfoBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quality_line);
		LogUtils.d("destcode=" + TravelInfoSaveBean.destCode + "          destName="+TravelInfoSaveBean.destName);
		initTitle();
		initListView();
		initData();

	}

	private void initListView() {
		lv_lineinfo = (ListView) findViewById(R.id.lv_lineinfo);
	}

	private void initData() {
		// Cached body of the last successful route request for this destination, written in
		// getJson's success callback.
		String json = SharePrefUtil.getString(this, Constant.destRouteBase+TravelInfoSaveBean.destCode, null);

		if (!TextUtils.isEmpty(json) && parseJson(json)) {
			setAdapter();
		} else {
			getJson();
		}

		// destCodeMark holds the last destination fetched successfully and only gates this check,
		// which runs whichever branch above was taken.
		String destCodeMark = SharePrefUtil.getString(getApplicationContext(), "destCodeMark", null);
		if (!TextUtils.isEmpty(destCodeMark)){
			System.out.println("----------"+ Constant.cities.size());
			// Each non-matching code sets the flag false, and a match sets it true and stops, so
			// it ends true only when destCode is in the list. With cities [A, B] and destCode B, A
			// sets false and then B sets true. An empty list leaves the flag at its previous
			// value.
			if (Constant.cities.size()>=1){
				for(String citycode :  Constant.cities){
					if (citycode.equals(TravelInfoSaveBean.destCode)){
						System.out.println("-----------已更新过数据");
						Constant.isRouteBase =true;
						break;
					}else{
						System.out.println("-----------没有更新过数据");
						Constant.isRouteBase =false;
					}
				}
			}else {
				System.out.println("-----------无数据");
			}
			// A false flag means this destination is not in Constant.cities, so the server is
			// asked again even when cached data was already shown.
			if (!Constant.isRouteBase ){
				getJson();
			}
		}


	}

	/**
	 * The adapter is built once. Later calls only notify it of the refilled list and set it on the
	 * ListView again.
	 */
	private void setAdapter() {
		if (adapter == null) {
			adapter = new MyListviewAdapter();
		}
		adapter.notifyDataSetChanged();
		lv_lineinfo.setAdapter(adapter);
	}

	private void getJson() {
		String memberNoString = null;
		// Without a logged-in user, memberNo is sent as an empty string. The request asks for page
		// 0 with a limit of 10.
		if (Constant.userInfoBean == null) {
			memberNoString = "";
		} else {
			memberNoString = Constant.userInfoBean.memberInfo.MemberNo;
		}
		/**
		 * 参数  destcode  memberNo
		 */

		MyApplication.http.send(HttpRequest.HttpMethod.GET, 
				Constant.qualityLineInfoUrl+"?destCode="+TravelInfoSaveBean.destCode+"&memberNo="+memberNoString+"&page=0&limit=10"
				, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d("网络数据" + responseInfo.result);
						// The body is parsed first; the destination is marked as loaded and the
						// response cached only when parsing succeeds.
						String json = responseInfo.result;
						if (!parseJson(json)) {
							LogUtils.d("解析失败");
							return;
						}
						Constant.isRouteBase =true;
						// The stored code only makes destCodeMark non-empty for initData's check,
						// and each success overwrites it.
						SharePrefUtil.saveString(getApplicationContext(),"destCodeMark",TravelInfoSaveBean.destCode );
						// Adding the code is what later lets initData's loop find this destination
						// and skip the refetch.
						Constant.cities.add(TravelInfoSaveBean.destCode);
						System.out.println("----------"+ Constant.cities.size());
						// This is the same key that initData reads, so the next visit to this
						// destination starts from this body.
						SharePrefUtil.saveString(getApplicationContext(), Constant.destRouteBase+TravelInfoSaveBean.destCode, responseInfo.result);

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the list keeps whatever the cache gave, or stays empty.
						LogUtils.d("不能连接网络");

					}
				});
	}
	
	/**
	 * The list is replaced, not appended to. A null destRoutes leaves it empty. A body that is not
	 * route JSON leaves the list as it was and returns false.
	 */
	private boolean parseJson(String json) {
		Gson gson = new Gson();

		QualityLineInfoBean bean;
		try {
			bean = gson.fromJson(json, QualityLineInfoBean.class);
		} catch (JsonParseException e) {
			return false;
		}
		if (bean == null) {
			return false;
		}
		qualityLineInfoBean = bean;
		lists.clear();
		if (qualityLineInfoBean.destRoutes != null) {
			for (TravelRouteInfoBean destInfoItem : qualityLineInfoBean.destRoutes) {
				lists.add(destInfoItem);
			}
		}
		// The adapter is bound from the handler's queue rather than here. On the cached path
		// initData also calls setAdapter directly, so the reused adapter is notified and set
		// twice.
		handler.sendEmptyMessage(1);
		return true;
	}

	/**
	 * 标题
	 */
	private void initTitle() {
		iv_home = findViewById(R.id.iv_home);
		iv_home.setVisibility(View.VISIBLE);
		iv_home.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(TravelInfoSaveBean.destName);
		tv_title.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The intent is used only by the home case, which opens MainActivity and closes this
		// screen.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_home:
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
	
	/**
	 * position comes from the row holder's currentPosition at tap time. Days, name and code go
	 * into static TravelInfoSaveBean fields before TravelInfoNoReserveActivityNew starts, and then
	 * this screen is finished.
	 */
	private void itemClick(int position){
		TravelInfoSaveBean.travelRouteDays= lists.get(position).TravelRouteDays;
		TravelInfoSaveBean.travelRouteName= lists.get(position).TravelRouteName;
		String travelRouteCode =lists.get(position).TravelRouteCode;
		TravelInfoSaveBean.travelRouteCode=travelRouteCode;
		
		Intent intent = new Intent(QingYuanActivity.this, TravelInfoNoReserveActivityNew.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Reads the activity's lists directly, so item i is route i of the last parsed response.
	 */
	class MyListviewAdapter extends BaseAdapter {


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
			View view = null;
			ViewHolder holder ;
			// Recycled rows reuse the holder stored in the view tag. Only currentPosition and the
			// bound content change.
			if (convertView != null) {
				view = convertView;
				holder =(ViewHolder) view.getTag();
				holder.currentPosition=position;
			} else {
				view = View.inflate(getApplicationContext(), R.layout.list_item_travelline_old, null);
				holder = new ViewHolder();
				holder.currentPosition = position;
				holder.tv_DDICName1 = (TextView) view.findViewById(R.id.tv_DDICName1);
				holder.tv_DDICName2 = (TextView) view.findViewById(R.id.tv_DDICName2);
				holder.p_travelline_pic = (ImageView) view.findViewById(R.id.p_travelline_pic);
				holder.p_travelline_title = (TextView) view.findViewById(R.id.p_travelline_title);
				holder.p_travelline_price = (TextView) view.findViewById(R.id.p_travelline_price);
				holder.p_travelline_day = (TextView) view.findViewById(R.id.p_travelline_day);
				holder.p_travelline_journey = (TextView) view.findViewById(R.id.p_travelline_journey);
				holder.p_travelline_desc = (TextView) view.findViewById(R.id.p_travelline_desc);
				holder.p_travelline_pNumber = (TextView) view.findViewById(R.id.p_travelline_pNumber);
				holder.iv_wantIcon = (ImageView) view.findViewById(R.id.iv_wantIcon);
				holder.ll_wangToGo = view.findViewById(R.id.ll_wangToGo);
				holder.ll_itemClick = view.findViewById(R.id.ll_itemClick);

				holder.ll_DDICName = (LinearLayout) view.findViewById(R.id.ll_DDICName);

				view.setTag(holder);

			}
			// The cover field is a comma-separated list, and only its first entry is shown,
			// appended to the cover path: "a.jpg,b.jpg" loads path + "a.jpg".
			String travelRouteCoverFile = lists.get(position).TravelRouteCoverFile;
			String[] travelRouteCoverFiles = travelRouteCoverFile.split(",");

			MyApplication.bitmapUtils.display(holder.p_travelline_pic,
					lists.get(position).TravelRouteCoverPath + travelRouteCoverFiles[0]);

			holder.p_travelline_title.setText(lists.get(position).TravelRouteName);
			if (!TextUtils.isEmpty(lists.get(position).RouteSetPrice)) {
				// The price is parsed as a double and truncated by the int cast, so "199.9" shows
				// as " 199", with a leading space. An empty price clears the text.
				int parseDouble = (int) Double.parseDouble(lists.get(position).RouteSetPrice);
				System.out.println("------------------"+parseDouble);
				holder.p_travelline_price.setText(" " + parseDouble);
			} else {
				holder.p_travelline_price.setText("");
			}
			/**
			 * 标签
			 */
			holder.ll_DDICName.removeAllViews();
			// After removeAllViews the count is zero, so the labels are rebuilt on every bind.
			// This stops a recycled row from showing another route's labels.
			if (holder.ll_DDICName.getChildCount()==0) {
				String lableNameString = lists.get(position).TravelRouteLabelName;
				// Each comma-separated label becomes one TextView with 2 px side padding and 11 sp
				// text. The second to fourth labels are shifted right by 2, 4 and 6 px, and any
				// later ones are not shifted.
				String[] splitLable = lableNameString.split(",");
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				for (int i = 0; i < splitLable.length; i++) {
					TextView lableTextView = new TextView(getApplicationContext());
					lableTextView.setLayoutParams(params);
					lableTextView.setBackgroundResource(R.drawable.drivingmode_bg);
					lableTextView.setText(splitLable[i]);
					lableTextView.setTextColor(Color.rgb(251, 74, 11));
					lableTextView.setTextSize(11);
					lableTextView.setGravity(Gravity.CENTER);
					lableTextView.setPadding(2, 0, 2, 0);
					if (i==0){
					}else if (i==1){
						lableTextView.setTranslationX(2);
					}else if (i==2){
						lableTextView.setTranslationX(4);
					}else if (i==3){
						lableTextView.setTranslationX(6);
					}

					holder.ll_DDICName.addView(lableTextView);
				}
			}


			holder.p_travelline_day.setText(lists.get(position).TravelRouteDays);
			/**
			 * 行程
			 */
			String travelRoutePassName = lists.get(position).TravelRoutePassName;
			// Stops are split on commas, and if that gives fewer than two parts they are split on
			// spaces instead. "A,B,C" becomes "A → B → C", "A B" becomes "A → B", and a single "A"
			// stays "A".
			String[] split = travelRoutePassName.split(",");
			//增加程序容错 如果用逗号分割不了 看用什么分割
			if (split.length<2){
				System.out.println("+++++++++++++lable以空格区分");
				split=travelRoutePassName.split(" ");
			}

			String travelRoutePassNameNewString = "";
			for (int i = 0; i < split.length; i++) {
				travelRoutePassNameNewString += split[i];
				// The arrow goes between parts only, never after the last one.
				if (split.length!=i+1){

					travelRoutePassNameNewString += " → ";
				}

			}
			holder.p_travelline_journey.setText(travelRoutePassNameNewString);

			holder.p_travelline_desc.setText(lists.get(position).TravelRouteDesc);
			holder.p_travelline_pNumber.setText(lists.get(position).CollectCount);

			// "1" shows the pressed star and any other value shows the plain star. A null
			// routeCollect leaves the icon as the recycled view had it.
			if (lists.get(position).routeCollect != null) {
				if (lists.get(position).routeCollect.equals("1")) {
					holder.iv_wantIcon.setImageResource(R.drawable.star_press);
					isWant = true;
				} else {
					isWant = false;
					holder.iv_wantIcon.setImageResource(R.drawable.star);
				}
			}


			// 想去点击事件
			holder.ll_wangToGo.setOnClickListener(new View.OnClickListener() {

				// This listener captures position directly, and getView sets a new one on every
				// bind, so it names the row currently shown.
				@Override
				public void onClick(View v) {
					// Both views are searched inside the tapped view, so they must be descendants
					// of ll_wangToGo in the item layout.
					TextView p_travelline_pNumber = (TextView) v.findViewById(R.id.p_travelline_pNumber);
					ImageView iv_wantIcon = (ImageView) v.findViewById(R.id.iv_wantIcon);
					// Without a login, the tap opens the login screen with extra login=qingyuan
					// and changes nothing.
					if (ValidateUtil.validateLogin(QingYuanActivity.this)) {
						// Any value but "1", null included, counts as unmarked. Marking adds one
						// to the displayed count ("12" becomes "13") and calls the server, while
						// unmarking subtracts one locally and sends nothing. The count is read
						// back from the TextView, so it must hold an integer.
						if (!"1".equals(lists.get(position).routeCollect)) {
							isWant = true;
							lists.get(position).routeCollect = "1";
							int wantNumber = Integer.parseInt(p_travelline_pNumber.getText().toString().trim());
							lists.get(position).CollectCount = String.valueOf(wantNumber + 1);
							p_travelline_pNumber.setText(String.valueOf(wantNumber + 1));
							iv_wantIcon.setImageResource(R.drawable.star_press);
							// The local change is made before the request and is kept whatever the
							// server answers.
							sendWantData(lists.get(position).TravelRouteCode);
						} else {
							isWant = false;
							lists.get(position).routeCollect = "0";
							int wantNumber = Integer.parseInt(p_travelline_pNumber.getText().toString().trim());
							lists.get(position).CollectCount = String.valueOf(wantNumber - 1);
							p_travelline_pNumber.setText(String.valueOf(wantNumber - 1));
							iv_wantIcon.setImageResource(R.drawable.star);
						}
					} else {
						Intent intent = new Intent(QingYuanActivity.this, LoginActivityNew.class);
						intent.putExtra("login", "qingyuan");
						startActivity(intent);
					}
				}
			});
			// The listeners read currentPosition through the holder at click time, so a recycled
			// row opens the route it currently shows.
			ViewHolder holder1 = holder;
			//ll_itemClick点击事件
			holder.ll_itemClick.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out.println("-----------item被点击了-----------");
					itemClick(holder1.currentPosition);

				}
			});
			//p_travelline_pic点击事件
			holder.p_travelline_pic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out.println("-----------item被点击了-----------");
					itemClick(holder1.currentPosition);

				}
			});


			return view;
		}

		private void sendWantData(String travelRouteCode) {
			// The route code is the tapped row's. This reads userInfoBean directly, relying on the
			// login check done before the call.
			String urlString = Constant.wantUrl + "?memberNo=" + Constant.userInfoBean.memberInfo.MemberNo
					+ "&travelRouteCode=" + travelRouteCode;
			System.out.println("+++++++++" + urlString);
			MyApplication.http.send(HttpRequest.HttpMethod.GET, urlString, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogUtils.d("网络数据" + responseInfo.result);
					try {
						// The body must be a JSON object with statusCode and msg fields, and a
						// missing field or a non-JSON body lands in the catch. Status "1" means
						// success, and either outcome is only printed.
						JSONObject json = new JSONObject(responseInfo.result);
						String statusCode = json.getString("statusCode");
						String msg = json.getString("msg");
						if (statusCode.equals("1")) {
							System.out.println("---------------想去提交成功");
						} else {
							System.out.println("---------------想去提交失败:"+msg);
						}
					} catch (Exception e) {
						System.out.println("---------------解析失败");
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					LogUtils.d("不能连接网络");
					// A network failure only shows a toast. The count and icon already changed
					// stay as they are.
					Toast.makeText(getApplicationContext(), "亲！不能连接网络", Toast.LENGTH_SHORT).show();
				}
			});
		}

	}

	/**
	 * Created without a Looper, so it posts to the thread that builds the activity, the main
	 * thread, where setAdapter touches the ListView. Only message 1 is handled.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				setAdapter();
			}
		};
	};
	/**
	 * One holder exists per inflated row, stored as the view's tag, and currentPosition is
	 * rewritten on every bind.
	 */
	public class ViewHolder{
		public ImageView p_travelline_pic;
		public TextView p_travelline_title;
		public TextView p_travelline_price;
		public TextView p_travelline_day;
		public TextView p_travelline_journey;
		public TextView p_travelline_desc;
		public TextView p_travelline_pNumber;
		public ImageView iv_wantIcon;
		public TextView tv_DDICName1;
		public TextView tv_DDICName2;
		public LinearLayout ll_DDICName;
		public View ll_wangToGo;
		public View ll_itemClick;
		public int currentPosition;
	}
}
