/*
 * Response with a status code, a message and entries holding only a route name.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class MyJourneyNameInfoBean {
		public String statusCode;
		public String msg;
		public List<MyJourneyNameInfo> myJourneyNameInfo;
		public static class MyJourneyNameInfo {
			public String TravelRouteName;
		}
}
