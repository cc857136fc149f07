// Stand-in for the AMap navigation SDK: the position during navigation (never reported by the stand-in).
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
