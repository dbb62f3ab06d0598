/*
 * Models an order-detail response that nests three levels deep. On top of the inherited base
 * response fields it holds one OrderDetail, which wraps a list of order entries, and each entry
 * holds its own list of journey requests. Readers therefore walk from detail to list, then from
 * each OrderDetailListBean to its orderRequestList of OrderRequestDetail items. All three nested
 * classes are inner, not static, so their instances must be created through an enclosing
 * ResponseOrderDetailBean. Every value except timePoor is a String, so statuses, counts, money and
 * dates are kept as text and must be parsed before any arithmetic or ordering.
 */
package com.melritix.trip.mode.order.bean;

import com.melritix.trip.mode.user.bean.ResponseBaseBean;

import java.io.Serializable;
import java.util.List;

public class ResponseOrderDetailBean extends ResponseBaseBean{
	/**
	 * Null until setDetail is called, so code must check it before walking down to the list.
	 */
	private OrderDetail detail;

	public OrderDetail getDetail() {
		return detail;
	}

	public void setDetail(OrderDetail detail) {
		this.detail = detail;
	}

	/**
	 * An intermediate wrapper whose only content is the list of order entries. The list is null
	 * until setList is called.
	 */
	public class OrderDetail{
		private List<OrderDetailListBean> list;

		public List<OrderDetailListBean> getList() {
			return list;
		}

		public void setList(List<OrderDetailListBean> list) {
			this.list = list;
		}
	}
	
	/**
	 * One order entry. Because serialVersionUID is fixed at 1, adding or removing fields keeps the
	 * stream version unchanged, and fields missing from an older stream come back as their
	 * defaults.
	 */
	public class OrderDetailListBean implements Serializable{
		private static final long serialVersionUID = 1L;
		private String AR_MONEY;//信用额度
		private String ORDERSOURCEID;//支付方式
		private String ORDERDATE;//订单日期(显示为下单日期)
		private String ORDER_CODE;//订单编号
		/**
		 * The count is text, so a value such as "2" must be parsed before it is used as a number.
		 */
		private String ORDER_COUNT;//订单车票数量
		private String ORDER_DATE;//下单时间
		private String ORDER_STATUS;//订单状态
		/**
		 * The money is stored as a string; parse it before summing or comparing, because string
		 * order puts "100" before "20".
		 */
		private String ORDER_TICKET_MONEY;//订单金额
		private String OTH_ORDER_STATUS;//出票方订单状态 / 允许退班次 / 允许退车票
		private String PAYSTATUSNAME;//支付方式		
		private String PAY_STATUS;//支付状态
		private String PK_TICKET_ORDER_ID;//订单ID
		private String RN;//序列
		/**
		 * A text flag, not a boolean, so compare against the string value rather than testing
		 * truth. It is null until set.
		 */
		private String canRefund;//是否在退票有效期，true:可申请退票      false：不可申请退票
		private String RECEUSERCARDCODE;
		private String RECEUSERCONTACT;
		private String RECEUSERNAME;
		private String SENDMODEL;//取票方式
		private String payClasses;
		private String orderStatusName;// 是否取消订单（-1 取消订单 否则显示订单状态）
		/**
		 * A primitive int, so it reads as 0 rather than null when the source never supplies it.
		 * This class fixes no unit for the difference.
		 */
		private int timePoor;//下单时间和当前时间的差值

		public int getTimePoor() {
			return timePoor;
		}

		public void setTimePoor(int timePoor) {
			this.timePoor = timePoor;
		}

		public String getOrderStatusName() {
			return orderStatusName;
		}

		public void setOrderStatusName(String orderStatusName) {
			this.orderStatusName = orderStatusName;
		}

		// 在线购票
		private List<OrderRequestDetail> orderRequestList;
		
