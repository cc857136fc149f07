/*
 * Groups the OrderNotice, invoidFee and isPromotion strings with a RouteStatistic and a list of
 * LstRouteSetInfos.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class ProductInfoListBean {
	public String OrderNotice;
	public String invoidFee;
    public String isPromotion;
	public RouteStatistic RouteStatistics;
	public List<LstRouteSetInfos> lstRouteSetInfos;
}
