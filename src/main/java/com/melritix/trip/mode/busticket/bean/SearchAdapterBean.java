/*
 * Mutable pair of departure station and departure time, both kept as text.
 */
package com.melritix.trip.mode.busticket.bean;

/**
 * 供筛选用的一条班次：发车站和发车时间（HH:mm）。
 */
public class SearchAdapterBean {
	private String startStation;
	private String startTime;

	public String getStartStation() {
		return startStation;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
