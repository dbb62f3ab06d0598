/*
 * Nested holder for the passenger-list response. flag sits at the top, and detail carries the
 * insurance data, a per-order ticket limit and the SelectorBean list. Nothing here validates the
 * values or sets defaults for them.
 */
package com.melritix.trip.mode.order.bean;

import java.util.List;

/**
 * 常用旅客列表（getMemberContract.action）：保险信息、每单可购票数和旅客列表。
 */
public class SelectorResultBean {

	private String flag;
	private Detail detail;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Detail getDetail() {
		return detail;
	}

	public void setDetail(Detail detail) {
		this.detail = detail;
	}

	/**
	 * Grouped under detail to match the nesting of the response.
	 */
	public static class Detail {
		private InsuranceInfo insuranceInfo;
		private int ticketCount;/** 每单最多可购票数 */
		private List<SelectorBean> list;

		public InsuranceInfo getInsuranceInfo() {
			return insuranceInfo;
		}

		public void setInsuranceInfo(InsuranceInfo insuranceInfo) {
			this.insuranceInfo = insuranceInfo;
		}

		public int getTicketCount() {
			return ticketCount;
		}

		public void setTicketCount(int ticketCount) {
			this.ticketCount = ticketCount;
		}

		public List<SelectorBean> getList() {
			return list;
		}

		public void setList(List<SelectorBean> list) {
			this.list = list;
		}
	}

	/**
	 * A single insurance offer: its name and its unit price.
	 */
	public static class InsuranceInfo {
		private String insuranceName;/** 保险名称 */
		/**
		 * Held as a float, so a price such as 0.1 is only approximate.
		 */
		private float insurancePrice;/** 保险单价 */

		public String getInsuranceName() {
			return insuranceName;
		}

		public void setInsuranceName(String insuranceName) {
			this.insuranceName = insuranceName;
		}

		public float getInsurancePrice() {
			return insurancePrice;
		}

		public void setInsurancePrice(float insurancePrice) {
			this.insurancePrice = insurancePrice;
		}
	}
}
