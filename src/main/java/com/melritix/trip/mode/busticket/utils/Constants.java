/*
 * Holds the fixed request URLs of the bus ticket service and a geocoding lookup, plus two integer
 * request codes. All members are public static final, so they are read directly with no setup or
 * call order.
 */
package com.melritix.trip.mode.busticket.utils;

/**
 * Endpoint paths carry different interface versions, from v0200 to v0700, so each URL must be
 * changed on its own and not by a shared version step.
 */
public class Constants {

	/** 公交票  采用车次时刻表查询  4.0接口 */
	public static final String GET_SEARCH_TIMETABLE="http://api.busticket.example/iphone/v0400/timetable.htm";
	
	public static final int REQUEST_CODE_FIRST=10000;
	public static final int REQUEST_CODE_SECOND=10001;
	
	/** 获取开通城市的详细信息 */
	public static final String GET_SPECIFIC_CITY_INFO="http://api.busticket.example/iphone/v0400/cityInfoReq.htm";
	
	/** 获取车票在线的所有起点城市  */
	public static final String GET_TICKET_ALL_CITIES_START="http://api.busticket.example/iphone/v0400/openCityList.htm";
	
	/** 获取车票在线的所有终点城市 */
	public static final String GET_TICKET_ALL_CITIES_END="http://api.busticket.example/iphone/v0500/stopCityList.htm";
	
	/** 获取车票检索列表信息 */
	public static final String GET_SEARCH_LIST_TICKET="http://api.busticket.example/iphone/v0700/getSchPlanList.htm";
	
	/** 获取车票信息的所有评论 */
	public static final String GET_TICKET_COMMENTS="http://api.busticket.example/iphone/v0200/ticketEvals.htm";
	
	/** 根据维度获取地址信息  */
	public static final String GET_CITY_ADDRESS="http://maps.google.com/maps/api/geocode/json?language=zh-CN&sensor=true";

}
