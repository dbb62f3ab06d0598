/*
 * Describes an end-station lookup result: an abbri string plus a detail wrapper whose list holds
 * EndStation entries with province, abbreviation, id and name.
 */
package com.melritix.trip.mode.busticket.bean;

import com.melritix.trip.mode.user.bean.ResponseBaseBean;

import java.util.List;

public class ResponseGetEndBean extends ResponseBaseBean{
	private String abbri;
	private EndStationList detail;
	public String getAbbri() {
		return abbri;
	}

	public void setAbbri(String abbri) {
		this.abbri = abbri;
	}

	public EndStationList getDetail() {
		return detail;
	}

	public void setDetail(EndStationList detail) {
		this.detail = detail;
	}

	/**
	 * This is a non-static inner class, so an instance needs an enclosing ResponseGetEndBean; its
	 * list is null until setList is called.
	 */
	public class EndStationList{
		private List<EndStation> list;

		public List<EndStation> getList() {
			return list;
		}

		public void setList(List<EndStation> list) {
			this.list = list;
		}
		
	}
	/**
	 * This class is static nested, so entries can be created without an outer instance.
	 */
	public static class EndStation{
		private String provinceName;
		private String stopAbbri;
		private String stopId;
		private String stopName;
		public String getProvinceName() {
			return provinceName;
		}
		public void setProvinceName(String provinceName) {
			this.provinceName = provinceName;
		}
		/**
		 * The accessors are named getStopAbbr/setStopAbbr while the field is stopAbbri; both use
		 * that field.
		 */
		public String getStopAbbr() {
			return stopAbbri;
		}
		public void setStopAbbr(String stopAbbr) {
			this.stopAbbri = stopAbbr;
		}
		public String getStopId() {
			return stopId;
		}
		public void setStopId(String stopId) {
			this.stopId = stopId;
		}
		public String getStopName() {
			return stopName;
		}
		public void setStopName(String stopName) {
			this.stopName = stopName;
		}
		
	}
}
