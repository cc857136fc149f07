/*
 * Holds one add-on product as public strings: validity period, default quantity, ID-card and
 * user-name requirement flags, name, description, price, profit, type, unit, URL, and provider and
 * set IDs.
 */
package com.melvavan.ziyouhui.model;

import java.io.Serializable;

public class OtherProductBean implements Serializable{

	private static final long serialVersionUID = -1218998907342497747L;
	/** 有效期 */
	public String validityPeriod;
	public String defaultQty;
	public String isNeedIDCard;
	public String isNeedUserName;
	public String isOtherProductInfo;
	public String otherProductConst;
	public String otherProductDesc;
	public String otherProductName;
	public String otherProductPrice;
	public String otherProductProfit;
	public String otherProductType;
	public String otherProductUnit;

	public String otherProductUrl;
	public String otherProviderID;
	public String setOtherProductID;
  

}
