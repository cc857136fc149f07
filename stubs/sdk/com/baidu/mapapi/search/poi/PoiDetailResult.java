// Stand-in for the Baidu map SDK: the details of a place (no detail search is made by the app).
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
