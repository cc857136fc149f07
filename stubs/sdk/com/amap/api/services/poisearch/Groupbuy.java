// Stand-in for the AMap search SDK: Groupbuy information of a place.
package com.amap.api.services.poisearch;

public class Groupbuy {
	private String detail;
	public String getDetail() { return detail; }
}
