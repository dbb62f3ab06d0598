/*
 * Holds one city record: id, name, pinyin, first-letter values, several string flags, a
 * display-order string and an integer parent city id. Each has a getter and setter, and there are
 * no checks.
 */
package com.melritix.trip.mode.busticket.bean;

public class SpecificCityInfo {
	/**
	 * Flags are kept as strings, so callers compare their text, and null means never set.
	 */
	private String busyFlag;
	private String cityFirstLetter;
	private String cityFirstLetterAll;
	/**
	 * cityId is a String while parentCityId is an int, so matching a city to its parent needs a
	 * conversion on one side first.
	 */
	private String cityId;
	private String cityName;
	private String cityPinyin;

	private String orderFlag;
	/**
	 * parentCityId reads 0 when never set, the same as an explicit 0.
	 */
	private int parentCityId;
	/**
	 * showSn is text, so sorting on it compares characters, not numbers, unless it is parsed
	 * first; for example "10" sorts before "9".
	 */
	private String showSn;
	private String stationFlag;
	private String timetableFlag;

	public String getBusyFlag() {
		return busyFlag;
	}

	public void setBusyFlag(String busyFlag) {
		this.busyFlag = busyFlag;
	}

	public String getCityFirstLetter() {
		return cityFirstLetter;
	}

	public void setCityFirstLetter(String cityFirstLetter) {
		this.cityFirstLetter = cityFirstLetter;
	}

	public String getCityFirstLetterAll() {
		return cityFirstLetterAll;
	}

	public void setCityFirstLetterAll(String cityFirstLetterAll) {
		this.cityFirstLetterAll = cityFirstLetterAll;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityPinyin() {
		return cityPinyin;
	}

	public void setCityPinyin(String cityPinyin) {
		this.cityPinyin = cityPinyin;
	}

	public String getOrderFlag() {
		return orderFlag;
	}

	public void setOrderFlag(String orderFlag) {
		this.orderFlag = orderFlag;
	}

	public int getParentCityId() {
		return parentCityId;
	}

	public void setParentCityId(int parentCityId) {
		this.parentCityId = parentCityId;
	}

	public String getShowSn() {
		return showSn;
	}

	public void setShowSn(String showSn) {
		this.showSn = showSn;
	}

	public String getStationFlag() {
		return stationFlag;
	}

	public void setStationFlag(String stationFlag) {
		this.stationFlag = stationFlag;
	}

	public String getTimetableFlag() {
		return timetableFlag;
	}

	public void setTimetableFlag(String timetableFlag) {
		this.timetableFlag = timetableFlag;
	}

}
