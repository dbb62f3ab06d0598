package com.melritix.trip.mode.busticket;

import java.util.ArrayList;

/**
 * station.htm 的应答：一个城市的客运站列表。各站的评分在同一应答的 evalMap 里，由 BusStationListActivity 另行解析。
 */
public class BusStationListBean {
	private ArrayList<stations> stations;

	public ArrayList<stations> getStations() {
		return stations;
	}

	public void setStations(ArrayList<stations> stations) {
		this.stations = stations;
	}

	/**
	 * 一个客运站；bdmapCoordinate 为 "经度,纬度"，pkStationId 是 evalMap 的键。
	 */
	public static class stations {
		/**
		 * These fields are package-private and read directly by BusStationListAdapter.
		 */
		String stationName;
		String telphone;
		String stationAddress;
		/**
		 * Longitude first, e.g. "116.40,39.90".
		 */
		String bdmapCoordinate;
		String publicBusRoute;
		String pkStationId;
	}
}