		public String getAR_MONEY() {
			return AR_MONEY;
		}
		public void setAR_MONEY(String aR_MONEY) {
			AR_MONEY = aR_MONEY;
		}
		public String getORDERSOURCEID() {
			return ORDERSOURCEID;
		}
		public void setORDERSOURCEID(String oRDERSOURCEID) {
			ORDERSOURCEID = oRDERSOURCEID;
		}
		public String getORDERDATE() {
			return ORDERDATE;
		}
		public void setORDERDATE(String oRDERDATE) {
			ORDERDATE = oRDERDATE;
		}
		public String getORDER_CODE() {
			return ORDER_CODE;
		}
		public void setORDER_CODE(String oRDER_CODE) {
			ORDER_CODE = oRDER_CODE;
		}
		public String getORDER_COUNT() {
			return ORDER_COUNT;
		}
		public void setORDER_COUNT(String oRDER_COUNT) {
			ORDER_COUNT = oRDER_COUNT;
		}
		public String getORDER_DATE() {
			return ORDER_DATE;
		}
		public void setORDER_DATE(String oRDER_DATE) {
			ORDER_DATE = oRDER_DATE;
		}
		public String getORDER_STATUS() {
			return ORDER_STATUS;
		}
		public void setORDER_STATUS(String oRDER_STATUS) {
			ORDER_STATUS = oRDER_STATUS;
		}
		public String getORDER_TICKET_MONEY() {
			return ORDER_TICKET_MONEY;
		}
		public void setORDER_TICKET_MONEY(String oRDER_TICKET_MONEY) {
			ORDER_TICKET_MONEY = oRDER_TICKET_MONEY;
		}
		public String getOTH_ORDER_STATUS() {
			return OTH_ORDER_STATUS;
		}
		public void setOTH_ORDER_STATUS(String oTH_ORDER_STATUS) {
			OTH_ORDER_STATUS = oTH_ORDER_STATUS;
		}
		public String getPAYSTATUSNAME() {
			return PAYSTATUSNAME;
		}
		public void setPAYSTATUSNAME(String pAYSTATUSNAME) {
			PAYSTATUSNAME = pAYSTATUSNAME;
		}
		public String getPAY_STATUS() {
			return PAY_STATUS;
		}
		public void setPAY_STATUS(String pAY_STATUS) {
			PAY_STATUS = pAY_STATUS;
		}
		public String getPK_TICKET_ORDER_ID() {
			return PK_TICKET_ORDER_ID;
		}
		public void setPK_TICKET_ORDER_ID(String pK_TICKET_ORDER_ID) {
			PK_TICKET_ORDER_ID = pK_TICKET_ORDER_ID;
		}
		public String getRN() {
			return RN;
		}
		public void setRN(String rN) {
			RN = rN;
		}
		public String getCanRefund() {
			return canRefund;
		}
		public void setCanRefund(String canRefund) {
			this.canRefund = canRefund;
		}
		/**
		 * Returns the stored list itself, so edits made through it change this entry. It is null
		 * until setOrderRequestList is called.
		 */
		public List<OrderRequestDetail> getOrderRequestList() {
			return orderRequestList;
		}
		public void setOrderRequestList(List<OrderRequestDetail> orderRequestList) {
			this.orderRequestList = orderRequestList;
		}
		public String getRECEUSERCARDCODE() {
			return RECEUSERCARDCODE;
		}
		public void setRECEUSERCARDCODE(String rECEUSERCARDCODE) {
			RECEUSERCARDCODE = rECEUSERCARDCODE;
		}
		public String getRECEUSERCONTACT() {
			return RECEUSERCONTACT;
		}
		public void setRECEUSERCONTACT(String rECEUSERCONTACT) {
			RECEUSERCONTACT = rECEUSERCONTACT;
		}
		public String getRECEUSERNAME() {
			return RECEUSERNAME;
		}
		public void setRECEUSERNAME(String rECEUSERNAME) {
			RECEUSERNAME = rECEUSERNAME;
		}
		public String getSENDMODEL() {
			return SENDMODEL;
		}
		public void setSENDMODEL(String sENDMODEL) {
			SENDMODEL = sENDMODEL;
		}
		public String getPayClasses() {
			return payClasses;
		}
		public void setPayClasses(String payClasses) {
			this.payClasses = payClasses;
		}
		
		
	}
	
	
	/**
	 * One journey request held in an order entry's orderRequestList. Like the entry, it fixes
	 * serialVersionUID at 1, and as an inner class it is bound to an enclosing
	 * ResponseOrderDetailBean.
	 */
	public class OrderRequestDetail implements Serializable{
		private static final long serialVersionUID = 1L;
		
