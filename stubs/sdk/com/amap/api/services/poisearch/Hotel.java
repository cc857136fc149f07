// Stand-in for the AMap search SDK: Hotel information of a place.
package com.amap.api.services.poisearch;

public class Hotel {
	private String lowestPrice;
	private String healthRating;
	private String deepsrc;
	public String getLowestPrice() { return lowestPrice; }
	public String getHealthRating() { return healthRating; }
	public String getDeepsrc() { return deepsrc; }
}
