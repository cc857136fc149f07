/*
 * Runs UI work for the order detail screen in answer to codes sent by the order callbacks. Code 1
 * comes from OrderDetailCallback after orderBean is parsed and fills the detail views. Code 2
 * comes from PayOrderCallback and calls startWxPay. Code 4 comes from OrderStatusCallback with a
 * status string, and either marks the order paid or continues toward payment. Codes 5 and 6 show
 * an expiry dialog or an error toast. All cases share one try block, so an exception stops the
 * rest of that message's work without ending the app.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;

import de.greenrobot.event.EventBus;

class MyOrderDetailHandler extends Handler {

	final MyOrderDetailActivity activity;

	/**
	 *初始化类
	 * @param activity
	 */
	MyOrderDetailHandler(MyOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 接收消息，设置详细信息
	 */
	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				// Every view below reads index 0 of travelRouteInfo or productInfoList, so each
				// list needs at least one entry.
				if (activity.orderBean != null) {
					activity.orderIdView
							.setText(activity.travelOrderId);
					// Amounts are shown as the server's strings behind a "￥" prefix, with no
					// number formatting.
					activity.totalPriceView.setText("￥"
							+ activity.orderBean.travelRouteInfo
									.get(0).totalAmt);
					activity.couponsView
							.setText("￥"
									+ activity.orderBean.travelRouteInfo
											.get(0).couponAmt);
					activity.payPriceView
							.setText("￥"
									+ activity.orderBean.travelRouteInfo
											.get(0).TravelOrderTotalPrice);
					activity.packageCountView
							.setText(activity.orderBean.travelRouteInfo
									.get(0).routeSetQty);
					activity.submitTimeView
							.setText(activity.orderBean.travelRouteInfo
									.get(0).OrderSubmitTime);
					activity.invoiceAmountView
							.setText("￥"
									+ activity.orderBean.travelRouteInfo
											.get(0).invoiceFee);
					// invoiceFee must be a numeric string. "0" or "0.00" hides the invoice row. A
					// non-number throws NumberFormatException into the outer catch, and the views
					// after this point stay unfilled.
					if (Double
							.parseDouble(activity.orderBean.travelRouteInfo
									.get(0).invoiceFee) == 0) {
						activity.findViewById(R.id.layoutInvoicePrice)
								.setVisibility(View.GONE);
					}
					activity.startUseDateView
							.setText(activity.orderBean.productInfoList
									.get(0).StartUseDate);
					

					if (activity.orderBean.insuranceInfo != null
							&& activity.orderBean.insuranceInfo
									.size() > 0) {
						activity.insuranceLayout
								.setVisibility(View.VISIBLE);// 有保险信息显示保险
						String temp;
						activity.insuranceNameView
								.setText(activity.orderBean.insuranceInfo
										.get(0).InsuranceName);
						activity.productNumberView
								.setText(activity.orderBean.insuranceInfo
										.get(0).TravelProductOrderQty);
						temp = activity.orderBean.insuranceInfo
								.get(0).InsuranceDescribe;
						String[] tempArray;
						// InsuranceDescribe needs at least three comma-separated parts. For
						// example, "a,b,c" puts "a", "b" and "c" into the three switch views.
						tempArray = temp.split(",");
						activity.switchFirstView
								.setText(tempArray[0]);
						activity.switchFirstView1
								.setText(tempArray[1]);
						activity.switchFirstView2
								.setText(tempArray[2]);
					} else {
						activity.insuranceLayout
								.setVisibility(View.GONE);// 无保险信息隐藏保险
					}

					activity.routeNameView
							.setText(activity.orderBean.travelRouteInfo
									.get(0).TravelRouteName);
					activity.routePriceView
							.setText(activity.orderBean.travelRouteSetBaseInfo.RouteSetPrice);
					// The cover path and file name are joined as they are, so any separator must
					// already be part of one of them.
					String file = activity.orderBean.travelRouteInfo
							.get(0).TravelRouteCoverPath
							+ activity.orderBean.travelRouteInfo
									.get(0).TravelRouteCoverFile;
					MyApplication.displayImage(
							activity.coverImage, file);
					activity.contactsNameView
							.setText(activity.orderBean.travelRouteInfo
									.get(0).OrderContacts);
					activity.contactsPhoneView
							.setText(activity.orderBean.travelRouteInfo
									.get(0).ContactsPhone);
					activity.contactsEmailView
							.setText(activity.orderBean.travelRouteInfo
									.get(0).ContactsEmail);
					activity.invoiceAddressView
							.setText(activity.orderBean.travelRouteInfo
									.get(0).InvoiceAddress);

					// These run last and only when orderBean is non-null, after the simple fields
					// are set.
					activity.fillPackageInfo();//填充套餐信息
					activity.fillOtherProducts();//填充其他产品信息
				}
				break;
			case 2:
				activity.startWxPay();
				break;
			case 4:
				// Status "2" or "3" counts as paid: the pay area is hidden and "UpdateMyOrder" is
				// posted on the EventBus default bus. Any other value, including the empty string
				// sent on every failed status check, continues toward payment.
				if ("2".equals(msg.obj.toString()) ||
						"3".equals(msg.obj.toString())) {
					activity.findViewById(R.id.layoutPay)
							.setVisibility(View.GONE);
					activity.orderTitleView.setText("订单信息 (已付款)");// 获取状态后设置出标题
					EventBus.getDefault().post("UpdateMyOrder");
					Toast.makeText(activity, "订单已支付！",
							Toast.LENGTH_LONG).show();
				} else {
					// An empty outTradeNo means no serial number has been fetched yet.
					// PayOrderCallback stores it and then sends code 2, which starts payment.
					// outTradeNo must not be null here.
					if (activity.outTradeNo.isEmpty()) {
						activity.requestPayNumber();// 请求支付流水号
					} else {
						activity.startWxPay();
					}
				}
				break;
			case 5:// 订单过期
				// Code 5 carries the server's msg as obj; the dialog shows it, and pressing the
				// button finishes the activity.
				activity.findViewById(R.id.layoutPay)
						.setVisibility(View.GONE);
				activity.orderTitleView
						.setText("订单信息 (订单过期)");
				EventBus.getDefault().post("UpdateMyOrder");
				new AlertDialog.Builder(activity)
						.setTitle("系统提示")
						.setMessage(msg.obj.toString())
						.setNegativeButton(
								"确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										activity.finish();// 关闭详情页面
									}
								}).show();
				break;
			case 6:
				// Code 6 shows the server's msg for a pay reply that is neither success nor
				// expiry.
				Toast.makeText(activity,
						msg.obj.toString(), Toast.LENGTH_LONG)
						.show();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
}
