// Stand-in for the AMap search SDK: Dining information of a place.
package com.amap.api.services.poisearch;

public class Dining {
	private String tag;
	private String recommend;
	private String deepsrc;
	public String getTag() { return tag; }
	public String getRecommend() { return recommend; }
	public String getDeepsrc() { return deepsrc; }
}
