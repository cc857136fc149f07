/*
 * Collects what a confirmed order needs: contacts and check-in persons, member, coupon, coin and
 * invoice details, the route, its price set and start date, product and add-on lists, and totals,
 * all as text. Public fields can be set directly; the private ones, which include every field with
 * a default, are reached only through the getters and setters. Nothing here computes or checks a
 * total; each value is stored exactly as given.
 */
package com.melvavan.ziyouhui.model;

import java.io.Serializable;
import java.util.List;

/** 确认订单JSON格式实体 */
public class OrderToJsonBean implements Serializable{
    
	/**
	 * Fixed so data serialized from a compatible field layout still loads; serializing an instance
	 * also writes productList and otherProductList, which succeeds only if those lists and their
	 * elements are serializable.
	 */
	private static final long serialVersionUID = 1013881379226388841L;
	/** 出行人信息，格式：json数组 */
	 public String checkinpersons; 
	/** 联系人枧身份证号 */
	 private String contactsCardid="";
	/** 联系人邮箱 */
	 public String contactsEmail;
	/** 联系人电话 */
	 public String contactsPhone;
	/** 代金卷余额 */
	 private String couponAmt = "0.0";
	 /** 代金券使用金额 */
	 private String coupMoney="0.0";
	 /**城内现金券使用金额*/
	 private String goldMoney="0.0";
	/** 金币使用数量 */
	 private String goldcoinQty="0";
	/**  发票寄送地址  */
	 public String invoiceAddress;
	/**  开票金额  */
	 private String invoiceAmt;
	/**  发票费用   */
	 private String invoiceFee="0";
	/**   发票抬头   */
	 public String invoiceTitle;
	/**  代金券ID     */
	 private String memberCouponID;
	/**   会员姓名    */
	 private String memberName;
	/**   会员编号    */
	 public String memberNo;
	/**    纳税号     */
	 private String nashuiNo;
   /** 公众账号appid，weixin------微信公众账号独有参数 */
	 public String openid;
	/**   订单联系人  */
	 public String orderContacts;//预订人姓名
	/**   代客推广佣金  */
	 public String orderProfit;
	/**  订单备注  */
	 private String orderRemark="";
	/** 订单提交来源 0---Android；1---IOS；2--微信公众订单；3--PC网页订单       */
	 public String orderSubmitSource;//订单来源 0---Android； 1---IOS ；2---微信公众订单 3---http-pc
	 /** 增值产品金额  */
	 private String otherProductAmt="0.0";
	/**   增值产品集合  */
	 private List<TTravelOrderOtherDetail> otherProductList;
	/**   购买明细集合  */
	 public List<OrderProductDetail> productList;
	/**   收货人姓名  */
	 public String recipientName;
	/**   收货人手机号码  */
	 public String recipientPhone;
	/**   收费标准ID  */
	 private String routeSetID;
	/** 收费标准定价 */
	 private String routeSetPrice;
	/** 套餐数量 */
	 private String routeSetQty;
	/**   开始使用日期  */
	 public String startUseDate;
	/** 订单总金额 */
	 public String travelOrderTotalPrice;
	/**  行程唯一代码  */
	 public String travelRouteCode;
	/**   行程名称  */
	 private String travelRouteName;

