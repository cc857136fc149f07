/*
 * Lists the member's travel orders in a swipe-menu list and lets the user delete an order or open
 * its details. onCreate sets up the title, creates the empty lists and the row-click listener,
 * then sends the order request and installs the swipe menu. The HTTP callbacks parse the responses
 * and then send codes to mHandler. Code 1 builds the adapter once the orders are in lists, code 2
 * removes a deleted row, and code 3 hides the marker of the last tapped row. The list positions
 * used by the row click and the delete item index into lists.
 */
package com.melvavan.ziyouhui.activity.my;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.setting.SetMainActivity;
import com.melvavan.ziyouhui.adapter.MyOrderInfoAdapter;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenu;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuCreator;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuItem;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuListView;
import com.melvavan.ziyouhui.model.MyOrderBean;
import com.melvavan.ziyouhui.model.TravelOrderInfoBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.Tools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends Activity implements View.OnClickListener {

	private SwipeMenuListView lv_myOrderInfo;

	private ImageView iv_homeIcon;
	private TextView tv_title;
	private MyOrderInfoAdapter adapter;
	
	/**
	 * Holds the order data behind the rows. Positions from row clicks and from the delete item
	 * index straight into this list, so it must stay in step with the displayed rows.
	 */
	private List<TravelOrderInfoBean> lists;

	/**
	 * Holds the marker view of the row tapped most recently. It is set in the item click and
	 * hidden when message 3 arrives.
	 */
	private ImageView imageViewRed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		initTitle();
		initListView();
		initListDate();
	}

	/**
	 * getJson only sends the request; its response arrives later through callbacks. The swipe menu
	 * creator is therefore installed before any rows exist.
	 */
	private void initListDate() {
		getJson();
		initMenuCreator();
	}

	private void initMenuCreator() {
		// Each row gets one delete item, 90 dp wide (converted to pixels by Tools.dip2px), with a
		// solid colour background and a delete icon. It is the only item, so its index is 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 63, 37)));
				// set item width
				deleteItem.setWidth(Tools.dip2px(getApplicationContext(), 90));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		lv_myOrderInfo.setMenuCreator(creator);

		// listen for menu item clicks
		lv_myOrderInfo
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// index is the menu item's slot. Only slot 0 exists, and it sends a delete
						// request for the order at position.
						switch (index) {
						case 0:
							// delete
							sendData(position);
							break;
						default:
							break;
						}
					}
				});

	}

	/**
	 * Builds the delete URL by appending travelOrderID as a query parameter to myOrderDeleteUrl,
	 * then sends a GET. position is final so the callback can pass it to the handler. The progress
	 * dialog opens in onStart and closes in both onSuccess and onFailure.
	 */
	private void sendData(final int position) {
		System.out.println(Constant.myOrderDeleteUrl+"?travelOrderID="+lists.get(position).travelOrderID);
		MyApplication.http.send(HttpRequest.HttpMethod.GET,Constant.myOrderDeleteUrl+"?travelOrderID="+lists.get(position).travelOrderID,new RequestCallBack<String>() {
			 private ProgressDialog dialog;
			 
			 @Override
			 public void onLoading(long total, long current, boolean isUploading) {
			  super.onLoading(total, current, isUploading);
			 }
			 
			 @Override
			 public void onStart() {
			  super.onStart();
			  dialog=new ProgressDialog(MyOrderActivity.this);
			  dialog.setMessage("正在删除...");
			  dialog.setCancelable(true);
			  dialog.setCanceledOnTouchOutside(true);
			  dialog.show();
			 }
			 @Override
			 public void onSuccess(ResponseInfo<String> responseInfo) {
			  if(dialog!=null)
			  {
			   dialog.dismiss();
			  }
			  System.out.println("---------------"+responseInfo.result);
			  try {
				JSONObject json = new JSONObject(responseInfo.result);
				// statusCode is kept as an Object and compared with equals("1"), so only the JSON
				// string "1" counts as success. A numeric 1 in the response arrives as an Integer
				// and is reported as a failed delete.
				Object statusCode = json.get("statusCode");
				if(statusCode.equals("1")){
					Toast.makeText(getApplicationContext(), "订单删除成功", Toast.LENGTH_SHORT).show();
					// The row is not removed here. Message 2 carries the position in a Bundle, and
					// the removal and refresh happen in handleMessage.
					Message message = new Message();
					message.what = 2;
					Bundle data =new Bundle();
					data.putInt("position", position);
					message.setData(data);
					mHandler.sendMessage(message);
					
				}else{
					Toast.makeText(getApplicationContext(), "订单删除失败，请重新删除", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// If the body cannot be parsed, only the stack trace is printed. The dialog is
				// already closed, no toast appears, and the list stays as it is.
				e.printStackTrace();
			}
			 }
			 @Override
			 public void onFailure(HttpException error, String msg) {
			  LogUtils.d("下载失败！error="+error);
			  LogUtils.d("下载失败！msg="+msg);
			  Toast.makeText(MyOrderActivity.this, msg+"  "+error.getExceptionCode(), Toast.LENGTH_SHORT).show();
			  if(dialog!=null)
			  {
			   dialog.dismiss();      
			   
			  }
			 }
			});
	
	}

	/**
	 * POSTs memberNo, page "1" and limit "20" to myOrderUrl, asking for the first page of up to
	 * twenty orders. On success, Gson parses the body into MyOrderBean, each order is appended to
	 * lists, and message 1 builds the adapter.
	 */
	private void getJson() {

		RequestParams params=new RequestParams();
		
		// Requires Constant.userInfoBean.memberInfo to be set before this screen opens; otherwise
		// building the parameters throws.
		params.addBodyParameter("memberNo", Constant.userInfoBean.memberInfo.MemberNo);
		System.out.println("-----------------memberNo="+Constant.userInfoBean.memberInfo.MemberNo);
		params.addBodyParameter("page", "1");
		params.addBodyParameter("limit", "20");
		System.out.println("------------------myOrderUrl="+Constant.myOrderUrl);

		MyApplication.http.send(HttpRequest.HttpMethod.POST, Constant.myOrderUrl, params, new RequestCallBack<String>() {
			 private ProgressDialog dialog;
			 
			 @Override
			 public void onLoading(long total, long current, boolean isUploading) {
			  super.onLoading(total, current, isUploading);
			 }
			 
			 @Override
			 public void onStart() {
			  super.onStart();
			  dialog=new ProgressDialog(MyOrderActivity.this);
			  dialog.setMessage("正在加载...");
			  dialog.setCancelable(true);
			  dialog.setCanceledOnTouchOutside(true);
			  dialog.show();
			 }
			 @Override
			 public void onSuccess(ResponseInfo<String> responseInfo) {
			  if(dialog!=null)
			  {
			   dialog.dismiss();
			  }
			  System.out.println("---------------"+responseInfo.result);
				MyOrderBean myOrderBean = GsonTools.changeGsonToBean(responseInfo.result, MyOrderBean.class);
				System.out.println("---------------"+"解析中。。。");
				// Message 1 is only sent when at least one order comes back. With zero orders no
				// adapter is set, so the list stays blank and no count is posted. A null
				// travelOrderList would make size() throw.
				if(myOrderBean.travelOrderList.size()>0){
					System.out.println("---------------"+"解析中成功");
					for (TravelOrderInfoBean travelOrderList : myOrderBean.travelOrderList) {
						// Orders are appended to whatever lists already holds; existing entries
						// are not cleared first.
						lists.add(travelOrderList);
						System.out.println("---------------travelOrderID="+travelOrderList.travelOrderID);
					}
					
					mHandler.sendEmptyMessage(1);
				}
			 }
			 @Override
			 public void onFailure(HttpException error, String msg) {
			  LogUtils.d("下载失败！error="+error);
			  LogUtils.d("下载失败！msg="+msg);
			  Toast.makeText(MyOrderActivity.this, msg+"  "+error.getExceptionCode(), Toast.LENGTH_SHORT).show();
			  if(dialog!=null)
			  {
			   dialog.dismiss();      
			   
			  }
			 }
			});
	}

	private void initListView() {
		lv_myOrderInfo = (SwipeMenuListView) findViewById(R.id.lv_myOrderInfo);


		 // lists is created before any request is sent, so the response callback and the click
		 // handlers always have a list to use.
		 lists = new ArrayList<TravelOrderInfoBean>();

		lv_myOrderInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped order's ID is stored in the static Constant.travelOrderID before the
				// detail screen starts. A read-status request is then sent for the same ID, and
				// the row's marker view is kept for message 3.
				Constant.travelOrderID = lists.get(position).travelOrderID;
				System.out.println("++++++++++++travelOrderID="+Constant.travelOrderID);
				Intent intent = new Intent(MyOrderActivity.this,MyOrderDetailActivity.class);
				startActivity(intent);
				
				sendData(lists.get(position).travelOrderID);
				imageViewRed = (ImageView) view.findViewById(R.id.iv_orderIndicates);
				
			}
		});

		
	}

	private void sendData(String travelOrderID) {
		// The order ID is appended directly to orderRedStatusUrl. Only statusCode "1" triggers
		// message 3; any other value changes nothing. getString also turns a numeric 1 into "1".
		MyApplication.http.send(HttpRequest.HttpMethod.GET, Constant.orderRedStatusUrl+travelOrderID,new RequestCallBack<String>() {
			 private ProgressDialog dialog;
			 
			 @Override
			 public void onLoading(long total, long current, boolean isUploading) {
			  super.onLoading(total, current, isUploading);
			 }
			 
			 @Override
			 public void onStart() {
			  super.onStart();
			  dialog=new ProgressDialog(MyOrderActivity.this);
			  dialog.setMessage("正在加载...");
			  dialog.setCancelable(true);
			  dialog.setCanceledOnTouchOutside(true);
			  dialog.show();
			 }
			 @Override
			 public void onSuccess(ResponseInfo<String> responseInfo) {
			  if(dialog!=null)
			  {
			   dialog.dismiss();
			  }
			  System.out.println("---------------"+responseInfo.result);
			  try {
					JSONObject json = new JSONObject(responseInfo.result);
					String statusCode = json.getString("statusCode");
					if(statusCode.equals("1")){
						mHandler.sendEmptyMessage(3);}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			 }
			 @Override
			 public void onFailure(HttpException error, String msg) {
			  LogUtils.d("下载失败！error="+error);
			  LogUtils.d("下载失败！msg="+msg);
			  Toast.makeText(MyOrderActivity.this, msg+"  "+error.getExceptionCode(), Toast.LENGTH_SHORT).show();
			  if(dialog!=null)
			  {
			   dialog.dismiss();      
			   
			  }
			 }
			});
		
	}

	/**
	 * Hides the home icon, wires back, and sets the title. Title clicks fall to the default case
	 * in onClick.
	 */
	private void initTitle() {
		iv_homeIcon = (ImageView) findViewById(R.id.iv_homeIcon);
		iv_homeIcon.setVisibility(View.GONE);
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的订单");
		tv_title.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.iv_back:
			
			// Back here does more than finish: it first opens SetMainActivity and then closes this
			// screen.
			intent.setClass(MyOrderActivity.this, SetMainActivity.class);
			startActivity(intent);
			finish();

			break;

		default:
			break;
		}

	}
	
	/**
	 * Runs each network outcome on the UI thread through a message code: 1 means orders are
	 * loaded, 2 means an order was deleted at a position, and 3 means the tapped order was marked
	 * as read.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what ==1){
				// A new adapter is created and set on every message 1. The order count is saved to
				// TravelInfoSaveBean.myOrderNumber and posted as a String on the default EventBus;
				// for example, three loaded orders post "3".
				adapter = new MyOrderInfoAdapter(MyOrderActivity.this, lists, null, 0);
				adapter.notifyDataSetChanged();
				lv_myOrderInfo.setAdapter(adapter);
				TravelInfoSaveBean.myOrderNumber = String.valueOf(lists.size());
				EventBus.getDefault().post(String.valueOf(lists.size()));
			}else if(msg.what ==2){
				// The position comes from the Bundle packed in the delete callback. It is removed
				// from lists, and then the adapter is told to refresh. This relies on message 1
				// having created the adapter, which it has whenever rows were shown to swipe.
				int position = msg.getData().getInt("position");
				lists.remove(position);
				adapter.notifyDataSetChanged();
			}else if(msg.what ==3){
				// Hides the marker of the row tapped last, so a fast second tap on another row
				// before the reply arrives would hide that row's marker instead.
				imageViewRed.setVisibility(View.GONE);
			}
		}
	};

}