		private String END_CITY;
		private String END_STATION;
		private String FK_START_STATION_ID;
		private String FK_TICKET_ORDER_ID;
		private String PK_TICKET_REQUEST_ID;
		private String RANGE;
		private String ROUTE_LINE;
		private String ROUTE_NUMBER;
		private String SEAT_CODE;
		private String SEAT_TYPE_NAME;
		private String START_BUS_CODE;
		private String START_CITY;
		/**
		 * The departure moment is held both split, in START_DATE and START_TIME, and combined, in
		 * STARTDATETIME. The class does not keep these in step, so setting one leaves the others
		 * unchanged.
		 */
		private String START_DATE;
		private String START_STATION;
		private String START_TIME;
		/**
		 * TICKET_COUNT and TICKET_MONEY are text like the entry-level totals. Summing requests to
		 * check an entry's ORDER_COUNT or ORDER_TICKET_MONEY requires parsing each value.
		 */
		private String TICKET_COUNT;
		private String TICKET_MONEY;
		private String STARTDATETIME;//发车年月日时分秒
		private String BUS_TYPE;//班车类型
		public String getEND_CITY() {
			return END_CITY;
		}
		public void setEND_CITY(String eND_CITY) {
			END_CITY = eND_CITY;
		}
		public String getEND_STATION() {
			return END_STATION;
		}
		public void setEND_STATION(String eND_STATION) {
			END_STATION = eND_STATION;
		}
		public String getFK_START_STATION_ID() {
			return FK_START_STATION_ID;
		}
		public void setFK_START_STATION_ID(String fK_START_STATION_ID) {
			FK_START_STATION_ID = fK_START_STATION_ID;
		}
		public String getFK_TICKET_ORDER_ID() {
			return FK_TICKET_ORDER_ID;
		}
		public void setFK_TICKET_ORDER_ID(String fK_TICKET_ORDER_ID) {
			FK_TICKET_ORDER_ID = fK_TICKET_ORDER_ID;
		}
		public String getPK_TICKET_REQUEST_ID() {
			return PK_TICKET_REQUEST_ID;
		}
		public void setPK_TICKET_REQUEST_ID(String pK_TICKET_REQUEST_ID) {
			PK_TICKET_REQUEST_ID = pK_TICKET_REQUEST_ID;
		}
		public String getRANGE() {
			return RANGE;
		}
		public void setRANGE(String rANGE) {
			RANGE = rANGE;
		}
		public String getROUTE_LINE() {
			return ROUTE_LINE;
		}
		public void setROUTE_LINE(String rOUTE_LINE) {
			ROUTE_LINE = rOUTE_LINE;
		}
		public String getROUTE_NUMBER() {
			return ROUTE_NUMBER;
		}
		public void setROUTE_NUMBER(String rOUTE_NUMBER) {
			ROUTE_NUMBER = rOUTE_NUMBER;
		}
		public String getSEAT_CODE() {
			return SEAT_CODE;
		}
		public void setSEAT_CODE(String sEAT_CODE) {
			SEAT_CODE = sEAT_CODE;
		}
		public String getSEAT_TYPE_NAME() {
			return SEAT_TYPE_NAME;
		}
		public void setSEAT_TYPE_NAME(String sEAT_TYPE_NAME) {
			SEAT_TYPE_NAME = sEAT_TYPE_NAME;
		}
		public String getSTART_BUS_CODE() {
			return START_BUS_CODE;
		}
		public void setSTART_BUS_CODE(String sTART_BUS_CODE) {
			START_BUS_CODE = sTART_BUS_CODE;
		}
		public String getSTART_CITY() {
			return START_CITY;
		}
		public void setSTART_CITY(String sTART_CITY) {
			START_CITY = sTART_CITY;
		}
		public String getSTART_DATE() {
			return START_DATE;
		}
		public void setSTART_DATE(String sTART_DATE) {
			START_DATE = sTART_DATE;
		}
		public String getSTART_STATION() {
			return START_STATION;
		}
		public void setSTART_STATION(String sTART_STATION) {
			START_STATION = sTART_STATION;
		}
		public String getSTART_TIME() {
			return START_TIME;
		}
		public void setSTART_TIME(String sTART_TIME) {
			START_TIME = sTART_TIME;
		}
		public String getTICKET_COUNT() {
			return TICKET_COUNT;
		}
		public void setTICKET_COUNT(String tICKET_COUNT) {
			TICKET_COUNT = tICKET_COUNT;
		}
		public String getTICKET_MONEY() {
			return TICKET_MONEY;
		}
		public void setTICKET_MONEY(String tICKET_MONEY) {
			TICKET_MONEY = tICKET_MONEY;
		}
		public String getSTARTDATETIME() {
			return STARTDATETIME;
		}
		public void setSTARTDATETIME(String sTARTDATETIME) {
			STARTDATETIME = sTARTDATETIME;
		}
		public String getBUS_TYPE() {
			return BUS_TYPE;
		}
		public void setBUS_TYPE(String bUS_TYPE) {
			BUS_TYPE = bUS_TYPE;
		}
		
	}
}
