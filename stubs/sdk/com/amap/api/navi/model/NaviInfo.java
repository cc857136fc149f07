// Stand-in for the AMap navigation SDK: guidance information during navigation (never reported by the stand-in).
package com.amap.api.navi.model;

public class NaviInfo {
}
