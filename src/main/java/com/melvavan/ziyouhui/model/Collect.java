/*
 * Holds a single route code, TravelRouteCode, and nothing else.
 */
package com.melvavan.ziyouhui.model;

public class Collect {
    public String TravelRouteCode;//线路编码
}
