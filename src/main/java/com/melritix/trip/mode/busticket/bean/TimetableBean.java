/*
 * Holds one timetable row: start city and station, end city, start time, a range, bus type and
 * ticket money as strings, plus an integer pkTimetableId. Each has a getter and setter, and there
 * are no checks.
 */
package com.melritix.trip.mode.busticket.bean;

public class TimetableBean {
	private String busType;
	private String endCity;
	private String fkStStationId;
	/**
	 * pkTimetableId is an int, so it reads 0 until set, while the station id beside it is a String
	 * that reads null.
	 */
	private int pkTimetableId;
	private String range;
	private String stCity;
	private String stStationName;
	/**
	 * startTime and ticketMoney are text; sorting by startTime compares characters, so "9:05"
	 * sorts after "10:00", and summing ticketMoney needs a parse first.
	 */
	private String startTime;
	private String ticketMoney;

	public String getBusType() {
		return busType;
	}

	public void setBusType(String busType) {
		this.busType = busType;
	}

	public String getEndCity() {
		return endCity;
	}

	public void setEndCity(String endCity) {
		this.endCity = endCity;
	}

	public String getFkStStationId() {
		return fkStStationId;
	}

	public void setFkStStationId(String fkStStationId) {
		this.fkStStationId = fkStStationId;
	}

	public int getPkTimetableId() {
		return pkTimetableId;
	}

	public void setPkTimetableId(int pkTimetableId) {
		this.pkTimetableId = pkTimetableId;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getStCity() {
		return stCity;
	}

	public void setStCity(String stCity) {
		this.stCity = stCity;
	}

	public String getStStationName() {
		return stStationName;
	}

	public void setStStationName(String stStationName) {
		this.stStationName = stStationName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getTicketMoney() {
		return ticketMoney;
	}

	public void setTicketMoney(String ticketMoney) {
		this.ticketMoney = ticketMoney;
	}

}
