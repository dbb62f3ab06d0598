/*
 * Start-station response. Besides detail, BusTicketStartChooseActivity also uses the inherited
 * getMsg for server messages. The order of detail is the order of the displayed list.
 */
package com.melritix.trip.mode.busticket.bean;

import com.melritix.trip.mode.user.bean.ResponseBaseBean;

import java.util.List;

/**
 * startStation.action 的应答：detail 为可选的始发站（名称和编号）。
 */
public class ResponseGetStartBean extends ResponseBaseBean {
	private List<StartStation> detail;

	public List<StartStation> getDetail() {
		return detail;
	}

	public void setDetail(List<StartStation> detail) {
		this.detail = detail;
	}

	/**
	 * On selection, the name and id are written into searchStartName and searchStartId.
	 */
	public static class StartStation {
		private String stationName;
		private String stationId;

		public String getStationName() {
			return stationName;
		}

		public void setStationName(String stationName) {
			this.stationName = stationName;
		}

		public String getStationId() {
			return stationId;
		}

		public void setStationId(String stationId) {
			this.stationId = stationId;
		}
	}
}
