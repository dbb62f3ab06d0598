/*
 * Keeps search state in public static fields, so the whole process shares one copy with no
 * locking, and values last until overwritten. setStartCity fills the start name and id from a city
 * entry, and the nested enum lists fixed start cities as name/id pairs.
 */
package com.melritix.trip.mode.busticket.bean;

public class BaWangFenSearchDetailBean {
	public static int isFirst = 0;
	public static int flag = 1;
	/**
	 * The strings start as "" rather than null, so string calls on them do not throw before the
	 * first assignment.
	 */
	public static String searchStartName = "";
	public static String searchStartId = "";
	public static String searchEndName = "";
	public static String searchEndId = "";
	public static String searchEndBelong = "";
	public static String searchEndPinYin = "";
	public static String searchDate = "";
	public static String searchMinDate = "";
	public static String searchMaxDate = "";
	/**
	 * Copies the entry's name and id into the shared start fields; a null entry throws
	 * NullPointerException before either field changes.
	 */
	public static void setStartCity(StartStationListBean.DataEntity data){
		searchStartName = data.getBUSYCITYNAME();
		searchStartId = data.getBUSYCITYID();
	}
	public enum StartCity{
		BEIJING("北京市", "1"),
		TIANJING("天津", "63");
		
		private String startCityName;
		private String startCityId;
		private StartCity(String startCityName, String startCityId){
			this.startCityId = startCityId;
			this.startCityName = startCityName;
		}
		public String getStartCityName() {
			return startCityName;
		}
		public String getStartCityId() {
			return startCityId;
		}
	}
}
