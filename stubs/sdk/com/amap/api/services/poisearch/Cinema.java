// Stand-in for the AMap search SDK: Cinema information of a place.
package com.amap.api.services.poisearch;

public class Cinema {
	private String parking;
	private String intro;
	private String deepsrc;
	public String getParking() { return parking; }
	public String getIntro() { return intro; }
	public String getDeepsrc() { return deepsrc; }
}
