/*
 * Keeps search-list values in public static fields that the whole process shares until they are
 * overwritten.
 */
package com.melritix.trip.mode.busticket.bean;

import java.util.List;

public class SearchListTempData {
	public static List<SearchAdapterBean> tempBean;
	public static String startTime = "";
	public static String startStation = "";
	public static int timeFlag = 0;
}
