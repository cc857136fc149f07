// Stand-in for the AMap search SDK: the address found for a point (city and district of the nearest place).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
	private final String city, township, neighborhood, formatAddress;

	RegeocodeAddress(String city, String township, String neighborhood, String formatAddress) {
		this.city = city;
		this.township = township;
		this.neighborhood = neighborhood;
		this.formatAddress = formatAddress;
	}

	public String getCity() { return city; }
	public String getTownship() { return township; }
	public String getNeighborhood() { return neighborhood; }
	public String getFormatAddress() { return formatAddress; }
}
