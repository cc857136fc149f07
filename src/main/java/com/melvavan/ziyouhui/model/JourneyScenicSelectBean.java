package com.melvavan.ziyouhui.model;

import java.util.List;

/**
 * Response for choosing a scenic spot.
 */
public class JourneyScenicSelectBean {
		public String msg;
		public String statusCode;// 状态码
		public List<ScenicBean> scenicList;
}
