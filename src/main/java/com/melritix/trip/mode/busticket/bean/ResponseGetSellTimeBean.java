/*
 * Holds a sell-time result: the inherited base fields plus an inner detail object with minDay and
 * maxDay as strings, so callers parse them before any numeric use.
 */
package com.melritix.trip.mode.busticket.bean;

import com.melritix.trip.mode.user.bean.ResponseBaseBean;

public class ResponseGetSellTimeBean extends ResponseBaseBean{
	private SellTime detail;

	public SellTime getDetail() {
		return detail;
	}

	public void setDetail(SellTime detail) {
		this.detail = detail;
	}
	
	public class SellTime
	{
		private String maxDay;
		private String minDay;
		public String getMaxDay() {
			return maxDay;
		}
		public void setMaxDay(String maxDay) {
			this.maxDay = maxDay;
		}
		public String getMinDay() {
			return minDay;
		}
		public void setMinDay(String minDay) {
			this.minDay = minDay;
		}
		
	}
}
