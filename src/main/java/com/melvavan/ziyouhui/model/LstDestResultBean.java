/*
 * Pairs a title with a list of destination entries.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class LstDestResultBean {

	public List<LstDestDataBean> data;
	public String title;
}
