/*
 * Shows the details of one travel order: it fetches the order as JSON over HTTP, turns it into a
 * MyOrderDefineBean and fills the header, insurance, product and contact views from it. The order
 * ID is read from the static Constant.travelOrderID, so it must be set before this screen starts.
 * The network callback stores the bean and posts message 1 to mHandler, whose handler fills the
 * views and then builds a timeline of products grouped under day headings, using orderDetailView
 * for each row and dateAddOne for date arithmetic. The stored bean is also what the product-info
 * click passes on, through static fields, to the route details screen.
 */
package com.melvavan.ziyouhui.activity.my;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melvavan.ziyouhui.activity.qualityline.TravelInfoNoReserveActivityNew;
import com.melvavan.ziyouhui.model.MyOrderDefineBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.utils.GsonTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 我的订单详情
 */
public class MyOrderDetailActivity extends Activity implements
		View.OnClickListener {

	private TextView tv_title;
	private ImageView iv_homeIcon;
	/**
	 * The three lines showing insurance coverage, filled from the first three comma-separated
	 * parts of InsuranceDescribe.
	 */
	private TextView tv_switch_first;
	private TextView tv_switch_first1;
	private TextView tv_switch_first2;

	private TextView tv_travelOrderID; // 订单编号
	private TextView tv_orderPayTime; // 支付时间
	private TextView tv_travelOrderTotalPrice; // 订单总价
	private TextView tv_OrderSubmitTime; // 下单时间
	private TextView tv_startUseDate; // 使用日期
	/**
	 * Container that receives, in order, the day heading views and the per-product rows built at
	 * runtime.
	 */
	private LinearLayout ll_orderDetail;

	private View ll_isInsurance; // 是否进行保险
	private TextView tv_insuranceName; // 保险名称
	private TextView tv_productNumber; // 保险数量
	private LinearLayout ll_productInfo;

	private TextView tv_travelRouteName; // 产品名称
	private TextView tv_routeSetPrice; // 产品价格
	private ImageView iv_travelRouteCoverPath; // 产品图片

	private TextView tv_orderContacts; // 联系人
	private TextView tv_contactsPhone; // 电话
	private TextView tv_contactsEmail; // 邮箱
	private TextView tv_myInvoiceAddress; // 地址

	/**
	 * Null until a successful response with statusCode "1" arrives; both the handler and the
	 * product-info click read it, and the click does nothing while it is null.
	 */
	private MyOrderDefineBean myOrderDefineBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder_detail);

		initTitle();
		initView();
		getData();

        // The listener is attached after the request has started, but clicks are ignored until
        // myOrderDefineBean is set.
        ll_productInfo = (LinearLayout) findViewById(R.id.ll_productInfo);
        ll_productInfo.setOnClickListener(this);
	}

	private void initView() {
		tv_travelOrderID = (TextView) findViewById(R.id.tv_travelOrderID);
		tv_orderPayTime = (TextView) findViewById(R.id.tv_orderPayTime);
		tv_travelOrderTotalPrice = (TextView) findViewById(R.id.tv_travelOrderTotalPrice);
		tv_OrderSubmitTime = (TextView) findViewById(R.id.tv_OrderSubmitTime);
		tv_startUseDate = (TextView) findViewById(R.id.tv_startUseDate);
		ll_orderDetail = (LinearLayout) findViewById(R.id.ll_orderDetail);
		ll_isInsurance = findViewById(R.id.ll_isInsurance);
		tv_insuranceName = (TextView) findViewById(R.id.tv_insuranceName);
		tv_productNumber = (TextView) findViewById(R.id.tv_productNumber);
		tv_switch_first = (TextView) findViewById(R.id.tv_switch_first);
		tv_switch_first1 = (TextView) findViewById(R.id.tv_switch_first1);
		tv_switch_first2 = (TextView) findViewById(R.id.tv_switch_first2);
		tv_travelRouteName = (TextView) findViewById(R.id.tv_travelRouteName);
		tv_routeSetPrice = (TextView) findViewById(R.id.tv_routeSetPrice);
		iv_travelRouteCoverPath = (ImageView) findViewById(R.id.iv_travelRouteCoverPath);
		tv_orderContacts = (TextView) findViewById(R.id.tv_orderContacts);
		tv_contactsPhone = (TextView) findViewById(R.id.tv_contactsPhone);
		tv_contactsEmail = (TextView) findViewById(R.id.tv_contactsEmail);
		tv_myInvoiceAddress = (TextView) findViewById(R.id.tv_myInvoiceAddress);
	}

	private void getData() {
		getJson();
	}

	private void getJson() {
		// The query parameter is appended by plain string concatenation from the static order ID,
		// so whatever value was last stored there decides which order is shown.
		MyApplication.http.send(HttpRequest.HttpMethod.GET, Constant.myOrderDetailUrl
				+ "?travelOrderID=" + Constant.travelOrderID,
				new RequestCallBack<String>() {
					private ProgressDialog dialog;

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onStart() {
						super.onStart();
						// The dialog is cancelable and dismissible by touching outside it; doing
						// so hides it but does not cancel the request.
						dialog = new ProgressDialog(MyOrderDetailActivity.this);
						dialog.setMessage("正在加载...");
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (dialog != null)
							dialog.dismiss();
						System.out.println("---------------"
								+ responseInfo.result);
						MyOrderDefineBean bean = GsonTools.changeGsonToBean(
								responseInfo.result, MyOrderDefineBean.class);
						// A response that fails to parse or has any statusCode other than "1" is
						// dropped silently: the dialog closes and the views keep their layout
						// defaults.
						if (bean != null
								&& "1".equals(bean.statusCode)) {
							myOrderDefineBean = bean;
							mHandler.sendEmptyMessage(1);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (dialog != null)
							dialog.dismiss();
						LogUtils.d("下载失败！error=" + error);
						LogUtils.d("下载失败！msg=" + msg);
						// The duration argument 0 is Toast.LENGTH_SHORT.
						Toast.makeText(MyOrderDetailActivity.this,
								msg + "  " + error.getExceptionCode(), 0)
								.show();
						if (dialog != null)
							dialog.dismiss();
					}
				});
	}

	/**
	 * Created with the no-argument constructor while the activity is built, so it is bound to the
	 * main thread's looper and handleMessage updates views on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (myOrderDefineBean != null) {
					// Order-level fields come from element 0 of travelRouteInfo and
					// productInfoList, so both lists need at least one entry by the time this
					// runs.
					tv_travelOrderID
							.setText(myOrderDefineBean.travelRouteInfo.get(0).TravelOrderCode); // 订单编号
					tv_travelOrderTotalPrice
							.setText(myOrderDefineBean.travelRouteSetBaseInfo.RouteSetPrice); // 订单总价
					tv_OrderSubmitTime
							.setText(myOrderDefineBean.travelRouteInfo.get(0).OrderSubmitTime); // 下单时间
					tv_startUseDate
							.setText(myOrderDefineBean.productInfoList.get(0).StartUseDate); // 使用日期

					// 是否进行了保险
					if (myOrderDefineBean.insuranceInfo.size() > 0) {
						ll_isInsurance.setVisibility(View.VISIBLE);
						tv_insuranceName
								.setText(myOrderDefineBean.insuranceInfo.get(0).InsuranceName); // 保险名称
						tv_productNumber
								.setText(myOrderDefineBean.insuranceInfo.get(0).TravelProductOrderQty); // 保险数量
						// 保险保障内容
						String str = myOrderDefineBean.insuranceInfo.get(0).InsuranceDescribe;
						// InsuranceDescribe is treated as a comma-separated list whose first three
						// parts go to the three coverage lines in order.
						String[] switch_firsts = str.split(",");
						tv_switch_first.setText(switch_firsts[0]);
						tv_switch_first1.setText(switch_firsts[1]);
						tv_switch_first2.setText(switch_firsts[2]);
					} else {
						ll_isInsurance.setVisibility(View.GONE);
					}
					tv_travelRouteName
							.setText(myOrderDefineBean.travelRouteInfo.get(0).TravelRouteName); // 产品名称
					tv_routeSetPrice
							.setText(myOrderDefineBean.travelRouteInfo.get(0).RouteSetPrice); // 产品价格

					// Cover path and file name are joined directly, with no separator added
					// between them.
					String url1 = myOrderDefineBean.travelRouteInfo
							.get(0).TravelRouteCoverPath
							+ myOrderDefineBean.travelRouteInfo
									.get(0).TravelRouteCoverFile;// 产品图片
					MyApplication.bitmapUtils.display(
							iv_travelRouteCoverPath, url1);
					tv_contactsPhone
							.setText(myOrderDefineBean.travelRouteInfo
									.get(0).ContactsPhone); // 电话
					tv_contactsEmail
							.setText(myOrderDefineBean.travelRouteInfo
									.get(0).ContactsEmail); // 邮箱
					tv_myInvoiceAddress
							.setText(myOrderDefineBean.travelRouteInfo
									.get(0).InvoiceAddress); // 地址

					// 每天的标题只添加一次
					boolean b1 = false, b2 = false, b3 = false, b4 = false, b5 = false, b6 = false, b7 = false;

					// Each product's StartUseDate is compared with the route start date plus 0 to
					// 6 days, and the row goes into the first matching branch. Products outside
					// those seven days add nothing. Rows are appended in list order, so with start
					// date D and products dated D, D+1, D the output is "第一天", product 0, "第二天",
					// product 1, product 2, the last one landing under the day-two heading.
					for (int i = 0; i < myOrderDefineBean.productInfoList.size(); i++) {
						// Comparison is exact string equality, so StartUseDate must use the same
						// yyyy-MM-dd form that dateAddOne produces.
						if (myOrderDefineBean.productInfoList
								.get(i).StartUseDate
								.equals(myOrderDefineBean.travelRouteSetBaseInfo.date)) {
							if (!b1) {
								b1 = true;
								TextView textDay1 = (TextView) LayoutInflater
										.from(getApplicationContext()).inflate(
												R.layout.activity_myorder_detail_title, null);
								textDay1.setText("第一天");
								ll_orderDetail.addView(textDay1);
							}
							orderDetailView(i);
						} else if (myOrderDefineBean.productInfoList.get(i).StartUseDate
										.equals(dateAddOne(myOrderDefineBean.travelRouteSetBaseInfo.date,1))) {
							if (!b2) {
								b2 = true;
								TextView textDay2 = (TextView) LayoutInflater
										.from(getApplicationContext()).inflate(
												R.layout.activity_myorder_detail_title, null);
								textDay2.setText("第二天");
								ll_orderDetail.addView(textDay2);
							}
							orderDetailView(i);
						} else if (myOrderDefineBean.productInfoList.get(i).StartUseDate
										.equals(dateAddOne(myOrderDefineBean.travelRouteSetBaseInfo.date,2))) {
							if (!b3) {
								b3 = true;
								TextView textDay3 = (TextView) LayoutInflater
										.from(getApplicationContext()).inflate(
												R.layout.activity_myorder_detail_title, null);
								textDay3.setText("第三天");
								ll_orderDetail.addView(textDay3);
							}
							orderDetailView(i);
						} else if (myOrderDefineBean.productInfoList.get(i).StartUseDate
										.equals(dateAddOne(myOrderDefineBean.travelRouteSetBaseInfo.date,3))) {
							if (!b4) {
								b4 = true;
								TextView textDay1 = (TextView) LayoutInflater
										.from(getApplicationContext()).inflate(
												R.layout.activity_myorder_detail_title, null);
								textDay1.setText("第四天");
								ll_orderDetail.addView(textDay1);
							}
							orderDetailView(i);
						} else if (myOrderDefineBean.productInfoList.get(i).StartUseDate
										.equals(dateAddOne(myOrderDefineBean.travelRouteSetBaseInfo.date,4))) {
							if (!b5) {
								b5 = true;
								TextView textDay1 = (TextView) LayoutInflater
										.from(getApplicationContext()).inflate(
												R.layout.activity_myorder_detail_title, null);
								textDay1.setText("第五天");
								ll_orderDetail.addView(textDay1);
							}
							orderDetailView(i);
						} else if (myOrderDefineBean.productInfoList.get(i).StartUseDate
										.equals(dateAddOne(myOrderDefineBean.travelRouteSetBaseInfo.date,5))) {
							if (!b6) {
								b6 = true;
								TextView textDay1 = (TextView) LayoutInflater
										.from(getApplicationContext()).inflate(
												R.layout.activity_myorder_detail_title, null);
								textDay1.setText("第六天");
								ll_orderDetail.addView(textDay1);
							}
							orderDetailView(i);
						}else if (myOrderDefineBean.productInfoList.get(i).StartUseDate
										.equals(dateAddOne(myOrderDefineBean.travelRouteSetBaseInfo.date,6))) {
							if (!b7) {
								b7 = true;
								TextView textDay1 = (TextView) LayoutInflater
										.from(getApplicationContext()).inflate(
												R.layout.activity_myorder_detail_title, null);
								textDay1.setText("第七天");
								ll_orderDetail.addView(textDay1);
							}
							orderDetailView(i);
						}
					}
				}
				break;
			}
		}
	};

	/**
	 * Builds one row from my_orderdetail_item for product i and appends it to ll_orderDetail. Type
	 * "00" rows hide the leave-date section. Type "11" rows are shown as a hotel stay, with a
	 * check-in label, a room unit and a leave date one day after the start date. Any other type
	 * adds no row.
	 */
	private void orderDetailView(int i) {
		if (myOrderDefineBean.productInfoList.get(i).ProductType.equals("00")) {
			View orderDetailView = LayoutInflater
					.from(getApplicationContext()).inflate(
							R.layout.my_orderdetail_item, null);
			View ll_leaveView = orderDetailView.findViewById(R.id.ll_leaveView);
			ll_leaveView.setVisibility(View.GONE);
			TextView tv_productName = (TextView) orderDetailView
					.findViewById(R.id.tv_productName);
			TextView tv_productNumber = (TextView) orderDetailView
					.findViewById(R.id.tv_productNumber);
			TextView tv_startUseDate = (TextView) orderDetailView
					.findViewById(R.id.tv_startUseDate);

			tv_productName.setText(myOrderDefineBean.productInfoList.get(i).ProductName);
			tv_productNumber
					.setText(myOrderDefineBean.productInfoList.get(i).ProductCount);
			tv_startUseDate
					.setText(myOrderDefineBean.productInfoList.get(i).StartUseDate);
			ll_orderDetail.addView(orderDetailView);
		} else if (myOrderDefineBean.productInfoList.get(i).ProductType
				.equals("11")) {
			View hotelView = LayoutInflater.from(getApplicationContext())
					.inflate(R.layout.my_orderdetail_item, null);
			TextView tv_userDate = (TextView) hotelView
					.findViewById(R.id.tv_userDate);
			// The hotel variant reuses the same item layout and only changes its label texts, so
			// these overrides must match view IDs present in my_orderdetail_item.
			tv_userDate.setText("入住时间:");
			TextView tv_productUnit = (TextView) hotelView
					.findViewById(R.id.tv_productUnit);
			tv_productUnit.setText("间)");
			TextView tv_productName = (TextView) hotelView
					.findViewById(R.id.tv_productName);
			TextView tv_productNumber = (TextView) hotelView
					.findViewById(R.id.tv_productNumber);
			TextView tv_startUseDate = (TextView) hotelView
					.findViewById(R.id.tv_startUseDate);

			View leave_time = hotelView.findViewById(R.id.ll_leaveView);
			leave_time.setVisibility(View.VISIBLE);
			TextView tv_leaveTime = (TextView) hotelView
					.findViewById(R.id.tv_leaveTime);
			tv_productName
					.setText(myOrderDefineBean.productInfoList.get(i).ProductName);
			tv_productNumber
					.setText(myOrderDefineBean.productInfoList.get(i).ProductCount);
			tv_startUseDate
					.setText(myOrderDefineBean.productInfoList.get(i).StartUseDate);
			String startUseDate = myOrderDefineBean.productInfoList
					.get(i).StartUseDate;
			// The leave date is always the day after check-in, whatever the product count.
			tv_leaveTime.setText(dateAddOne(startUseDate,1));
			ll_orderDetail.addView(hotelView);
		}
	}

	/**
	 * Parses dates as yyyy-MM-dd, adds j days through Calendar and formats the result back in the
	 * same pattern. Calendar.add carries across month and year ends, so the last day of a month
	 * plus 1 gives the first day of the next month. The handler uses it with j from 1 to 6 to
	 * build the day boundaries, and orderDetailView uses it with j = 1 for the leave date.
	 */
	private String dateAddOne(String dates,int j){
		Calendar calendar = new GregorianCalendar();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try{
			date = formatter.parse(dates);
		}catch(ParseException e){
			e.printStackTrace();
		}
		calendar.setTime(date);
		calendar.add(calendar.DATE, j);
		date = calendar.getTime();
		String dateString = formatter.format(date);
		return dateString;
	}
	
	/**
	 * The home icon is hidden, and the back arrow and the title both use this activity as their
	 * click listener; onClick has no case for the title ID, so title clicks fall through to
	 * default.
	 */
	private void initTitle() {
		iv_homeIcon = (ImageView) findViewById(R.id.iv_homeIcon);
		iv_homeIcon.setVisibility(View.GONE);

		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单详情");
		tv_title.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        Intent intent = new Intent();
		switch (v.getId()) {
		// Back opens MyOrderActivity explicitly and finishes this screen, so the order list
		// appears as a new launch.
		case R.id.iv_back:
			intent.setClass(this, MyOrderActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.ll_productInfo: 
            if (myOrderDefineBean == null) {
                break;
            }
            // The route details screen gets its data from static fields rather than intent extras:
            // route days, code and name from the first travelRouteInfo entry, plus
            // productInfoEnter set to "2". These must be assigned before startActivity.
            intent.setClass(this, TravelInfoNoReserveActivityNew.class);
            TravelInfoSaveBean.travelRouteDays = myOrderDefineBean.travelRouteInfo.get(0).TravelRouteDays;
            TravelInfoSaveBean.travelRouteCode = myOrderDefineBean.travelRouteInfo.get(0).TravelRouteCode;
            TravelInfoSaveBean.travelRouteName = myOrderDefineBean.travelRouteInfo.get(0).TravelRouteName;
            Constant.productInfoEnter = "2";
            startActivity(intent);
			break;
		default:
			break;
		}
	}

}
