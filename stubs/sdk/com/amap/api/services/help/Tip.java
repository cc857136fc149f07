// Stand-in for the AMap search SDK: one input suggestion.
package com.amap.api.services.help;

public class Tip {
	private final String name, district, adcode;

	Tip(String name, String district, String adcode) {
		this.name = name;
		this.district = district;
		this.adcode = adcode;
	}

	public String getName() { return name; }
	public String getDistrict() { return district; }
	public String getAdcode() { return adcode; }
}
