// Stand-in for the Baidu map SDK: a popup shown above a point of the map.
package com.baidu.mapapi.map;

public class InfoWindow {
}
