/*
 * Holds a refund-list payload: one order reference, a refund flag stored as text, a message and
 * the ticket details. Each detail carries a checked flag for selection, which starts false. Order
 * and Detail are inner classes, not static ones, so each instance is tied to an enclosing
 * RefundListBean and must be created through one, as in outer.new Detail().
 */
package com.melritix.trip.mode.order.bean;

import java.io.Serializable;
import java.util.List;

public class RefundListBean implements Serializable{
	private Order order;
	/**
	 * Kept as a String rather than a boolean, so callers compare text instead of testing truth; it
	 * is null until setCanRefund is called.
	 */
	private String canRefund;//是否两个都可以退： true 都可退 false 其他状态
	private String msg;
	/**
	 * Null until setDetailList is called; the setter stores the given list reference, so later
	 * edits to that list show through getDetailList.
	 */
	private List<Detail> detailList;
	
	public Order getOrder() {
		return order;
	}
	public void setOrder(Order order) {
		this.order = order;
	}
	public String getCanRefund() {
		return canRefund;
	}
	public void setCanRefund(String canRefund) {
		this.canRefund = canRefund;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<Detail> getDetailList() {
		return detailList;
	}
	public void setDetailList(List<Detail> detailList) {
		this.detailList = detailList;
	}

	/**
	 * Because Order is an inner class, each instance holds a hidden reference to its
	 * RefundListBean, and serializing an Order also writes that enclosing bean.
	 */
	public class Order implements Serializable{
		private String PK_TICKET_ORDER_ID;//订单id

		public String getPK_TICKET_ORDER_ID() {
			return PK_TICKET_ORDER_ID;
		}

		public void setPK_TICKET_ORDER_ID(String pK_TICKET_ORDER_ID) {
			PK_TICKET_ORDER_ID = pK_TICKET_ORDER_ID;
		}
	}
	
	/**
	 * Also an inner class, so serializing one detail also writes the enclosing RefundListBean
	 * along with every field below.
	 */
	public class Detail implements Serializable {
		private String 	PK_TICKET_DETAIL_ID;	//详情id
		private String 	E_TICKET_CODE;	//电子票号
		private String 	FK_TICKET_ORDER_ID;	//订单id
		private String 	FK_TICKET_REQUEST_ID;	//乘车详情id
		private String 	GET_USER_CARD_CODE;	//取票人证件号
		private String 	GET_USER_NAME;	//取票人
		/**
		 * PREMIUM and TICKET_PRICE are amounts stored as strings, so any sum or comparison must
		 * parse them first.
		 */
		private String 	PREMIUM;	//保险费用
		private String 	SEAT_CODE;	//座位号
		private String 	TICKET_PRICE;	//票价
		/**
		 * Every new detail starts unchecked. Being a Boolean wrapper, it can still be set to null,
		 * so code that unboxes it has to guard against that.
		 */
		private Boolean isChecked = false;
		
		public Boolean getIsChecked() {
			return isChecked;
		}
		public void setIsChecked(Boolean isChecked) {
			this.isChecked = isChecked;
		}
		public String getE_TICKET_CODE() {
			return E_TICKET_CODE;
		}
		public void setE_TICKET_CODE(String e_TICKET_CODE) {
			E_TICKET_CODE = e_TICKET_CODE;
		}
		public String getFK_TICKET_ORDER_ID() {
			return FK_TICKET_ORDER_ID;
		}
		public void setFK_TICKET_ORDER_ID(String fK_TICKET_ORDER_ID) {
			FK_TICKET_ORDER_ID = fK_TICKET_ORDER_ID;
		}
		public String getFK_TICKET_REQUEST_ID() {
			return FK_TICKET_REQUEST_ID;
		}
		public void setFK_TICKET_REQUEST_ID(String fK_TICKET_REQUEST_ID) {
			FK_TICKET_REQUEST_ID = fK_TICKET_REQUEST_ID;
		}
		public String getGET_USER_CARD_CODE() {
			return GET_USER_CARD_CODE;
		}
		public void setGET_USER_CARD_CODE(String gET_USER_CARD_CODE) {
			GET_USER_CARD_CODE = gET_USER_CARD_CODE;
		}
		public String getGET_USER_NAME() {
			return GET_USER_NAME;
		}
		public void setGET_USER_NAME(String gET_USER_NAME) {
			GET_USER_NAME = gET_USER_NAME;
		}
		public String getPK_TICKET_DETAIL_ID() {
			return PK_TICKET_DETAIL_ID;
		}
		public void setPK_TICKET_DETAIL_ID(String pK_TICKET_DETAIL_ID) {
			PK_TICKET_DETAIL_ID = pK_TICKET_DETAIL_ID;
		}
		public String getPREMIUM() {
			return PREMIUM;
		}
		public void setPREMIUM(String pREMIUM) {
			PREMIUM = pREMIUM;
		}
		public String getSEAT_CODE() {
			return SEAT_CODE;
		}
		public void setSEAT_CODE(String sEAT_CODE) {
			SEAT_CODE = sEAT_CODE;
		}
		public String getTICKET_PRICE() {
			return TICKET_PRICE;
		}
		public void setTICKET_PRICE(String tICKET_PRICE) {
			TICKET_PRICE = tICKET_PRICE;
		}
		
	}
	
}
