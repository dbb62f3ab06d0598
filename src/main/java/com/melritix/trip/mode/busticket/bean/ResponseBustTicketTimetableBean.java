/*
 * Groups a page object with a list of timetable stations and a list of TimetableBean rows; each is
 * stored and returned as given and stays null until set.
 */
package com.melritix.trip.mode.busticket.bean;

import java.util.List;

public class ResponseBustTicketTimetableBean {
	private PageBean page;
	private List<TimetableStationBean> stations;
	private List<TimetableBean> timetables;

	public PageBean getPage() {
		return page;
	}

	public void setPage(PageBean page) {
		this.page = page;
	}

	public List<TimetableStationBean> getStations() {
		return stations;
	}

	public void setStations(List<TimetableStationBean> stations) {
		this.stations = stations;
	}

	public List<TimetableBean> getTimetables() {
		return timetables;
	}

	public void setTimetables(List<TimetableBean> timetables) {
		this.timetables = timetables;
	}

}
