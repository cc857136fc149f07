/*
 * Shows a list of room types for one hotel in a travel product and lets the user pick a
 * replacement. On create it sends a GET request whose URL is built from static fields of
 * TravelInfoSaveBean, parses the reply into ReplaceHotelRoomBean, and posts message 1 to mHandler,
 * which installs MyAdapter on the list. Each row shows the product's picture, name and feature,
 * plus either a default marker for the current product or a signed integer price difference
 * against RoomDefaultPrice. Tapping a different row writes that product's fields back into
 * TravelInfoSaveBean, sets result 2222 and closes; tapping the current product only closes.
 */
package com.melvavan.ziyouhui.activity.qualityLine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.MainActivity;
import com.melvavan.ziyouhui.defineView.MyProgressDialogNew;
import com.melvavan.ziyouhui.model.ReplaceHotelRoomBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.utils.GsonTools;

/** 
 * 更换房型界面
 */
public class ReplaceHotelRoomActivity extends Activity implements
		View.OnClickListener {

	/**
	 * 返回主页
	 */
	private View iv_home;

	private TextView tv_title;

	/**
	 * 酒店房型列表
	 */
	private ListView lv_replaceRoomList;

	private MyAdapter adapter;

    private ReplaceHotelRoomBean replaceHotelRoomBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitle and initView, because both look up views with
		// findViewById.
		setContentView(R.layout.replace_hotel_room_activity);
		initTitle();
		initView();
		// Loading starts only after lv_replaceRoomList is found, because the handler later sets
		// the adapter on it.
		initViewDate();
	}

	private void initViewDate() {
		// The activity code is appended straight after the constant with no separator added here.
		// The other values follow as productDate and routeHotelID parameters, appended without
		// encoding.
		getJson(Constant.replaceHotelRoomUrl +
                TravelInfoSaveBean.travelActivityCode + "&productDate=" +
                TravelInfoSaveBean.productDate + "&routeHotelID=" +
                TravelInfoSaveBean.routeHotelID);
	}

	private void getJson(final String url) {
        System.out.println("++++++++++"+url);
		// The progress dialog is created in onStart and dismissed in both onSuccess and onFailure,
		// so it closes on every outcome.
		MyApplication.http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            private Dialog dialog;

            @Override
            public void onStart() {
                super.onStart();
                dialog = MyProgressDialogNew.CustomProgressDialogNew(
                        ReplaceHotelRoomActivity.this, "正在加载，请稍等！");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.d("网络数据"+responseInfo.result);
                if(dialog!=null){
                    dialog.dismiss();
                }
                String json = responseInfo.result;
                System.out.println("-------------"+json);
                // If parsing yields null or no product list, the adapter is not set and the list
                // stays empty.
                replaceHotelRoomBean = GsonTools.changeGsonToBean(json,
                        ReplaceHotelRoomBean.class);
                // Message 1 is sent only when a product list exists. MyAdapter's getters
                // dereference the list, so this check keeps them from seeing null.
                if (replaceHotelRoomBean != null && replaceHotelRoomBean.hotelProductList != null) {
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.d("不能连接网络");
                System.out.println(url);
                // The toast shows the library's message together with the exception code.
                Toast.makeText(ReplaceHotelRoomActivity.this, msg+"  "+error.getExceptionCode(), Toast.LENGTH_SHORT).show();
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        });
		
	}

	private void initView() {
		lv_replaceRoomList = (ListView) findViewById(R.id.lv_replaceRoomList);
		lv_replaceRoomList
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

                        // The cast assumes each row's root is a RelativeLayout. The price read
                        // here is replaced below by the product's totalPrice when a different
                        // product is chosen.
                        RelativeLayout childView = (RelativeLayout) view;
                        TextView tv_roomPrice = (TextView) childView.findViewById(R.id.tv_roomPrice);
						String selectRoomPriceString = tv_roomPrice.getText()
								.toString().trim();

                        ReplaceHotelRoomBean.HotelProductList  hotelProductList =(ReplaceHotelRoomBean.HotelProductList)adapter
								.getItem(position);
                        // HotelProductID must already be non-null. If the tapped row is the
                        // current product, nothing is stored and no result is set before
                        // finishing.
                        if(!TravelInfoSaveBean.HotelProductID.equals(hotelProductList.ProductID)) {
                            TravelInfoSaveBean.roomIconUrl = hotelProductList.ProductPicPath + hotelProductList.PhotoFile;
                            System.out.println("++++++++++++++childView=" + TravelInfoSaveBean.roomIconUrl);
                            TravelInfoSaveBean.RoomModel = hotelProductList.ProductFeature;
                            selectRoomPriceString = hotelProductList.totalPrice;
                            System.out.println("++++++++++++++childView=" + selectRoomPriceString);
                            // Both prices are parsed as doubles and truncated to int before
                            // subtracting. For example, totalPrice "520.8" and RoomDefaultPrice
                            // "399.5" give 520 - 399 = 121. A non-numeric string throws
                            // NumberFormatException. This line must run before RoomDefaultPrice is
                            // overwritten below; otherwise the difference is always 0.
                            TravelInfoSaveBean.roomPriceDifference = (int) Double.parseDouble(selectRoomPriceString) - (int) Double.parseDouble(TravelInfoSaveBean.RoomDefaultPrice);
                            TravelInfoSaveBean.hotelProductName = hotelProductList.ProductName;
                            TravelInfoSaveBean.HotelProductID = hotelProductList.ProductID;

                            // The chosen product becomes the new reference price for later
                            // difference calculations, both here and in MyAdapter.
                            TravelInfoSaveBean.RoomDefaultPrice = hotelProductList.totalPrice;
                            adapter.notifyDataSetChanged();
                            // Result code 2222 is set only when the selection changed.
                            setResult(2222);
                        }
						// The screen finishes in both branches, so any tap on a row leaves the
						// screen.
						finish();
					}

				});
	}

	/**
	 * 标题栏
	 */
	private void initTitle() {
		iv_home = findViewById(R.id.iv_home);
		iv_home.setVisibility(View.VISIBLE);
		iv_home.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("选择房型");
		// onClick has no case for the title, so title taps fall to default and do nothing.
		tv_title.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_home:
			// Home opens MainActivity and finishes this screen.
			intent.setClass(ReplaceHotelRoomActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The adapter has no list of its own. It reads the activity's
	 * replaceHotelRoomBean.hotelProductList directly.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// This runs only after the handler sets the adapter, which happens once
			// replaceHotelRoomBean is assigned with a product list.
			return replaceHotelRoomBean.hotelProductList.size();
		}

		@Override
		public Object getItem(int position) {
			return replaceHotelRoomBean.hotelProductList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0. The click handler uses position, not id, to fetch the
			// product.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each call inflates a fresh row and does not reuse convertView.
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.replace_hotel_room_activity_item, null);
			ImageView iv_roomIcon = (ImageView) view
					.findViewById(R.id.iv_roomIcon);
			TextView tv_HotelProductName = (TextView) view
					.findViewById(R.id.tv_HotelProductName);
			TextView tv_RoomModel = (TextView) view
					.findViewById(R.id.tv_RoomModel);
			TextView tv_bedModel = (TextView) view
					.findViewById(R.id.tv_BedModel);
			TextView tv_roomDefault = (TextView) view
					.findViewById(R.id.tv_roomDefault);
			TextView tv_roomSelect = (TextView) view
					.findViewById(R.id.tv_roomSelect);
			TextView tv_roomPrice = (TextView) view
					.findViewById(R.id.tv_roomPrice);
			TextView tv_symbol = (TextView) view.findViewById(R.id.tv_symbol);
			LinearLayout ll_roomSelectPrice = (LinearLayout) view
					.findViewById(R.id.ll_roomSelectPrice);

            MyApplication.bitmapUtils.display(iv_roomIcon,replaceHotelRoomBean.hotelProductList.get(position).ProductPicPath+replaceHotelRoomBean.hotelProductList.get(position).PhotoFile);
            tv_HotelProductName.setText(replaceHotelRoomBean.hotelProductList.get(position).ProductName);
            tv_RoomModel.setText(replaceHotelRoomBean.hotelProductList.get(position).ProductFeature);

			// A row whose ProductID matches the current selection shows only the default label and
			// hides its price area.
			if (replaceHotelRoomBean.hotelProductList.get(position).ProductID.equals(TravelInfoSaveBean.HotelProductID)) {
				tv_roomDefault.setVisibility(View.VISIBLE);
				tv_roomSelect.setVisibility(View.GONE);
				ll_roomSelectPrice.setVisibility(View.GONE);
			} else {
				tv_roomDefault.setVisibility(View.GONE);
				tv_roomSelect.setVisibility(View.VISIBLE);
				ll_roomSelectPrice.setVisibility(View.VISIBLE);
                // Both prices are truncated to int before comparing. For example, a row price of
                // 350 against a default of 399 shows "-" and "49", and equal prices show "+" and
                // "0".
                int roomPrice = (int) Double.parseDouble(replaceHotelRoomBean.hotelProductList.get(position).totalPrice);
                int roomDefaultPrice = (int) Double.parseDouble(TravelInfoSaveBean.RoomDefaultPrice);
                if(roomDefaultPrice == roomPrice){
                    tv_roomPrice.setText("0");
                    tv_symbol.setText("+");
                }else  if(roomDefaultPrice<roomPrice){
                          tv_roomPrice.setText(String.valueOf(roomPrice-roomDefaultPrice));
                          tv_symbol.setText("+");
                }else if(roomDefaultPrice>roomPrice){
                         tv_roomPrice.setText(String.valueOf(roomDefaultPrice-roomPrice));
                         tv_symbol.setText("-");
                }
			}

			return view;
		}
	}

    /**
     * The handler is created as a field, so it runs on the main thread's looper. That is where the
     * adapter must be set. Message 1 is the only code it handles.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    adapter = new MyAdapter();
                    lv_replaceRoomList.setAdapter(adapter);
                    break;
            }
        }
    };
}
