/*
 * Fetches one order's details off the main thread and reports progress to the caller's Handler
 * through message codes. getOrderInfo starts a new thread that posts 0 and, if setDelay(true) was
 * called earlier, sleeps five seconds. It then posts the order id to Constants.getOrderInfoUrl
 * through NetManager and parses the reply with Gson into GetInfo. A flag of "1" yields what 3
 * carrying the Detail object, any other flag yields 8, and a thrown exception yields 2; every path
 * ends with 1. GetInfo and its nested Detail are plain holders whose field names Gson matches
 * against the JSON keys.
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

public class GetOrderInfo {
	/**
	 * Receives every status message; this class only sends, so the caller's Handler decides which
	 * thread handles them.
	 */
	private final Handler handler;
	private final Context context;
	/**
	 * The worker thread reads this after it starts, so it must be set before getOrderInfo for the
	 * delay to apply; a null value fails on unboxing inside the try and is reported as code 2.
	 */
	private Boolean isDelay=false;
	public GetOrderInfo(Context context,Handler handler)
	{
		this.handler=handler;
		this.context=context;
	}
	public void setDelay(Boolean isDelay)
	{
		this.isDelay=isDelay;
	}
	
	/**
	 * Returns at once; each call starts its own thread, so overlapping calls can deliver
	 * interleaved messages to the same Handler.
	 */
	public void getOrderInfo(final String orderId)
	{
		new Thread(){
			public void run() {
				try {
					// Sent before any work, including the optional sleep, so the caller can show a
					// busy state as soon as the thread runs.
					handler.sendEmptyMessage(0);
					if(isDelay)
					{
						// An interruption here throws InterruptedException, which the catch turns
						// into codes 2 then 1.
						Thread.sleep(5000);
					}
					// The request body is a single orderId parameter; Hashtable rejects null
					// values, so a null orderId throws here and is reported as code 2.
					Hashtable<String, String> userInfo = new Hashtable<String, String>();
					userInfo.put("orderId", orderId);
					String result = NetManager.getInstance(context).dopostAsString(Constants.getOrderInfoUrl, userInfo);
					Gson gson=new Gson();
					GetInfo getInfo = gson.fromJson(result, GetInfo.class);
					// Only the exact string "1" counts as success; a null parsed object or null
					// flag throws here and reaches the catch instead of code 8.
					if(getInfo.getFlag().equals("1"))
					{
						// msg.obj carries the Detail instance, which the handler must cast back;
						// it stays null if the reply had no detail key.
						Message msg=new Message();
						msg.what=3;
						msg.obj=getInfo.getDetail();
						handler.sendMessage(msg);
					}else{
						handler.sendEmptyMessage(8);
					}
					// Sent after 3 or after 8, so code 1 works as a completion signal for both
					// outcomes.
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					// Error code 2 is followed by 1 so the completion signal still arrives after a
					// failure.
					handler.sendEmptyMessage(2);
					handler.sendEmptyMessage(1);
				}
			};
		}.start();
	}
	
	/**
	 * Top-level reply shape: a flag string and a nested detail object, which Gson fills through
	 * its fields rather than through the setters.
	 */
	public class GetInfo implements Serializable
	{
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
		 * Field names mix lower and upper case; each must match its JSON key exactly for Gson to
		 * fill it, unmatched keys are ignored, and missing keys leave null or 0.
		 */
		public class Detail{
			    
			    private String userName;
				public String getUserName() {
					return userName;
				}
				public void setUserName(String userName) {
					this.userName = userName;
				}
				
				private String cardCode;
				public String getCardCode() {
					return cardCode;
				}
				public void setCardCode(String cardCode) {
					this.cardCode = cardCode;
				}
				private int  timePoor;
				
				
				public int getTimePoor() {
					return timePoor;
				}
				public void setTimePoor(int timePoor) {
					this.timePoor = timePoor;
				}
				private String start_station;
				public String getStart_station() {
					return start_station;
				}
				public void setStart_station(String start_station) {
					this.start_station = start_station;
				}
				
				private String end_station;
				
				
				public String getEnd_station() {
					return end_station;
				}
				public void setEnd_station(String end_station) {
					this.end_station = end_station;
				}
				
				private String getTicketCode;
				

				public String getGetTicketCode() {
					return getTicketCode;
				}
				public void setGetTicketCode(String getTicketCode) {
					this.getTicketCode = getTicketCode;
				}
				private String getTicketPwd;
				
				
				public String getGetTicketPwd() {
					return getTicketPwd;
				}
				public void setGetTicketPwd(String getTicketPwd) {
					this.getTicketPwd = getTicketPwd;
				}
				

				private String orderStatusName;
				public String getOrderStatusName() {
					return orderStatusName;
				}
				public void setOrderStatusName(String orderStatusName) {
					this.orderStatusName = orderStatusName;
				}
				
				
				
				// Upper-case aliases backed by start_station / end_station
				public String getSTART_STATION() {
					return start_station;
				}
				public void setSTART_STATION(String sTART_STATION) {
					start_station = sTART_STATION;
				}
				public String getEND_STATION() {
					return end_station;
				}
				public void setEND_STATION(String eND_STATION) {
					end_station = eND_STATION;
				}
			   
			   
			   private String ROUTE_LINE;
			   public String getROUTE_LINE() {
				return ROUTE_LINE;
			}
			   public void setROUTE_LINE(String rOUTE_LINE) {
				ROUTE_LINE = rOUTE_LINE;
			}
			   private String STARTDATETIME;
			   public String getSTARTDATETIME() {
				return STARTDATETIME;
			}
			   public void setSTARTDATETIME(String sTARTDATETIME) {
				STARTDATETIME = sTARTDATETIME;
			}
			   private String BUS_TYPE;
			public String getBUS_TYPE() {
				return BUS_TYPE;
			}
			public void setBUS_TYPE(String bUS_TYPE) {
				BUS_TYPE = bUS_TYPE;
			}
			private String END_CITY;
			public String getEND_CITY() {
				return END_CITY;
			}
			public void setEND_CITY(String eND_CITY) {
				END_CITY = eND_CITY;
			}
			private String START_CITY;
			public String getSTART_CITY() {
				return START_CITY;
			}
			public void setSTART_CITY(String sTART_CITY) {
				START_CITY = sTART_CITY;
			}
			 /**
			  * Separate from BUS_TYPE: the two are filled from different JSON keys, and setting
			  * one leaves the other unchanged.
			  */
			 private String bus_type;
			 public String getBus_type() {
				return bus_type;
			}
			 public void setBus_type(String bus_type) {
				this.bus_type = bus_type;
			}
			 private String ORDERSOURCEID;
			public String getORDERSOURCEID() {
				return ORDERSOURCEID;
			}
			public void setORDERSOURCEID(String oRDERSOURCEID) {
				ORDERSOURCEID = oRDERSOURCEID;
			}
			
			
			// Alias backed by timePoor
			public int getTimePool() {
				return timePoor;
			}
			public void setTimePool(int timePool) {
				timePoor = timePool;
			}
			private String  AR_MONEY;
			
			
			
			public String getAR_MONEY() {
				return AR_MONEY;
			}
			public void setAR_MONEY(String aR_MONEY) {
				AR_MONEY = aR_MONEY;
			}
			private String ATTRIBUTE1;
			public String getATTRIBUTE1() {
				return ATTRIBUTE1;
			}
			public void setATTRIBUTE1(String aTTRIBUTE1) {
				ATTRIBUTE1 = aTTRIBUTE1;
			}
			private String ORDER_CODE;
			public String getORDER_CODE() {
				return ORDER_CODE;
			}
			public void setORDER_CODE(String oRDER_CODE) {
				ORDER_CODE = oRDER_CODE;
			}
			/**
			 * Numeric fields like this default to 0 when the key is absent, so a 0 cannot be told
			 * apart from a missing value.
			 */
			private int ORDER_COUNT;
			public int getORDER_COUNT() {
				return ORDER_COUNT;
			}
			public void setORDER_COUNT(int oRDER_COUNT) {
				ORDER_COUNT = oRDER_COUNT;
			}
			
			/**
			 * Stored as an int, so a JSON value here that is not a number makes Gson throw, and
			 * the request ends with code 2.
			 */
			private int ORDER_DATE;
			public int getORDER_DATE() {
				return ORDER_DATE;
			}
			public void setORDER_DATE(int oRDER_DATE) {
				ORDER_DATE = oRDER_DATE;
			}
			private int ORDER_PREMIUM_MONEY;
			public int getORDER_PREMIUM_MONEY() {
				return ORDER_PREMIUM_MONEY;
			}
			public void setORDER_PREMIUM_MONEY(int oRDER_PREMIUM_MONEY) {
				ORDER_PREMIUM_MONEY = oRDER_PREMIUM_MONEY;
			}
			private int ORDER_STATUS;
			public int getORDER_STATUS() {
				return ORDER_STATUS;
			}
			public void setORDER_STATUS(int oRDER_STATUS) {
				ORDER_STATUS = oRDER_STATUS;
			}
			/**
			 * This amount is a string while PAYED_MONEY and REMAIN_MONEY below are ints, so
			 * callers must convert before comparing them.
			 */
			private String ORDER_TICKET_MONEY;
			public String getORDER_TICKET_MONEY() {
				return ORDER_TICKET_MONEY;
			}
			public void setORDER_TICKET_MONEY(String oRDER_TICKET_MONEY) {
				ORDER_TICKET_MONEY = oRDER_TICKET_MONEY;
			}
			private int ORDER_USER_ID;
			public int getORDER_USER_ID() {
				return ORDER_USER_ID;
			}
			public void setORDER_USER_ID(int oRDER_USER_ID) {
				ORDER_USER_ID = oRDER_USER_ID;
			}
			private int PAYED_MONEY;
			public int getPAYED_MONEY() {
				return PAYED_MONEY;
			}
			public void setPAYED_MONEY(int pAYED_MONEY) {
				PAYED_MONEY = pAYED_MONEY;
			}
			private int PAY_STATUS;
			public int getPAY_STATUS() {
				return PAY_STATUS;
			}
			public void setPAY_STATUS(int pAY_STATUS) {
				PAY_STATUS = pAY_STATUS;
			}
			
			private int PK_TICKET_ORDER_ID;
			public int getPK_TICKET_ORDER_ID() {
				return PK_TICKET_ORDER_ID;
			}
			public void setPK_TICKET_ORDER_ID(int pK_TICKET_ORDER_ID) {
				PK_TICKET_ORDER_ID = pK_TICKET_ORDER_ID;
			}
			private int REMAIN_MONEY;
			public int getREMAIN_MONEY() {
				return REMAIN_MONEY;
			}
			public void setREMAIN_MONEY(int rEMAIN_MONEY) {
				REMAIN_MONEY = rEMAIN_MONEY;
			}
			
		}
	}
}
