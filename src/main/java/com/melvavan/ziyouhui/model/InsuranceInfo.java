package com.melvavan.ziyouhui.model;

/**
 * Insurance option; every value, prices included, is a string.
 */
public class InsuranceInfo {
	public String InsuranceID;// 保险编码
	public String InsuranceName;// 保险名称
	public String InsurancePrice;// 保险价格
	public String InsuranceType;// 保险类型
	public String InsuranceDescribe;// 保险描述
	public String InsuranceProfit;// 保险权益
	public String InsuranceCode;// 保险项目代码
	public String ValidityPeriod;// 保险有效期
	public String ProductPrice;// 选择此保险，可选的预约行程项目价格
	/**
	 * Limit tied to the insurance choice.
	 */
	public String TravelProductOrderQty;// 可选的预约行程项目的周行天数限制
	public String productType;
	public String InsuranceDefaultQty;
}
