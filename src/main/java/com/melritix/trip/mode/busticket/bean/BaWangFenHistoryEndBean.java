/*
 * One destination history row. When it is tapped in BusTicketStartDetailActivity, its four values
 * are copied into BaWangFenSearchDetailBean's searchEnd* fields.
 */
package com.melritix.trip.mode.busticket.bean;

/**
 * 到达城市历史记录：名称、id、省份和简拼
 */
public class BaWangFenHistoryEndBean {
	private String enStationName;
	private String enStationId;
	private String enProvinceName;
	/**
	 * This is copied into searchEndPinYin on selection. History rows never get a letter heading,
	 * so it is not used for grouping.
	 */
	private String enStationAbbr;
	public String getEnStationName() {
		return enStationName;
	}
	public void setEnStationName(String enStationName) {
		this.enStationName = enStationName;
	}
	public String getEnStationId() {
		return enStationId;
	}
	public void setEnStationId(String enStationId) {
		this.enStationId = enStationId;
	}
	public String getEnProvinceName() {
		return enProvinceName;
	}
	public void setEnProvinceName(String enProvinceName) {
		this.enProvinceName = enProvinceName;
	}
	public String getEnStationAbbr() {
		return enStationAbbr;
	}
	public void setEnStationAbbr(String enStationAbbr) {
		this.enStationAbbr = enStationAbbr;
	}
}
