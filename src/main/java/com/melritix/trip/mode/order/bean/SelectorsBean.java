/*
 * Carries one person's card code, name and mobile, plus an insurance choice that defaults to true.
 * SelectorBean extends it with contact-specific fields.
 */
package com.melritix.trip.mode.order.bean;

import java.io.Serializable;

public class SelectorsBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String CARDCODE;/** 证件号 */
	/**
	 * Read and written through getCardName/setCardName rather than getName, so property-based
	 * mapping uses cardName.
	 */
	private String NAME;/** 姓名 */
	private String MOBILE;/** 电话 */
	/**
	 * A wrapper type, so it can be set to null despite the true default. Code that unboxes it must
	 * check for that.
	 */
	private Boolean isBuyInsurance = true;
	
	
	 
	public String getCardCode() {
		return CARDCODE;
	}
	public void setCardCode(String cardCode) {
		CARDCODE = cardCode;
	}
	public String getCardName() {
		return NAME;
	}
	public void setCardName(String cardName) {
		NAME = cardName;
	}
	public String getMobile() {
		return MOBILE;
	}
	public void setMobile(String mobile) {
		MOBILE = mobile;
	}
	public Boolean getIsBuyInsurance() {
		return isBuyInsurance;
	}
	public void setIsBuyInsurance(Boolean isBuyInsurance) {
		this.isBuyInsurance = isBuyInsurance;
	}
	
}
