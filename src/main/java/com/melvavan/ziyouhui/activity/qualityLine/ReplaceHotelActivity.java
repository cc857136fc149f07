/*
 * Loads the hotels and room types available for the route and date held in TravelInfoSaveBean's
 * static fields, then shows them as an expandable list with one group per hotel. The HTTP callback
 * parses the response into replaceHotelBean and posts a message to mHandler, which builds and sets
 * the adapter; groups and children exist only after that. Picking a room whose product differs
 * from the current one writes the hotel, room and price difference back into TravelInfoSaveBean,
 * sets result code 1111 and closes. Picking the current room only closes.
 */
package com.melvavan.ziyouhui.activity.qualityLine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.MainActivity;
import com.melvavan.ziyouhui.adapter.ExpandableListAdapter;
import com.melvavan.ziyouhui.model.ReplaceHotelBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.utils.GsonTools;

/**
 * 选择酒店与房型
 *
 */
public class ReplaceHotelActivity extends Activity implements View.OnClickListener,android.widget.ExpandableListView.OnChildClickListener{
	private View iv_home;
	private TextView tv_title;
	private ExpandableListView el_replacePublicHouse;//公共的父控件---酒店
	private ReplaceHotelBean replaceHotelBean;
	private ExpandableListAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.replace_hotel_activity);
		initTitle();
		initView();
		initDate();
	}
	private void initDate() {
		// travelActivityCode is appended straight after replaceHotelUrl with no parameter name;
		// the other values follow as named query parameters. All of these static fields must be
		// set before this screen starts.
		getJson(Constant.replaceHotelUrl+TravelInfoSaveBean.travelActivityCode+
				"&routeSetID="+TravelInfoSaveBean.routeSetID+"&travelRouteCode="+TravelInfoSaveBean.travelRouteCode+
				"&date="+TravelInfoSaveBean.selectDate+"&productDate="+TravelInfoSaveBean.productDate);
	}
	/**
	 * 获取可选的酒店与房型------根据提交的日期
	 * @param url 获取酒店与房型的链接
	 */
	private void getJson(String url){
		System.out.println("++++++++++"+url);
		MyApplication.http.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d("网络数据"+responseInfo.result);

				String json = responseInfo.result;
				System.out.println("-------------"+json);
				//json解析
				replaceHotelBean = GsonTools.changeGsonToBean(json, ReplaceHotelBean.class);

				// The adapter is built in the handler only after replaceHotelBean has been
				// assigned above. A body that does not parse, or has no hotel list, sets none.
				if (replaceHotelBean != null && replaceHotelBean.hotelList != null) {
					// mHandler was built with no Looper argument during construction, so it is
					// bound to the main thread's Looper and the adapter is created and attached
					// there.
					mHandler.sendEmptyMessage(1);
				}

			}


			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure no adapter is ever set, so the list stays empty.
				LogUtils.d("不能连接网络");
				System.out.println(url);
			}
		});
	}
	private void initView() {
		el_replacePublicHouse=(ExpandableListView) findViewById(R.id.el_replacePublicHouse);
		el_replacePublicHouse.setOnChildClickListener(this);
		el_replacePublicHouse.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Runs only once groups exist, which requires the adapter and therefore a non-null
				// hotelList. It keeps one hotel open at a time: expanding group 2 of 4 collapses
				// groups 0, 1 and 3.
				for(int i=0; i < replaceHotelBean.hotelList.size(); i++){
					if(groupPosition != i){
						el_replacePublicHouse.collapseGroup(i);//折叠其他项
					}
				}

			}
		});
		

	}
	//更新UI
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
		switch(msg.what){
		case 1://设置配置数据
			adapter = new ExpandableListAdapter(ReplaceHotelActivity.this,replaceHotelBean);
			el_replacePublicHouse.setAdapter(adapter);
			break;
		}
		};
	};
	private void initTitle() {
		iv_home=findViewById(R.id.iv_home);
		iv_home.setVisibility(View.VISIBLE);
		iv_home.setOnClickListener(this);
		
        findViewById(R.id.iv_back).setOnClickListener(this);
		
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("选择酒店与房型");
		// The title has no case in onClick, so tapping it falls through to default and does
		// nothing.
		tv_title.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.iv_back:
			// Back finishes without setResult, so the caller receives the default RESULT_CANCELED,
			// the same as when the current room is picked again.
			finish();
			break;
		case R.id.iv_home:
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	/**
	 * 子view被点击时
	 * 切换详情页面UI
	 */
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The child row's root must be a RelativeLayout for this cast. Its displayed price is used
		// only for the log below, because it is replaced by the product's totalPrice.
		RelativeLayout rl=(RelativeLayout) v;
		TextView tv_roomPrice=(TextView) rl.findViewById(R.id.tv_roomPrice);
		String selectRoomPriceString=tv_roomPrice.getText().toString().trim();
		
		ReplaceHotelBean.HotelList hotelList=(ReplaceHotelBean.HotelList) adapter.getGroup(groupPosition);
		ReplaceHotelBean.HotelList.HotelProductList hotelProductList = (ReplaceHotelBean.HotelList.HotelProductList)adapter.getChild(groupPosition, childPosition);
		// TravelInfoSaveBean.HotelProductID must be non-null here; only a different product
		// changes any saved state.
		if(!TravelInfoSaveBean.HotelProductID.equals(hotelProductList.ProductID)){
		TravelInfoSaveBean.roomIconUrl=hotelProductList.ProductPicPath;
		TravelInfoSaveBean.RoomModel=hotelProductList.ProductFeature;
		selectRoomPriceString = hotelProductList.totalPrice;
		System.out.println("++++++++++++++childView="+selectRoomPriceString);
	//所选房型的价格-套餐中默认房型的价格=差价
		
		TravelInfoSaveBean.roomPriceDifference =  (int)Double.parseDouble(selectRoomPriceString)-(int)Double.parseDouble(TravelInfoSaveBean.RoomDefaultPrice);
		TravelInfoSaveBean.hotelProductName=hotelProductList.ProductName;
		//设置酒店的名称
		TravelInfoSaveBean.HotelName = hotelList.HotelName;
		//房型的id修改为选择的房型
		TravelInfoSaveBean.HotelProductID = hotelProductList.ProductID;
		//默认价格切换为选择的价格
		TravelInfoSaveBean.RoomDefaultPrice = hotelProductList.totalPrice;
		adapter.notifyDataSetChanged();
		// Result code 1111 is set only when the selection changed.
		setResult(1111);
		}
		finish();
		return true;
	}
}
