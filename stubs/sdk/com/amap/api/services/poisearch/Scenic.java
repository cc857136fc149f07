// Stand-in for the AMap search SDK: Scenic information of a place.
package com.amap.api.services.poisearch;

public class Scenic {
	private String price;
	private String recommend;
	private String deepsrc;
	public String getPrice() { return price; }
	public String getRecommend() { return recommend; }
	public String getDeepsrc() { return deepsrc; }
}
