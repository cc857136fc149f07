/*
 * Wraps a status code and message around one TravelRouteInfoBean held in expertTravel.
 */
package com.melvavan.ziyouhui.model;

// 优质路线精彩推荐实体
public class QualityLineDetailBean {
	public String msg;
	public String statusCode;
	public TravelRouteInfoBean expertTravel;
}
