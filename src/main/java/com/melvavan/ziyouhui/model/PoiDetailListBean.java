/*
 * Wraps a status code and message around a list of PoiDetailBean activities.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class PoiDetailListBean {
	public String statusCode;
	public String msg;
	public List<PoiDetailBean> activitys;
}
