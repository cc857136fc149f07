/*
 * Holds a single public string field and nothing else.
 */
package com.melvavan.ziyouhui.model;

public class MyFootprintBean {
	public String adfaString;
}
