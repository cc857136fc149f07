/*
 * Holds one popular city's code, name, route counts and cover image; both size getters always
 * return a fixed 200.
 */
package com.melvavan.ziyouhui.model;

public class HotCitiesInfoBean {

	public String destCode;
	public String destName;
	public String routeHot;
	public String routeTotal;
	public String coverPath;
	public String coverFile;
	public int getWidth() {
		return 200;
	}

	public int getHeight() {
		return 200;
	}
}
