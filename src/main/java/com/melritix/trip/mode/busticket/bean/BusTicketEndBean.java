/*
 * Plain read-only holder: every field has only a getter, and nothing shown here sets them.
 */
package com.melritix.trip.mode.busticket.bean;

/**
 * 旧到达城市列表的一行：城市名称和编号、地图站点编号、显示的站名、承运站编号。
 */
public class BusTicketEndBean {
	private String cityName;
	private String cityId;
	private String mapStationId;
	private String showStopName;
	private String carryStaId;

	public String getCityName() {
		return cityName;
	}

	public String getCityId() {
		return cityId;
	}

	public String getMapStationId() {
		return mapStationId;
	}

	public String getShowStopName() {
		return showStopName;
	}

	public String getCarryStaId() {
		return carryStaId;
	}
}
