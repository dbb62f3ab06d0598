/*
 * Wraps one list of city entries; the accessors are named getNewCities and setNewCities but read
 * and write the stCitiesList field.
 */
package com.melritix.trip.mode.busticket.bean;

import com.melritix.trip.mode.more.bean.AvailableCityBean;

import java.util.List;

public class ResponseBusTciketStartBean {
	private List<AvailableCityBean.StCitiesList> stCitiesList;

	public List<AvailableCityBean.StCitiesList> getNewCities() {
		return stCitiesList;
	}

	public void setNewCities(List<AvailableCityBean.StCitiesList> newCities) {
		this.stCitiesList = newCities;
	}


	}