	public String getCheckinpersons() {
        return checkinpersons;
    }
	/**
	 * contactsCardid starts as an empty string, so this returns a non-null value before any setter
	 * runs.
	 */
	public String getContactsCardid() {
        return contactsCardid;
    }
	public String getContactsEmail() {
        return contactsEmail;
    }
	public String getContactsPhone() {
        return contactsPhone;
    }
	/**
	 * couponAmt starts at "0.0", so this returns that text rather than null when no coupon balance
	 * is set.
	 */
	public String getCouponAmt() {
		return couponAmt;
	}
	/**
	 * Reads the coupMoney field, the coupon amount used; with setCouponsMenoy it is the accessor
	 * pair for that field, and it starts at "0.0".
	 */
	public String getCouponsMenoy() {
		return coupMoney;
	}
	/**
	 * goldMoney starts at "0.0" until setGoldMoney replaces it.
	 */
	public String getGoldMoney() {
		return goldMoney;
	}
	/**
	 * goldcoinQty starts at "0", a whole-number text, unlike the "0.0" of the money fields.
	 */
	public String getGoldcoinQty() {
		return goldcoinQty;
	}
	public String getInvoiceAddress() {
		return invoiceAddress;
	}
	/**
	 * invoiceAmt has no default, so this returns null until setInvoiceAmt runs, whereas
	 * getInvoiceFee returns "0" by default.
	 */
	public String getInvoiceAmt() {
		return invoiceAmt;
	}
	public String getInvoiceFee() {
        return invoiceFee;
    }
	public String getInvoiceTitle() {
        return invoiceTitle;
    }
	public String getMemberCouponID() {
		return memberCouponID;
	}
	public String getMemberName() {
        return memberName;
    }
	public String getMemberNo() {
        return memberNo;
    }
	/**
	 * Reads the nashuiNo field; its accessor pair is named NaShuiNo.
	 */
	public String getNaShuiNo() {
		return nashuiNo;
	}
	public String getOpenid() {
        return openid;
    }
	public String getOrderContacts() {
        return orderContacts;
    }
	public String getOrderProfit() {
        return orderProfit;
    }
	/**
	 * orderRemark starts empty rather than null.
	 */
	public String getOrderRemark() {
        return orderRemark;
    }
	public String getOrderSubmitSource() {
        return orderSubmitSource;
    }
	/**
	 * otherProductAmt starts at "0.0"; no method here sums it from otherProductList.
	 */
	public String getOtherProductAmt() {
        return otherProductAmt;
    }
	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
	 * this bean.
	 */
	public List<TTravelOrderOtherDetail> getOtherProductList() {
        return otherProductList;
    }
	/**
	 * productList is public, so this getter and direct field access see the same list.
	 */
	public List<OrderProductDetail> getProductList() {
        return productList;
    }
	public String getRecipientName() {
        return recipientName;
    }
	public String getRecipientPhone() {
        return recipientPhone;
    }
	/**
	 * Reads the routeSetID field through an accessor pair named with Id.
	 */
	public String getRouteSetId() {
		return routeSetID;
	}
	public String getRouteSetPrice() {
        return routeSetPrice;
    }
	public String getRouteSetQty() {
        return routeSetQty;
    }
	public String getStartUseDate() {
        return startUseDate;
    }
	public String getTravelOrderTotalPrice() {
        return travelOrderTotalPrice;
    }
	public String getTravelRouteCode() {
        return travelRouteCode;
    }
	public String getTravelRouteName() {
        return travelRouteName;
    }
	public void setCheckinpersons(String checkinpersons) {
        this.checkinpersons = checkinpersons;
    }
	public void setContactsCardid(String contactsCardid) {
        this.contactsCardid = contactsCardid;
    }
	public void setContactsEmail(String contactsEmail) {
        this.contactsEmail = contactsEmail;
    }
	public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }
	/**
	 * Stores the value as given; passing null replaces the "0.0" default, so a later getCouponAmt
	 * returns null.
	 */
	public void setCouponAmt(String couponAmt) {
		this.couponAmt = couponAmt;
	}
	public void setCouponsMenoy(String couponsMenoy) {
		this.coupMoney = couponsMenoy;
	}
	public void setGoldMoney(String goldMoney) {
		this.goldMoney = goldMoney;
	}
	public void setGoldcoinQty(String goldcoinQty) {
		this.goldcoinQty = goldcoinQty;
	}
	public void setInvoiceAddress(String invoiceAddress) {
		this.invoiceAddress = invoiceAddress;
	}
	public void setInvoiceAmt(String invoiceAmt) {
		this.invoiceAmt = invoiceAmt;
	}
	public void setInvoiceFee(String invoiceFee) {
        this.invoiceFee = invoiceFee;
    }
	public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }
	public void setMemberCouponID(String memberCouponID) {
		this.memberCouponID = memberCouponID;
	}
	public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
	public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }
	public void setNaShuiNo(String naShuiNo) {
		this.nashuiNo = naShuiNo;
	}
	public void setOpenid(String openid) {
        this.openid = openid;
    }
	public void setOrderContacts(String orderContacts) {
        this.orderContacts = orderContacts;
    }
	public void setOrderProfit(String orderProfit) {
        this.orderProfit = orderProfit;
    }
	public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }
	public void setOrderSubmitSource(String orderSubmitSource) {
        this.orderSubmitSource = orderSubmitSource;
    }
	public void setOtherProductAmt(String otherProductAmt) {
        this.otherProductAmt = otherProductAmt;
    }
	public void setOtherProductList(List<TTravelOrderOtherDetail> otherProductList) {
        this.otherProductList = otherProductList;
    }
	public void setProductList(List<OrderProductDetail> productList) {
		this.productList = productList;
	}
	public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }
	public void setRecipientPhone(String recipientPhone) {
        this.recipientPhone = recipientPhone;
    }
	public void setRouteSetId(String routeSetId) {
		this.routeSetID = routeSetId;
	}
	public void setRouteSetPrice(String routeSetPrice) {
        this.routeSetPrice = routeSetPrice;
    }
	public void setRouteSetQty(String routeSetQty) {
        this.routeSetQty = routeSetQty;
    }
	public void setStartUseDate(String startUseDate) {
        this.startUseDate = startUseDate;
    }
	/**
	 * Stores the total as given; it is not derived from the route-set price, quantity, coupon,
	 * coin or add-on amounts.
	 */
	public void setTravelOrderTotalPrice(String travelOrderTotalPrice) {
        this.travelOrderTotalPrice = travelOrderTotalPrice;
    }
	public void setTravelRouteCode(String travelRouteCode) {
        this.travelRouteCode = travelRouteCode;
    }
	public void setTravelRouteName(String travelRouteName) {
        this.travelRouteName = travelRouteName;
    }
}
