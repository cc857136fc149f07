/*
 * Carries one product's details for a shop screen: identifiers, picture locations, flag codes,
 * sale mode, delivery areas, prices and stock. Every value, including numbers and flags, is stored
 * as a String and reached only through plain getters and setters. Parsing and validation are
 * therefore left to the code that fills or reads the bean. It implements Serializable, so a whole
 * instance can be written to a stream and read back.
 */
package com.melvavan.ziyouhui.model;

import java.io.Serializable;

public class GoodsInfoBean implements Serializable {

	/**
	 * Fixed stream version id; altering it breaks reading instances serialized under the old id.
	 */
	private static final long serialVersionUID = 992903624742011412L;

	private String goodsID; // 商品ID/物品ID
	private String goodsName; // 商品名称
	private String coverPicUrl; // 封面图路径
	private String goodsPicUrl; // 商品图文路径
	private String goodsProp; // 商品属性
	/**
	 * Codes are compared as text, so a check must use "1" rather than the number 1.
	 */
	private String goodsStyle; // 商品类别（0：物品；1：门票）
	private String isFreeSend; // 是否包邮（0不包邮，1包邮）
	private String isNotice; // 是否需要提前预约（0不需要，1需要），如果为1，则正常显示图片和“点击预约”按钮，如果为0，该按钮不显示
	private String goodsStatus; // 是否下架（0正常，1下架）
	private String goodsSaleType; // 商品售卖方式（四种：1.全民购 2.每日购 3.普通购
									// 4.预约到预售开始时间）
	private String btnTitle; // 按钮内容
	private String goodsType; // 地址类型,0,是收货地址;1表示领取地址
	private String receiverTitle;
	private String addressTitle;
	/**
	 * Several names share one string; for "A,B" a caller splits on the comma to get A and B.
	 */
	private String companyNames; // 代理公司名称,以逗号分隔
	private String ownerArea; // 代理地区
	private String notBuyArea; // 不可购买地区
	/**
	 * Prices, stock and postage stay as strings exactly as received, so no rounding happens here;
	 * totals such as price times quantity plus postage need parsing first.
	 */
	private String orgPrice; // 原价
	private String price; // 商品价格
	/**
	 * Parse before comparing: with "2" a buyer may take at most two, while "0" lifts the cap.
	 */
	private String qtyLimit; // 该商品可购买数量 (0：不限购，大于0限购)
	private String qty; // 该商品剩余数量
	private String postage; // 邮费

	/**
	 * Each getter and setter reads or replaces one field with no checks, so null or malformed
	 * values pass straight through.
	 */
	public String getAddressTitle() {
		return addressTitle;
	}

	public String getBtnTitle() {
		return btnTitle;
	}

	public String getCompanyNames() {
		return companyNames;
	}

	public String getCoverPicUrl() {
		return coverPicUrl;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsPicUrl() {
		return goodsPicUrl;
	}

	public String getGoodsProp() {
		return goodsProp;
	}

	public String getGoodsSaleType() {
		return goodsSaleType;
	}

	public String getGoodsStatus() {
		return goodsStatus;
	}

	public String getGoodsStyle() {
		return goodsStyle;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public String getIsFreeSend() {
		return isFreeSend;
	}

	public String getIsNotice() {
		return isNotice;
	}

	public String getNotBuyArea() {
		return notBuyArea;
	}

	public String getOrgPrice() {
		return orgPrice;
	}

	public String getOwnerArea() {
		return ownerArea;
	}

	public String getPostage() {
		return postage;
	}

	public String getPrice() {
		return price;
	}

	public String getQty() {
		return qty;
	}

	public String getQtyLimit() {
		return qtyLimit;
	}

	public String getReceiverTitle() {
		return receiverTitle;
	}

	public void setAddressTitle(String addressTitle) {
		this.addressTitle = addressTitle;
	}

	public void setBtnTitle(String btnTitle) {
		this.btnTitle = btnTitle;
	}

	public void setCompanyNames(String companyNames) {
		this.companyNames = companyNames;
	}

	public void setCoverPicUrl(String coverPicUrl) {
		this.coverPicUrl = coverPicUrl;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsPicUrl(String goodsPicUrl) {
		this.goodsPicUrl = goodsPicUrl;
	}

	public void setGoodsProp(String goodsProp) {
		this.goodsProp = goodsProp;
	}

	public void setGoodsSaleType(String goodsSaleType) {
		this.goodsSaleType = goodsSaleType;
	}

	public void setGoodsStatus(String goodsStatus) {
		this.goodsStatus = goodsStatus;
	}

	public void setGoodsStyle(String goodsStyle) {
		this.goodsStyle = goodsStyle;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public void setIsFreeSend(String isFreeSend) {
		this.isFreeSend = isFreeSend;
	}

	public void setIsNotice(String isNotice) {
		this.isNotice = isNotice;
	}

	public void setNotBuyArea(String notBuyArea) {
		this.notBuyArea = notBuyArea;
	}

	public void setOrgPrice(String orgPrice) {
		this.orgPrice = orgPrice;
	}

	public void setOwnerArea(String ownerArea) {
		this.ownerArea = ownerArea;
	}

	public void setPostage(String postage) {
		this.postage = postage;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public void setQtyLimit(String qtyLimit) {
		this.qtyLimit = qtyLimit;
	}

	public void setReceiverTitle(String receiverTitle) {
		this.receiverTitle = receiverTitle;
	}

}
