/*
 * Pairs a travel route's code with its name as two public strings.
 */
package com.melvavan.ziyouhui.model;

public class Info
{
	public String TravelRouteCode;
	public String TravelRouteName;
}
