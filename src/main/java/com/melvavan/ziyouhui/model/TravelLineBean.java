/*
 * Plain holder for one travel line's display data: picture, title, price, days, state, journey,
 * description and the pNumber value. Each field has a matching getter and setter that store and
 * return the value unchanged, with no validation or conversion.
 */
package com.melvavan.ziyouhui.model;

public class TravelLineBean {
	private String p_travelline_pic;
	private String p_travelline_title;
	/**
	 * Price and days are kept as the strings given, so a caller must parse them before comparing
	 * or doing arithmetic.
	 */
	private String p_travelline_price;
	private String p_travelline_day;
	/**
	 * The only primitive field, so it reads 0 until set, while the String fields read null.
	 */
	private int p_travelline_state;
	private String p_travelline_journey;
	private String p_travelline_desc;
	private String p_travelline_pNumber;
	
	public String getP_travelline_pic() {
		return p_travelline_pic;
	}
	public void setP_travelline_pic(String p_travelline_pic) {
		this.p_travelline_pic = p_travelline_pic;
	}
	public String getP_travelline_title() {
		return p_travelline_title;
	}
	public void setP_travelline_title(String p_travelline_title) {
		this.p_travelline_title = p_travelline_title;
	}
	public String getP_travelline_price() {
		return p_travelline_price;
	}
	public void setP_travelline_price(String p_travelline_price) {
		this.p_travelline_price = p_travelline_price;
	}
	public String getP_travelline_day() {
		return p_travelline_day;
	}
	public void setP_travelline_day(String p_travelline_day) {
		this.p_travelline_day = p_travelline_day;
	}
	public int getP_travelline_state() {
		return p_travelline_state;
	}
	public void setP_travelline_state(int p_travelline_state) {
		this.p_travelline_state = p_travelline_state;
	}
	public String getP_travelline_journey() {
		return p_travelline_journey;
	}
	public void setP_travelline_journey(String p_travelline_journey) {
		this.p_travelline_journey = p_travelline_journey;
	}
	public String getP_travelline_desc() {
		return p_travelline_desc;
	}
	public void setP_travelline_desc(String p_travelline_desc) {
		this.p_travelline_desc = p_travelline_desc;
	}
	public String getP_travelline_pNumber() {
		return p_travelline_pNumber;
	}
	public void setP_travelline_pNumber(String p_travelline_pNumber) {
		this.p_travelline_pNumber = p_travelline_pNumber;
	}
	

}
