/*
 * Holds the current start and end city choice and related search values in public static fields
 * shared across the process; the start side has a default city and the end side starts empty.
 */
package com.melritix.trip.mode.busticket.bean;

public class CityTempleBean {
	
	public static int isFirst = 0;
	

	public static String cityStartName = "南京市";
	public static String cityStartId = "390073";
	public static String cityStartOpen = "Y";
	public static String cityStartOrderFlag = "N";
	
	/**
	 * End name and id start as "", but the open and order flags below start null, so any check on
	 * those flags must handle null.
	 */
	public static String cityEndName = "";
	public static String cityEndId = "";
	public static String cityEndOpen;
	public static String cityEndOrderFlag;
	
	
	public static String cityStartQP;
	public static String cityEndQP;
	public static String searchDate;
	public static String stationMapId; //站点地图参数
	public static String cityEndCarryStaId;
	public static String showStopName;//显示站点名
}
