/*
 * Wraps a list of route activities in a serializable holder.
 */
package com.melvavan.ziyouhui.model;

import java.io.Serializable;
import java.util.List;

/** 地图信息 */
public class MapRouteActivity implements Serializable{
	private static final long serialVersionUID = 1278831718847346645L;
	 public List<RouteActivityBean> activitys;

}
