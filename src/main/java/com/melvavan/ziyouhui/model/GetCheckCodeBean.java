/*
 * Holds a response's status code and message, both strings.
 */
package com.melvavan.ziyouhui.model;

public class GetCheckCodeBean {
	public String statusCode;
	public String msg;
}
