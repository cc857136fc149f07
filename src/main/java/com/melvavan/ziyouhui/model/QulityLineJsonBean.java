/*
 * Holds two route counts, routeTotalNum and routeAddNum, both kept as strings.
 */
package com.melvavan.ziyouhui.model;

public class QulityLineJsonBean {

    public String routeTotalNum;
    public String routeAddNum;
}
