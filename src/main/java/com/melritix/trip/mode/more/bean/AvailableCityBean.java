/*
 * Data holder for the city list returned by the available-city request. Each StCitiesList entry
 * carries a name, a pinyin string, two flag strings and an integer id. AvailableCityHttpUtil reads
 * the list from this object and keeps each name whose orderFlag is "Y".
 */
package com.melritix.trip.mode.more.bean;

import java.util.List;

public class AvailableCityBean {
	
	/**
	 * The field is public and can be read directly or through the getter. It stays null until
	 * setStCitiesList runs or the parser fills it.
	 */
	public List<StCitiesList> stCitiesList;

	public List<StCitiesList> getStCitiesList() {
		return stCitiesList;
	}

	public void setStCitiesList(List<StCitiesList> stCitiesList) {
		this.stCitiesList = stCitiesList;
	}

	/**
	 * The class is static, so entries can be created without an enclosing AvailableCityBean
	 * instance.
	 */
	public static class StCitiesList {
		private String cityName;
		private String cityPinyin;
		/**
		 * Compared against "Y" when building the opened-city list; only "Y" counts, so a null
		 * value leaves the city out.
		 */
		private String orderFlag;
		private String busyFlag;
		/**
		 * A primitive int, so it reads 0 when the response never sets it.
		 */
		private int cityId;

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

		public String getBusyFlag() {
			return busyFlag;
		}

		public void setBusyFlag(String busyFlag) {
			this.busyFlag = busyFlag;
		}

		public int getCityId() {
			return cityId;
		}

		public void setCityId(int cityId) {
			this.cityId = cityId;
		}
	}
}
