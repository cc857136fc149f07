/*
 * Holds a status code, the start city code and a destination result list, which is null until
 * assigned.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class ListDestBean {
	public String statusCode;
	public String startCityCode;
	public List<LstDestResultBean> lstDestResult;
}
