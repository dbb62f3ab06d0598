/*
 * Holds a station name and station id as two plain strings, each with a getter and setter; both
 * stay null until set, and nothing checks the values.
 */
package com.melritix.trip.mode.busticket.bean;

public class BaWangFenHistoryStartBean {
	private String stStationName;
	private String stStationId;
	public String getStStationName() {
		return stStationName;
	}
	public void setStStationName(String stStationName) {
		this.stStationName = stStationName;
	}
	public String getStStationId() {
		return stStationId;
	}
	public void setStStationId(String stStationId) {
		this.stStationId = stStationId;
	}
	

}
