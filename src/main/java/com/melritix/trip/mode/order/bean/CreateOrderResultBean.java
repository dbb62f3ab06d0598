/*
 * Plain holder filled from the order response; nothing here checks flag, so testing it before
 * reading detail is left to the caller.
 */
package com.melritix.trip.mode.order.bean;

/**
 * 下单结果（saveStationSaveOrder.action）：flag 为 "1" 时 detail 给出订单号和订单 id，否则 failReason 说明原因。
 */
public class CreateOrderResultBean {

	/**
	 * Compared as the string "1", not as a number.
	 */
	private String flag;
	private String failReason;
	private Detail detail;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFailReason() {
		return failReason;
	}

	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}

	public Detail getDetail() {
		return detail;
	}

	public void setDetail(Detail detail) {
		this.detail = detail;
	}

	/**
	 * Both ids are strings, exactly as the server sends them.
	 */
	public static class Detail {
		private String orderCode;/** 订单号 */
		private String orderId;/** 订单id */

		public String getOrderCode() {
			return orderCode;
		}

		public void setOrderCode(String orderCode) {
			this.orderCode = orderCode;
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}
	}
}
