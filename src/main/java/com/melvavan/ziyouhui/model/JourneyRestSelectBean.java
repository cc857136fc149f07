package com.melvavan.ziyouhui.model;

import java.util.List;

/**
 * Response for choosing a place to rest.
 */
public class JourneyRestSelectBean {
		public String msg;
		public String statusCode;// 状态码
		public List<RestPlaceBean> restPlaceList;
}
