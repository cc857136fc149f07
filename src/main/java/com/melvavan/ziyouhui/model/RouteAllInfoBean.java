/*
 * Aggregates a route's parts. Each sub-bean is created when the object is built, so these fields
 * start non-null and only commentCount starts null. They stay non-null unless a caller or
 * deserializer replaces them.
 */
package com.melvavan.ziyouhui.model;

public class RouteAllInfoBean {
	public String commentCount;
	public RouteDetailInfoBean routeDetailInfo = new RouteDetailInfoBean();
	public RouteActivitysBean routeActivitys = new RouteActivitysBean();
	public TravelRouteInfoBean travelrouteinfo = new TravelRouteInfoBean();
	public RoutePricesBean routePrices = new RoutePricesBean();
	public ExpertTravelBean expertTravel = new ExpertTravelBean();
}
