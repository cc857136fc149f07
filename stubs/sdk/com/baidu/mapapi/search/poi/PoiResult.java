// Stand-in for the Baidu map SDK: one page of a place search (no places: getAllPoi() is null).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {
	private final List<PoiInfo> allPoi;
	private final int totalPoiNum;

	PoiResult(List<PoiInfo> allPoi, int totalPoiNum) {
		this.allPoi = allPoi;
		this.totalPoiNum = totalPoiNum;
	}

	public List<PoiInfo> getAllPoi() { return allPoi; }
	public int getTotalPoiNum() { return totalPoiNum; }
}
