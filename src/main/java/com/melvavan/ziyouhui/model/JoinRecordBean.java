/*
 * Holds a status code and a list of join records, null until assigned.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class JoinRecordBean {
	
	public String statusCode;
	public List<JoinRecordInfoBean> data;


}
