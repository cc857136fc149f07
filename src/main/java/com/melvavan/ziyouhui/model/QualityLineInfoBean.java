/*
 * Wraps a total, status code and message around a list of TravelRouteInfoBean routes.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

// 优质路线实体
public class QualityLineInfoBean {
	public String total;
	public String msg;
	public String statusCode;
	public List<TravelRouteInfoBean> destRoutes;
}
