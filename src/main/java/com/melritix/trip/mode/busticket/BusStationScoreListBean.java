/*
 * Holds one station's comment count and score as the raw strings from the response. Both stay null
 * when the station has no evalMap entry.
 */
package com.melritix.trip.mode.busticket;

import java.io.Serializable;

public class BusStationScoreListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	String allCount;
	String allScore;	
	public String getAllCount() {
		return allCount;
	}
	public void setAllCount(String allCount) {
		this.allCount = allCount;
	}
	public String getAllScore() {
		return allScore;
	}
	public void setAllScore(String allScore) {
		this.allScore = allScore;
	}
	
}
