/*
 * Holds only the flag string; a value other than "1" means the order was not cancelled.
 */
package com.melritix.trip.mode.order.bean;

/**
 * 取消订单结果（closeOrderStation.action）：flag 为 "1" 表示已取消。
 */
public class OrderCancelBean {

	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
