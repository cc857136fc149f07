/*
 * Keeps a start and an end coordinate as strings. A static instance, latlngData, gives callers one
 * shared object, and setLatlngData changes whichever instance it is called on. The inner
 * DataJavaScriptInterface returns that shared object.
 */
package com.melvavan.ziyouhui.model;

public class LatlngData{
	
	public static LatlngData latlngData = new LatlngData();
	
	private String startLatlng = "";
	private String endLatlng = "";

	
	final LatlngData getLatlngData() {
		return latlngData;
	}
	
	public String getEndLatlng() {
		return endLatlng;
	}

	public String getStartLatlng() {
		return startLatlng;
	}
	
	public void setLatlngData(String startLatlng, String endLatlng) {
		this.startLatlng = startLatlng;
		this.endLatlng = endLatlng;
	}

	public class DataJavaScriptInterface {

		/**
		 * Reassigns the static field to its own value and returns it, so every call hands back the
		 * same shared object.
		 */
		public LatlngData LatlngDataInterface() {
			latlngData = getLatlngData();
			return latlngData;
		}
	}
	
}
