/*
 * Pairs a list of RoutePreBean entries with a list of RouteActivityBean activities.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

// 行程
public class RouteActivitysBean {
	public List<RoutePreBean> routePre;
	public List<RouteActivityBean> activitys;
}
