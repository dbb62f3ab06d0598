/*
 * Adds a contact id and a show flag, which starts false, to the inherited card, name, mobile and
 * insurance fields.
 */
package com.melritix.trip.mode.order.bean;

public class SelectorBean extends SelectorsBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Exposed as getContactId/setContactId, so bean-property access sees contactId while
	 * field-based access sees PKMEMBERCONTACTID.
	 */
	private String PKMEMBERCONTACTID;/** 联系人ID */
	private Boolean isShow = false;
	public String getContactId() {
		return PKMEMBERCONTACTID;
	}
	public void setContactId(String contactId) {
		PKMEMBERCONTACTID = contactId;
	}
	public Boolean getIsShow() {
		return isShow;
	}
	public void setIsShow(Boolean isShow) {
		this.isShow = isShow;
	}
	 
	
}
