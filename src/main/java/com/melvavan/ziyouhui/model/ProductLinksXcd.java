/*
 * Holds one link's name, type, URL and description. It is Serializable with a fixed version id.
 */
package com.melvavan.ziyouhui.model;

import java.io.Serializable;

public class ProductLinksXcd implements Serializable{
	private static final long serialVersionUID = -1158562069341850404L;
	public String infoDesc;
    public String linkInfoName;
    public String linkType;
    public String linkUrl;

}
