/*
 * Holds a map id with two integer totals; the ints read 0 and the id reads null until set, and
 * nothing checks any value.
 */
package com.melritix.trip.mode.busticket.bean;

public class SearchPlanListMapBean {
	private int allCount;
	private int allScore;
	private String mapId;

	public int getAllCount() {
		return allCount;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public int getAllScore() {
		return allScore;
	}

	public void setAllScore(int allScore) {
		this.allScore = allScore;
	}

	public String getMapId() {
		return mapId;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

}
