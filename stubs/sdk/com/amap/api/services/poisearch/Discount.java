// Stand-in for the AMap search SDK: Discount information of a place.
package com.amap.api.services.poisearch;

public class Discount {
	private String detail;
	public String getDetail() { return detail; }
}
