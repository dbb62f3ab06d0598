/*
 * Loads one order's details from the server on a background thread and hands the parsed result to
 * the caller's Handler. getOrderInfo sends 0, waits five seconds if setDelay(true) was called
 * beforehand, posts the order id and parses the reply with Gson into GetInfo. A flag of "1" sends
 * 3 with the Detail object, any other flag sends 8 with a fixed text, and both cases end with 1;
 * an exception sends 2 then 1. GetInfo and its Detail are also the parse target for the order
 * check in AliWebPayUtil.
 */
package com.melritix.trip.mode.order.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.melritix.trip.mode.user.bean.Constants;
import com.example.tts.useraction.util.NetManager;

import java.io.Serializable;
import java.util.Hashtable;

public class GetOrderInfoUtil {

	private final Handler handler;
	private final Context context;
	/**
	 * Read by the worker thread once it runs, so setDelay must be called before getOrderInfo to
	 * affect that request. A null value throws on unboxing inside the thread and ends as 2 then 1.
	 */
	private Boolean isDelay = false;

	public GetOrderInfoUtil(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
	}

	public void setDelay(Boolean isDelay) {
		this.isDelay = isDelay;
	}

	// 获取订单详情
	public void getOrderInfo(final String orderId) {
		new Thread() {

			public void run() {
				try {
					handler.sendEmptyMessage(0);
					// The 5000 ms wait comes after message 0 and before the request. An interrupt
					// during the sleep lands in the catch and reports 2 then 1.
					if (isDelay) {
						Thread.sleep(5000L);
					}
					Hashtable<String, String> userInfo = new Hashtable<String, String>();
					userInfo.put("orderId", orderId);
					NetManager netManager = NetManager.getInstance(context);
					String s = netManager.dopostAsString(
							Constants.getOrderInfoUrl, userInfo);
					Gson gson = new Gson();
					GetInfo getInfo = gson.fromJson(s, GetInfo.class);
					// A reply without a flag key leaves flag null, so equals throws and the run
					// reports 2 then 1 instead of 8. Any other flag sends 8 with a fixed text as
					// obj.
					if (getInfo.getFlag().equals("1")) {
						Message msg = new Message();
						msg.what = 3;
						// The handler receives the Detail instance Gson built, not the GetInfo
						// wrapper.
						msg.obj = getInfo.getDetail();
						handler.sendMessage(msg);
					} else {
						// 返回错误警告
						handler.sendMessage(handler.obtainMessage(8, "获取订单详情失败"));

					}
					handler.sendEmptyMessage(1);

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

	/**
	 * Gson target for {"flag":..., "detail":{...}}. Keys are matched to field names exactly, so a
	 * reply without detail leaves getDetail() null.
	 */
	public class GetInfo implements Serializable {
		/**
		 * Fixed version id, so the serialized form does not depend on a hash computed from the
		 * class.
		 */
		private static final long serialVersionUID = 1L;
		private String flag;
		private Detail detail;

		/**
		 * 获取
		 * 
		 * @return flag flag
		 */
		public String getFlag() {
			return flag;
		}

		/**
		 * 设置
		 * 
		 * @param flag
		 *            flag
		 */
		public void setFlag(String flag) {
			this.flag = flag;
		}

		/**
		 * 获取
		 * 
		 * @return detail detail
		 */
		public Detail getDetail() {
			return detail;
		}

		/**
		 * 设置
		 * 
		 * @param detail
		 *            detail
		 */
		public void setDetail(Detail detail) {
			this.detail = detail;
		}

		/**
		 * Each field is filled from the JSON key spelled exactly like it, case included. So
		 * bus_type and BUS_TYPE are two separate keys with their own accessors, and the uppercase
		 * accessor names below do not change which key fills a field.
		 */
		public class Detail {
		private String ROUTE_LINE; //路线编号
		private String STARTDATETIME; //乘车时间
		private String end_station; //下车站编号
		private String start_station; //上车站编号
		private String END_CITY; //下车城市
		private String ORDERSOURCEID; //订单来源
		private String ORDER_CODE; 
		private String getTicketPwd; //取票码
		private String getTicketCode; //取票序列号
		private String orderStatusName;
		private int timePoor; //改签距离发车时间
		private String cardCode; 
		private String userName; //乘车人姓名
		private String premiumStatus;
		private String bus_type;
		private String BUS_TYPE;
		private String isBWFStation;    //用来判断是否是八王坟的车

		private String START_CITY;
		private String AR_MONEY;
		private String ATTRIBUTE1;
		/**
		 * Integer fields default to 0 when their key is absent. A fractional or non-numeric value
		 * for one of them makes Gson throw, which getOrderInfo reports as 2 then 1.
		 */
		private int ORDER_COUNT;
		private int ORDER_DATE;
		/**
		 * Kept as float, unlike the int money fields, so a premium such as 2.5 parses. AR_MONEY
		 * and ORDER_TICKET_MONEY are strings and accept any text.
		 */
		private float ORDER_PREMIUM_MONEY;
		/**
		 * AliWebPayUtil continues to payment only when this field and PAY_STATUS are both 1. For
		 * example, values 1 and 0 send 4 there.
		 */
		private int ORDER_STATUS;
		private String ORDER_TICKET_MONEY;
		private int ORDER_USER_ID;
		private int PAYED_MONEY;
		private int PAY_STATUS;
		private int PK_TICKET_ORDER_ID;
		private int REMAIN_MONEY;
		private String premiumCode;	//是否可以买保险
		private String refundTicket; //是否可以退票
		private String refundShowFlag;

		public String getIsBWFStation() {
			return isBWFStation;
		}
		public void setIsBWFStation(String isBWFStation) {
			this.isBWFStation = isBWFStation;
		}
		public String getRefundShowFlag() {
			return refundShowFlag;
		}
		public void setRefundShowFlag(String refundShowFlag) {
			this.refundShowFlag = refundShowFlag;
		}
		public String getRefundTicket() {
			return refundTicket;
		}
		public void setRefundTicket(String refundTicket) {
			this.refundTicket = refundTicket;
		}
		public String getPremiumCode() {
			return premiumCode;
		}
		public void setPremiumCode(String premiumCode) {
			this.premiumCode = premiumCode;
		}

		/**
		 * 获取
		 * @return premiumStatus premiumStatus
		 */
		public String getPremiumStatus() {
			return premiumStatus;
		}
		/**
		 * 设置
		 * @param premiumStatus premiumStatus
		 */
		public void setPremiumStatus(String premiumStatus) {
			this.premiumStatus = premiumStatus;
		}
		/**
		 * 获取
		 * @return userName userName
		 */
		public String getUserName() {
			return userName;
		}
		/**
		 * 设置
		 * @param userName userName
		 */
		public void setUserName(String userName) {
			this.userName = userName;
		}
		/**
		 * 获取
		 * @return cardCode cardCode
		 */
		public String getCardCode() {
			return cardCode;
		}
		/**
		 * 设置
		 * @param cardCode cardCode
		 */
		public void setCardCode(String cardCode) {
			this.cardCode = cardCode;
		}
		public int getTimePoor() {
			return timePoor;
		}
		public void setTimePoor(int timePoor) {
			this.timePoor = timePoor;
		}
		
		public String getStart_station() {
			return start_station;
		}
		public void setStart_station(String start_station) {
			this.start_station = start_station;
		}
		
		public String getEnd_station() {
			return end_station;
		}

		public void setEnd_station(String end_station) {
			this.end_station = end_station;
		}
		public String getGetTicketCode() {
			return getTicketCode;
		}

		public void setGetTicketCode(String getTicketCode) {
			this.getTicketCode = getTicketCode;
		}

		public String getGetTicketPwd() {
			return getTicketPwd;
		}

		public void setGetTicketPwd(String getTicketPwd) {
			this.getTicketPwd = getTicketPwd;
		}
		public String getOrderStatusName() {
			return orderStatusName;
		}

		public void setOrderStatusName(String orderStatusName) {
			this.orderStatusName = orderStatusName;
		}
		
		/**
		 * Alias of getStart_station; both getter and setter pairs read and write the same
		 * start_station field.
		 */
		public String getSTART_STATION() {
			return start_station;
		}

		public void setSTART_STATION(String sTART_STATION) {
			this.start_station = sTART_STATION;
		}

		/**
		 * Alias of getEnd_station over the same end_station field.
		 */
		public String getEND_STATION() {
			return end_station;
		}

		public void setEND_STATION(String eND_STATION) {
			this.end_station = eND_STATION;
		}

		public String getROUTE_LINE() {
			return ROUTE_LINE;
		}

		public void setROUTE_LINE(String rOUTE_LINE) {
			this.ROUTE_LINE = rOUTE_LINE;
		}

		public String getSTARTDATETIME() {
			return STARTDATETIME;
		}

		public void setSTARTDATETIME(String sTARTDATETIME) {
			this.STARTDATETIME = sTARTDATETIME;
		}

		public String getBUS_TYPE() {
			return BUS_TYPE;
		}

		public void setBUS_TYPE(String bUS_TYPE) {
			this.BUS_TYPE = bUS_TYPE;
		}

		public String getEND_CITY() {
			return END_CITY;
		}

		public void setEND_CITY(String eND_CITY) {
			this.END_CITY = eND_CITY;
		}

		public String getSTART_CITY() {
			return START_CITY;
		}

		public void setSTART_CITY(String sTART_CITY) {
			this.START_CITY = sTART_CITY;
		}

		public String getBus_type() {
			return bus_type;
		}

		public void setBus_type(String bus_type) {
			this.bus_type = bus_type;
		}

		public String getORDERSOURCEID() {
			return ORDERSOURCEID;
		}

		public void setORDERSOURCEID(String oRDERSOURCEID) {
			this.ORDERSOURCEID = oRDERSOURCEID;
		}

		
		/**
		 * Alias of getTimePoor, and setTimePool writes the same timePoor field, so each spelling
		 * sees values set through the other.
		 */
		public int getTimePool() {
			return timePoor;
		}

		public void setTimePool(int timePool) {
			this.timePoor = timePool;
		}

		public String getAR_MONEY() {
			return AR_MONEY;
		}

		public void setAR_MONEY(String aR_MONEY) {
			this.AR_MONEY = aR_MONEY;
		}

		public String getATTRIBUTE1() {
			return ATTRIBUTE1;
		}

		public void setATTRIBUTE1(String aTTRIBUTE1) {
			this.ATTRIBUTE1 = aTTRIBUTE1;
		}

		public String getORDER_CODE() {
			return ORDER_CODE;
		}

		public void setORDER_CODE(String oRDER_CODE) {
			this.ORDER_CODE = oRDER_CODE;
		}

		public int getORDER_COUNT() {
			return ORDER_COUNT;
		}

		public void setORDER_COUNT(int oRDER_COUNT) {
			this.ORDER_COUNT = oRDER_COUNT;
		}

		public int getORDER_DATE() {
			return ORDER_DATE;
		}

		public void setORDER_DATE(int oRDER_DATE) {
			this.ORDER_DATE = oRDER_DATE;
		}

		public float getORDER_PREMIUM_MONEY() {
			return ORDER_PREMIUM_MONEY;
		}

		public void setORDER_PREMIUM_MONEY(float oRDER_PREMIUM_MONEY) {
			this.ORDER_PREMIUM_MONEY = oRDER_PREMIUM_MONEY;
		}

		public int getORDER_STATUS() {
			return ORDER_STATUS;
		}

		public void setORDER_STATUS(int oRDER_STATUS) {
			this.ORDER_STATUS = oRDER_STATUS;
		}

		public String getORDER_TICKET_MONEY() {
			return ORDER_TICKET_MONEY;
		}

		public void setORDER_TICKET_MONEY(String oRDER_TICKET_MONEY) {
			this.ORDER_TICKET_MONEY = oRDER_TICKET_MONEY;
		}

		public int getORDER_USER_ID() {
			return ORDER_USER_ID;
		}

		public void setORDER_USER_ID(int oRDER_USER_ID) {
			this.ORDER_USER_ID = oRDER_USER_ID;
		}

		public int getPAYED_MONEY() {
			return PAYED_MONEY;
		}

		public void setPAYED_MONEY(int pAYED_MONEY) {
			this.PAYED_MONEY = pAYED_MONEY;
		}

		public int getPAY_STATUS() {
			return PAY_STATUS;
		}

		public void setPAY_STATUS(int pAY_STATUS) {
			this.PAY_STATUS = pAY_STATUS;
		}

		public int getPK_TICKET_ORDER_ID() {
			return PK_TICKET_ORDER_ID;
		}

		public void setPK_TICKET_ORDER_ID(int pK_TICKET_ORDER_ID) {
			this.PK_TICKET_ORDER_ID = pK_TICKET_ORDER_ID;
		}

		public int getREMAIN_MONEY() {
			return REMAIN_MONEY;
		}

		public void setREMAIN_MONEY(int rEMAIN_MONEY) {
			this.REMAIN_MONEY = rEMAIN_MONEY;
		}
		}
	}
}
