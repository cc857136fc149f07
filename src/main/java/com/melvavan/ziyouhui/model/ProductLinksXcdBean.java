/*
 * Wraps a status code around the list of ProductLinksXcd links.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class ProductLinksXcdBean{
	public String statusCode;
	public List<ProductLinksXcd> lstRouteProductLinks;
}
