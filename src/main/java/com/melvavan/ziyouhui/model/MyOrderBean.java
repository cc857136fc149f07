/*
 * Holds a page of travel orders with their total, status code and message.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class MyOrderBean {
	
	public String msg;
	public String statusCode;

	public String total;
	public List<TravelOrderInfoBean> travelOrderList;

}
